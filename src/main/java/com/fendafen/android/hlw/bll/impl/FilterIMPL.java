/*
 * Stores the user's saved search filters as JsonRequestMod rows in the local database through
 * DbUtils. addFilter and updateFilter stamp today's date and the logged-in user's id before
 * writing, and they name an untitled filter from the count of that user's rows. The read methods
 * query by user id or by row id. Every method catches DbException and prints it, then reports
 * failure as false or null.
 */
package com.fendafen.android.hlw.bll.impl;

import com.fendafen.android.hlw.bll.FilterInterface;
import com.fendafen.android.hlw.bll.WebServiceIMPL;
import com.fendafen.android.hlw.entity.JsonRequestMod;
import com.fendafen.android.hlw.view.MyApplication;
import com.fendafen.android.hlw.xutils.DbUtils;
import com.fendafen.android.hlw.xutils.db.sqlite.Selector;
import com.fendafen.android.hlw.xutils.exception.DbException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FilterIMPL implements FilterInterface {

	/**
	 * The database handle is created together with the instance, so MyApplication's context must
	 * already be available when a FilterIMPL is constructed.
	 */
	DbUtils db=DbUtils.create(MyApplication.getContext());
	WebServiceIMPL webServiceIMPL=null;
	
	@Override
	public boolean addFilter(JsonRequestMod js) {
		boolean result=false;
		Date date=new Date(System.currentTimeMillis());
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
		js.setUpdateDate(simpleDateFormat.format(date));
		// Requires MyApplication.userMod to be set; the stored userID is what getFilter and the
		// title count later query on.
		js.setUserID(MyApplication.userMod.getId());
		try {
			// An empty title becomes "定制" followed by the user's row count plus one; a user with 2
			// saved filters gets "定制3". The title must be non-null, because only DbException is
			// caught.
			if(js.getTitle().isEmpty()){
				long count=db.count(Selector.from(JsonRequestMod.class).where("userID", "=", js.getUserID()));
				js.setTitle("定制"+(count+1));
			}
			db.save(js);
			result=true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean delFilter(int id) {
		boolean result=false;
		try {
			db.deleteById(JsonRequestMod.class, id);
			result=true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean updateFilter(JsonRequestMod js) {
		boolean result=false;
		Date date=new Date(System.currentTimeMillis());
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
		js.setUpdateDate(simpleDateFormat.format(date));
		js.setUserID(MyApplication.userMod.getId());
		try {
			// Here the count includes the row being updated, so with 3 rows saved the generated
			// title is "定制4".
			if(js.getTitle().isEmpty()){
				long count=db.count(Selector.from(JsonRequestMod.class).where("userID", "=", js.getUserID()));
				js.setTitle("定制"+(count+1));
			}
			db.update(js);
			result=true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<JsonRequestMod> getFilter(int userID) {
		// Stays null if the query throws, so callers must distinguish a null result from an empty
		// list.
		List<JsonRequestMod> jsonRequestModList=null;
		try {	
			jsonRequestModList=db.findAll(Selector.from(JsonRequestMod.class).where("userID","=",userID));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return jsonRequestModList;
	}

	@Override
	public JsonRequestMod getFilterByID(int id) {
		JsonRequestMod jsonRequestMod=null;
		try {
			jsonRequestMod=db.findById(JsonRequestMod.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return jsonRequestMod;
	}
	

}
