/*
 * Bundles a community id, area, rent price, page number and type as public fields, filled together
 * by the one constructor and changeable afterwards.
 */
package com.fendafen.android.hlw.entity;

public class SimilarHouseRequestMod {
	
	public int communityId;//小区id
	public double mj;//面积
	public double hireprice;//租价
	public int num;//页码
	public int type;

	public SimilarHouseRequestMod(int communityId, double mj, double hireprice, int num,int type) {
		super();
		this.communityId = communityId;
		this.mj = mj;
		this.hireprice = hireprice;
		this.num = num;
		this.type = type;
	}

}
