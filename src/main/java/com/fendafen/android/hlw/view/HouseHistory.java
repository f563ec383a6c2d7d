/*
 * Lists a user's houses in one of four modes, chosen by the "id" extra, which holds the id of the
 * view that opened the screen: browsed houses, screen history (history type 1), saved custom
 * filters, or the user's own houses loaded in the background. House lists are split by house type
 * into a sale list and a rental list. Each list gets a fixed height equal to the sum of its
 * measured rows, so every row is laid out without the list scrolling on its own. Custom filters go
 * to a plain ListView filled from UserCustomFilterTask. The title button clears the current
 * history, or opens HouseUserCustom to add a filter when fewer than five exist. onRestart and a
 * RESULT_OK result rebuild the lists, and the "main" extra stops the back key and the back image
 * from finishing the screen.
 */
package com.fendafen.android.hlw.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.adapter.BasePull2RefreshAdapter;
import com.fendafen.android.hlw.adapter.FilterCustomHouseAdapter;
import com.fendafen.android.hlw.adapter.RentalHouseAdapter;
import com.fendafen.android.hlw.adapter.SecondHandHouseAdapter;
import com.fendafen.android.hlw.bll.AsyncTaskCallBack;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.bll.HouseInterface;
import com.fendafen.android.hlw.bll.impl.HouseIMPL;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.entity.JsonRequestMod;
import com.fendafen.android.hlw.task.UserCustomFilterTask;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.util.LogUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnItemClick;

import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户房源、浏览记录及定制筛选 显示
 */
public class HouseHistory extends Activity implements FilterListener {
	@ViewInject(R.id.lv_houses_history)
	private PullToRefreshListView mPullToRefreshListView;// 二手房listView
	@ViewInject(R.id.lv_houses_history_rental)
	private PullToRefreshListView mPullToRefreshListView_rental;// 租房listView
	private SecondHandHouseAdapter mAdapter;// 二手房BaseAdapter
	private RentalHouseAdapter mAdapterRental;// 租房BaseAdapter
	@ViewInject(R.id.txtTitle)
	TextView txtTitle;// 上方按钮文字
	@ViewInject(R.id.btnTitle)
	ImageButton btnTitle;// 上方按钮
	@ViewInject(R.id.tvBtnTitle)
	TextView tvBtnTitle;// 上方按钮上的字

	@ViewInject(R.id.iv_goback)
	ImageView iv_goback;// 返回按钮

	@ViewInject(R.id.listCustom)
	ListView listCustom;

	/**
	 * Set to "main" when the launching extras contain "main"; onKeyDown switches on this value.
	 */
	private String type = "";

	/**
	 * Kept so that onRestart can rebuild the same mode.
	 */
	private int controlID;
	LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_house);
		ViewUtils.inject(this);

		inflater = getLayoutInflater();

		Bundle bd = this.getIntent().getExtras();
		// A missing key yields 0, which matches no resource id in initLaout, so nothing is loaded.
		controlID = bd.getInt("id");

		// Only the presence of the key matters; its value is never read.
		if (bd.containsKey("main")) {
			type = "main";
			isMain = true;
		}

		initLaout(controlID);

	}

	/**
	 * Each case sets the title text and the button icon. The two history cases pass their list to
	 * setHoustView, the custom case hides both house lists and shows listCustom, and the
	 * user-house case loads on a background thread.
	 */
	private void initLaout(int id) {
		HouseInterface hi = new HouseIMPL();
		List<HouseMod> houseModList;

		switch (id) {
		case R.id.llUserHouseHistory:
			houseModList = hi.GetListHouseMod();
			txtTitle.setText(getText(R.string.user_house_history));
			btnTitle.setImageResource(R.drawable.delete);
			this.setHoustView(houseModList);
			break;
		case R.id.llUserScreenHistory:
			houseModList = hi.GetHouseListByHistoryType(1);
			txtTitle.setText(getText(R.string.user_screen_history));
			btnTitle.setImageResource(R.drawable.delete);
			this.setHoustView(houseModList);
			break;
		case R.id.llUserCustomHouse:

			hi.GetUserCustomHouse(MyApplication.userMod.getId());
			txtTitle.setText(getText(R.string.user_custom_house));
			btnTitle.setImageResource(R.drawable.add_custom);
			tvBtnTitle.setText("添加");

			mPullToRefreshListView.setVisibility(View.GONE);
			mPullToRefreshListView_rental.setVisibility(View.GONE);

			listCustom.setVisibility(View.VISIBLE);
			refreshCustomHouse();
			break;
		case R.id.llUserHouse:
			txtTitle.setText(getText(R.string.user_house));
			btnTitle.setImageResource(R.drawable.delete);
			// The button and its label are hidden in this mode, so no clear or add action is
			// offered for the user's own houses.
			btnTitle.setVisibility(View.INVISIBLE);
			tvBtnTitle.setVisibility(View.INVISIBLE);
			// The query runs in doInBackground, and setHoustView runs in onPostExecute on the UI
			// thread.
			new getUserHouse().execute();
			break;

		}
	}

	/**
	 * Bound only to the sale list. It opens the sale-house detail screen for the tapped row,
	 * passing the row's id as "HouseModId".
	 */
	@OnItemClick(R.id.lv_houses_history)
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// 跳转到详细页面
		Intent intent = new Intent(HouseHistory.this, SecondHandHouseDetailActivity.class);
		Bundle bundle = new Bundle();
		HouseMod hm= (HouseMod) adapter.getAdapter().getItem(position);
		bundle.putInt("HouseModId",hm.getId());
		if(bundle.containsKey("main"))
			isMain=true;
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the current mode every time the activity returns from being stopped, for example
		// after the detail screen closes.
		initLaout(controlID);
	}

	/***
	 * 接收activity返回值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode, so any RESULT_OK reloads the custom-filter
		// list.
		switch (resultCode) {
		case RESULT_OK:
			refreshCustomHouse();
			break;
		}
	};

	/**
	 * Requests "list" for the current user; MyApplication.userMod must be non-null, because its id
	 * is read on the last line. The callback binds a FilterCustomHouseAdapter whose five keys map
	 * in order to the five TextViews, then fixes the list height.
	 */
	public void refreshCustomHouse() {
		// 刷新列表
		UserCustomFilterTask task = new UserCustomFilterTask();
		task.asyncTaskCallBack = new AsyncTaskCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void CallBack(Object object) {
				List<JsonRequestMod> jsonRequestModList = (List<JsonRequestMod>) object;
				if (jsonRequestModList != null && !jsonRequestModList.isEmpty() && jsonRequestModList.size() > 0) {
					listCustom.setAdapter(new FilterCustomHouseAdapter(HouseHistory.this, getData(jsonRequestModList), R.layout.listitem_custom_filter, new String[] { "updateDate",
							"houseType", "title", "filter", "count" }, new int[] { R.id.txtUpdate, R.id.txtHouseType, R.id.txtTitle, R.id.txtFilters, R.id.txtHouseCount }));
				}
				else {
					// An empty or null result still installs a new adapter, so rows from an
					// earlier load are replaced.
					List<JsonRequestMod> jsonRequestModListtemp = new ArrayList<JsonRequestMod>();
					listCustom.setAdapter(new FilterCustomHouseAdapter(HouseHistory.this, getData(jsonRequestModListtemp), R.layout.listitem_custom_filter, new String[] { "updateDate",
							"houseType", "title", "filter", "count" }, new int[] { R.id.txtUpdate, R.id.txtHouseType, R.id.txtTitle, R.id.txtFilters, R.id.txtHouseCount }));
				}
				// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
				// natural height. With three rows of 80px each, the list becomes 240px tall.
				int totleheight = 0;
				for (int i = 0; i < listCustom.getCount(); i++) {
					View listItem = listCustom.getAdapter().getView(i, null, listCustom);
					listItem.measure(0, 0); // 计算子项View 的宽高
					totleheight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
				}
				ViewGroup.LayoutParams params = listCustom.getLayoutParams();
				params.height = totleheight;
				LogUtils.e(params.height + "列表高度");
				listCustom.setLayoutParams(params);
			}
		};
		task.execute("list", MyApplication.userMod.getId());
	}

	/***
	 * map 列表数据加载
	 */
	private List<Map<String, String>> getData(List<JsonRequestMod> jsonRequestModList) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		if (jsonRequestModList != null) {
			for (JsonRequestMod jsonRequestMod : jsonRequestModList) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("updateDate", jsonRequestMod.getUpdateDate());
				map.put("houseType", jsonRequestMod.getTypeID() == 0 ? "售" : "租");
				map.put("title", jsonRequestMod.getTitle());
				map.put("filter", getFilterByValue(jsonRequestMod));
				map.put("count", "找到了" + jsonRequestMod.getHouseCount() + "套房源合适您");
				map.put("id", jsonRequestMod.getId() + "");
				map.put("data", new Gson().toJson(jsonRequestMod));
				list.add(map);
			}
		}
		return list;
	}

	/**
	 * 组合筛选条件
	 * 
	 * @param jsonRequestMod
	 */
	private String getFilterByValue(JsonRequestMod jsonRequestMod) {
		// Appends each non-empty part followed by a comma, skipping empty names and a zero room
		// count or house year. The name getters must not return null, since isEmpty is called on
		// them. Example: QuName "A", an empty SqName, and a sale price from 0 to 200 give
		// "A,200.0万元,以下".
		String title = "";
		title += jsonRequestMod.getQuName().isEmpty() ? "" : jsonRequestMod.getQuName() + ",";
		title += jsonRequestMod.getSqName().isEmpty() ? "" : jsonRequestMod.getSqName() + ",";
		if (jsonRequestMod.getTypeID() == 0) {
			// 售
			title += getTtitleByValue(jsonRequestMod.getMinPrice(), jsonRequestMod.getMaxPrice(), "万元,");
		}
		else {
			// Any TypeID other than 0 is treated as rental, and the price gets the monthly-rent
			// unit.
			title += getTtitleByValue(jsonRequestMod.getMinPrice(), jsonRequestMod.getMaxPrice(), "月/元,");
		}

		title += jsonRequestMod.getOrentation().isEmpty() ? "" : jsonRequestMod.getOrentation() + ",";
		title += jsonRequestMod.getRoom() == 0 ? "" : jsonRequestMod.getRoom() + "室,";
		title += getTtitleByValue(jsonRequestMod.getMinArea(), jsonRequestMod.getMaxArea(), "平米,");
		title += getTtitleByValue(jsonRequestMod.getMinFloor(), jsonRequestMod.getMaxFloor(), "层,");
		title += jsonRequestMod.getHouseYear() == 0 ? "" : jsonRequestMod.getHouseYear() + "年以内,";
		title += jsonRequestMod.getSubway().isEmpty() ? "" : jsonRequestMod.getSubway() + ",";
		return title;
	}

	/**
	 * Equal bounds (for example both 0) give "". A min of 0 gives "max unit 以下". A negative max
	 * gives "min unit 以上". Otherwise the result is "min_max unit", for example 50 and 90 with
	 * "平米," give "50.0_90.0平米,"; the values print as doubles. A min of 0 is checked first, so 0
	 * and -1 give "-1.0…以下".
	 */
	private String getTtitleByValue(double minvalue, double maxValue, String danwei) {
		String title = "";
		if (minvalue != maxValue) {
			if (minvalue == 0) {
				title = maxValue + danwei + "以下";
			}
			else if (maxValue < 0) {
				title = minvalue + danwei + "以上";
			}
			else {
				title = minvalue + "_" + maxValue + danwei;
			}
		}
		return title;
	}

	@OnClick(R.id.btnTitle)
	private void onClickTitle(View v) {
		// Re-reads the same "id" extra that onCreate stored in controlID.
		int id = this.getIntent().getExtras().getInt("id");
		switch (id) {
		case R.id.llUserHouseHistory:
			HouseIMPL hi = new HouseIMPL();
			// Stored history is deleted first. mAdapter is null only when setHoustView never
			// received a list, and setHoustView always creates mAdapterRental together with
			// mAdapter, so this one check covers both adapters.
			hi.ClearHouseHistory();
			if (mAdapter == null) break; // nothing was listed
			mAdapter.getDataHandler().clear();
			mAdapter.notifyDataSetChanged();
			mAdapterRental.getDataHandler().clear();
			mAdapterRental.notifyDataSetChanged();
			mAdapter.onRefreshComplete();
			break;

		case R.id.llUserScreenHistory:
			HouseIMPL hi2 = new HouseIMPL();
			hi2.DelHouseByHistoryType(1);
			if (mAdapter == null) break; // nothing was listed
			mAdapter.getDataHandler().clear();
			mAdapter.notifyDataSetChanged();
			mAdapterRental.getDataHandler().clear();
			mAdapterRental.notifyDataSetChanged();
			mAdapter.onRefreshComplete();
			break;

		case R.id.llUserCustomHouse:
			// The limit is counted from the rows in listCustom. At five rows a toast is shown and
			// nothing opens.
			if (listCustom.getCount() >= 5) {
				Toast.makeText(this, "只能添加5条定制", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent = new Intent();
			intent.putExtra("filter", "custom");
			intent.setClass(this, HouseUserCustom.class);
			startActivity(intent);
			// The screen closes after starting HouseUserCustom; the list is rebuilt when this
			// screen is opened again.
			finish();
			break;

		default:
			// Any other id clears only the in-memory sale list, leaving stored data alone.
			mAdapter.getDataHandler().clear();
			mAdapter.notifyDataSetChanged();
			mAdapter.onRefreshComplete();
		}

	}

	/**
	 * A null list leaves the current adapters in place. Otherwise fresh adapters replace the old
	 * ones, and each house goes to the sale list when getHouseType is 0 and to the rental list for
	 * any other value.
	 */
	public void setHoustView(List<HouseMod> houseModList) {
		if (houseModList != null) {

			// 初始化adapter用于绑定listView,将所有房源信息对象设置进adapter
			mAdapter = new SecondHandHouseAdapter(this, mPullToRefreshListView);
			mPullToRefreshListView.setAdapter(mAdapter);
			mAdapter.setFootBarVisibility(View.INVISIBLE);

			mAdapterRental = new RentalHouseAdapter(this, mPullToRefreshListView_rental);
			mPullToRefreshListView_rental.setAdapter(mAdapterRental);
			mAdapterRental.setFootBarVisibility(View.INVISIBLE);

			// getDataHandler is the list each adapter renders from, so filling it in place and
			// then calling notifyDataSetChanged populates the views.
			List<HouseMod> listMod = mAdapter.getDataHandler();
			List<HouseMod> listModRental = mAdapterRental.getDataHandler();
			listMod.clear();
			listModRental.clear();
			for (HouseMod hm : houseModList) {
				if (hm.getHouseType() == 0) {
					listMod.add(hm);
				}
				else {
					listModRental.add(hm);
				}
			}
			// 重新绘制listView高度
			setListViewHeightBasedOnChildren(mPullToRefreshListView, mAdapter);
			setListViewHeightBasedOnChildren(mPullToRefreshListView_rental, mAdapterRental);

			mAdapter.notifyDataSetChanged();
			mAdapterRental.notifyDataSetChanged();
			mAdapterRental.onRefreshComplete();
			mAdapter.onRefreshComplete();
		}

	}

	/**
	 * Same height calculation as in refreshCustomHouse. A null adapter leaves the list's height
	 * unchanged.
	 */
	public void setListViewHeightBasedOnChildren(PullToRefreshListView listView, BasePull2RefreshAdapter listAdapter) {
		if (listAdapter != null) {
			int totleheight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totleheight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totleheight;
			LogUtils.e(params.height + "列表高度");
			listView.setLayoutParams(params);
		}
	}

	private class getUserHouse extends AsyncTask<Object, Object, Object> {
		private HouseInterface hi = new HouseIMPL();

		@Override
		protected Object doInBackground(Object[] params) {
			// With no logged-in user, an empty list is returned, so setHoustView still builds two
			// empty adapters.
			List<HouseMod> houseModLists = new ArrayList<HouseMod>();
			if (MyApplication.userMod != null)
				houseModLists = hi.GetUserHouse(MyApplication.userMod.getId());
			return houseModLists;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			setHoustView((List<HouseMod>) result);
		}
	}

	@Override
	public void onRequestData() {
		// Both adapters must already exist, which means setHoustView has run.
		mAdapterRental.setFootBarVisibility(View.GONE);
		mAdapter.setFootBarVisibility(View.GONE);

	}

	@Override
	public void onFilterChanged() {
		mAdapter.setFootBarVisibility(View.GONE);
		mAdapterRental.setFootBarVisibility(View.GONE);

	}
/**
 * Set from the "main" extra in onCreate. When true, the back image does nothing.
 */
boolean isMain=false;
	@OnClick(R.id.iv_goback)
	private void onClickGoBack(View v) {
		if (!isMain)
			HouseHistory.this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			switch (type) {
			case "main":
				// Returns false without calling super, so in "main" mode the back key does not
				// finish the activity.
				return false;
			default:
				// In any other mode the activity finishes before the event is passed on to the
				// default handling.
				finish();
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
