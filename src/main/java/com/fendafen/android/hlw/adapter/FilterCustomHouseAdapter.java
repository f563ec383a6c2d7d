/*
 * Extends SimpleAdapter to show saved custom house filters, each a map holding an "id" and a JSON
 * "data" entry, and wires delete, edit and screen buttons on every row. A click posts a message
 * whose what is the button id and whose arg1 is the row position. The handler parses that row's
 * JSON into a JsonRequestMod and sets title, page and page size before choosing an action. Edit
 * opens HouseUserCustom in update mode. Screen converts the request to a HouseFilter, opens the
 * second-hand or rental list and finishes the current activity. Delete runs UserCustomFilterTask,
 * then calls refreshCustomHouse on the context, which must be a HouseHistory.
 */
package com.fendafen.android.hlw.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;
import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.AsyncTaskCallBack;
import com.fendafen.android.hlw.dataprocessor.HouseListRequestParam;
import com.fendafen.android.hlw.entity.JsonRequestMod;
import com.fendafen.android.hlw.filter.HouseFilter;
import com.fendafen.android.hlw.task.UserCustomFilterTask;
import com.fendafen.android.hlw.view.HouseHistory;
import com.fendafen.android.hlw.view.HouseUserCustom;
import com.fendafen.android.hlw.view.RentalHouseActivity;
import com.fendafen.android.hlw.view.SecondHandHouseActivity;

import java.util.List;
import java.util.Map;

public class FilterCustomHouseAdapter extends SimpleAdapter {
	private List<Map<String, String>> mapList;

	/**
	 * One task object serves every delete click; its callback is replaced just before each
	 * execute.
	 */
	UserCustomFilterTask userCustomFilterTask;

	private Context mContext;

	public FilterCustomHouseAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		// Raw cast keeps a typed reference to the same list the superclass binds, so handler
		// positions index the same rows.
		mapList = (List) data;
		mContext = context;
		userCustomFilterTask = new UserCustomFilterTask();

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		ImageButton delButton = (ImageButton) view.findViewById(R.id.btnDelete);
		// Listeners are set again on every bind so a recycled view reports its current position,
		// not the one it was created for.
		delButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHandler.obtainMessage(R.id.btnDelete, position, 0)
						.sendToTarget();
			}
		});

		Button editButton = (Button) view.findViewById(R.id.btnEdit);
		editButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHandler.obtainMessage(R.id.btnEdit, position, 0)
						.sendToTarget();
			}
		});

		Button btnScreenHouse = (Button) view
				.findViewById(R.id.btnScreenHouse);
		btnScreenHouse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHandler.obtainMessage(R.id.btnScreenHouse, position, 0)
						.sendToTarget();
			}
		});

		return view;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// arg1 carries the row position set by the click listeners.
			String id = mapList.get(msg.arg1).get("id");
			String json = mapList.get(msg.arg1).get("data");

			Gson gson = new Gson();
			JsonRequestMod jsonRequestMod = gson.fromJson(json,
					JsonRequestMod.class);
			// Title is cleared, page set to 1 and page size to 10 for every button, though only
			// the screen branch reads jsonRequestMod afterwards.
			jsonRequestMod.setTitle("");
			jsonRequestMod.setPage(1);
			jsonRequestMod.setNum(10);

			Intent intent = new Intent();

			switch (msg.what) {
			case R.id.btnEdit:

				intent.putExtra("filterID", id);
				intent.putExtra("dbType", "update");
				intent.setClass(mContext, HouseUserCustom.class);
				mContext.startActivity(intent);
				break;
			case R.id.btnScreenHouse:
				HouseListRequestParam houseListRequestParam = new HouseListRequestParam(
						null, null);
				HouseFilter houseFilter = houseListRequestParam
						.getHouseFilterByJson(jsonRequestMod);
				intent.putExtra("HouseFilter", houseFilter);

				// TypeID 0 opens the second-hand list and 1 opens the rental list.
				if (jsonRequestMod.getTypeID() == 0) {
					intent.setClass(mContext, SecondHandHouseActivity.class);
				} else if (jsonRequestMod.getTypeID() == 1) {
					intent.setClass(mContext, RentalHouseActivity.class);
				}

				// The activity finishes right after starting the list, so mContext must be an
				// Activity here.
				mContext.startActivity(intent);
				((Activity) mContext).finish();
				break;

			case R.id.btnDelete:

				// The callback is set before execute so the history screen reloads its filters
				// once the task reports back.
				userCustomFilterTask.asyncTaskCallBack = new AsyncTaskCallBack() {
					@Override
					public void CallBack(Object object) {
						HouseHistory hh = (HouseHistory) mContext;
						hh.refreshCustomHouse();
					}
				};
				userCustomFilterTask.execute("delete", id);

				break;

			}

		};
	};

}
