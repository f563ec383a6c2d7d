/*
 * Fetches push parameter records from the server for an app type, a user id and a push user id.
 */
package com.fendafen.android.hlw.bll;

import com.fendafen.android.hlw.entity.PushParameterMod;

import java.util.List;

public interface PushMessageInterface {
	public List<PushParameterMod> getPushMessageByServer(int AppType,int UserID,int JPushUserID);
}
