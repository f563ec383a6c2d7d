/*
 * Receives region and district id selections and the names shown as the search bar title.
 */
package com.fendafen.android.hlw.bll;

public interface FilterRegionListener {

	public void setFilterRegionId(int regionId);
	public void setFilterDistrictId(int districtId);
	//设置搜索条显示的标题
	public void setRegionText(String regionName,String districtName);

	
}
