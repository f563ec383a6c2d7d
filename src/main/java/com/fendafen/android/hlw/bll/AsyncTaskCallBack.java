/*
 * Single-method callback that hands an untyped result object to its receiver.
 */
package com.fendafen.android.hlw.bll;

public interface AsyncTaskCallBack {
	public void CallBack(Object object);
}
