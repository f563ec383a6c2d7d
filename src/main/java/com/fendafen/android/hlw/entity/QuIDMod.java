/*
 * Serializable record of one entry named by quName, with coordinate strings, sell and rent counts,
 * a sort value and its list of SQIDMod children; all access is through plain getters and setters.
 */
package com.fendafen.android.hlw.entity;

import java.io.Serializable;
import java.util.List;

public class QuIDMod implements Serializable{

	/**
	 * qlng and qlnt are Strings here while SQIDMod keeps its own as doubles, so moving values
	 * between them needs parsing.
	 */
	private String qlng;
	private String qlnt;
	private String quName;
	//SQ
	private List<SQIDMod> lstSQ;
	private int id;
	//片区内在售房源数量
	private int sellCount;
	//片区内在租房源数量
	private int rentCount;
	private int sort;
	public int getSellCount() {
		return sellCount;
	}
	public void setSellCount(int sellCount) {
		this.sellCount = sellCount;
	}
	public int getRentCount() {
		return rentCount;
	}
	public void setRentCount(int rentCount) {
		this.rentCount = rentCount;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public String getQlng() {
		return qlng;
	}
	public void setQlng(String qlng) {
		this.qlng = qlng;
	}
	public String getQlnt() {
		return qlnt;
	}
	public void setQlnt(String qlnt) {
		this.qlnt = qlnt;
	}
	public String getQuName() {
		return quName;
	}
	public void setQuName(String quName) {
		this.quName = quName;
	}
	public List<SQIDMod> getLstSQ() {
		return lstSQ;
	}
	/**
	 * Stores the given list reference without copying.
	 */
	public void setLstSQ(List<SQIDMod> lstSQ) {
		this.lstSQ = lstSQ;
	}
	
	
}
