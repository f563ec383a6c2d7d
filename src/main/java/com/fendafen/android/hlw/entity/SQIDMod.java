/*
 * Holds one SQ entry: its id, name, _SQE text, area name, coordinates as doubles, parent quID and
 * sortID, with plain getters and setters.
 */
package com.fendafen.android.hlw.entity;

import com.fendafen.android.hlw.xutils.db.annotation.NoAutoIncrement;

public class SQIDMod{
	/**
	 * The annotation tells the xutils database layer not to auto-increment id, so the value must
	 * be set here before saving.
	 */
	@NoAutoIncrement
	private int id;
	private String _SQName;
	private String _SQE;
	private double qlng;
	private double qlnt;
	  
    private String areaName;
    
	/**
	 * quID names the parent entry by number only; no object link is held.
	 */
	private int quID;
	private int sortID;

	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String get_SQName() {
		return _SQName;
	}
	public void set_SQName(String sQName) {
		_SQName = sQName;
	}
	public String get_SQE() {
		return _SQE;
	}
	public void set_SQE(String _SQE) {
		this._SQE = _SQE;
	}
	public int getQuID() {
		return quID;
	}
	public void setQuID(int quID) {
		this.quID = quID;
	}
	public int getSortID() {
		return sortID;
	}
	public void setSortID(int sortID) {
		this.sortID = sortID;
	}
	public double getQlng() {
		return qlng;
	}
	public void setQlng(double qlng) {
		this.qlng = qlng;
	}
	public double getQlnt() {
		return qlnt;
	}
	public void setQlnt(double qlnt) {
		this.qlnt = qlnt;
	}
   
}
