/*
 * Queries broker records, either as a list filtered by a JSON request model or as one record by
 * its id.
 */
package com.fendafen.android.hlw.bll;

import com.fendafen.android.hlw.entity.BrokerMod;
import com.fendafen.android.hlw.entity.JsonRequestMod;

import java.util.List;

public interface BrokerInterface {
	//依据条件GetBrokerByFilter查找经纪人
	public List<BrokerMod> GetBrokerByFilter(JsonRequestMod JsonRequest);
	//依据经纪人ID获取经纪人资料
	public BrokerMod GetBrokerByID(int BrokerID);
}
