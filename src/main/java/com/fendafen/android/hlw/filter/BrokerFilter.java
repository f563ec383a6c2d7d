/*
 * Holds the criteria for one broker list request as a serializable bean: paging, region, district,
 * level, sort and broker name. BrokerListFilterFragment writes region, district, sort and sort
 * name into a shared instance through its dialog callbacks.
 */
package com.fendafen.android.hlw.filter;

import java.io.Serializable;

public class BrokerFilter implements Serializable {
	private int requestItemCount = 0;
	/**
	 * Pages start at 1, not 0.
	 */
	private int pageIndex = 1;
	/**
	 * Zero means no region is chosen; BrokerListFilterFragment.init resets the region label when
	 * it sees 0.
	 */
	private int regionId = 0;
	private int businessStrictId = 0;
	private int level = 0;//筛选等级

	/**
	 * The text criteria start as empty strings rather than null.
	 */
	private String sort = "";
	private String sortName = "";
	private String brokerName = "";

	public final int getRequestItemCount() {
		return requestItemCount;
	}

	public final void setRequestItemCount(int requestItemCount) {
		this.requestItemCount = requestItemCount;
	}

	public final int getPageIndex() {
		return pageIndex;
	}

	public final void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public final int getRegionId() {
		return regionId;
	}

	public final void setRegionId(int regionId) {
		this.regionId = regionId;
	}
	
	public void setFilterQu(int regionId, int businessStrictId) {
		this.setRegionId(regionId);
	}
	
	public void setFilterQu(int regionId) {
		this.setRegionId(regionId);
	}

	public final int getBusinessStrictId() {
		return businessStrictId;
	}

	public final void setBusinessStrictId(int businessStrictId) {
		this.businessStrictId = businessStrictId;
	}

	public final String getSort() {
		return sort;
	}

	public final void setSort(String sort) {
		this.sort = sort;
	}

	public final String getSortName() {
		return sortName;
	}

	public final void setSortName(String sortName) {
		this.sortName = sortName;
	}
	
	public final void setBrokerName(String brokerName) {
		this.brokerName = brokerName;
	}
	
	public final String getBrokerName() {
		return this.brokerName;
	}
	
}
