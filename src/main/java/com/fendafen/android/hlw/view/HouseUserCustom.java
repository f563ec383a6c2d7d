/*
 * Edits one house-search filter held in a JsonRequestMod model. The radio group picks second-hand
 * (0) or rental (1). Each condition row opens HouseUserCustom_Menu, and the title/value pair it
 * returns updates both a label and the model through setResultUI. The extras "type", "filterID",
 * "dbType" and "filter" set the starting state, and init() copies a loaded model back into the
 * labels. The submit button's action depends on filter: it returns the model as JSON, opens a
 * house list with a HouseFilter, or runs getHouseCountTask to fetch a count and add or update the
 * filter before finishing.
 */
package com.fendafen.android.hlw.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.AsyncTaskCallBack;
import com.fendafen.android.hlw.bll.FilterInterface;
import com.fendafen.android.hlw.bll.HouseInterface;
import com.fendafen.android.hlw.bll.impl.Filter_WebIMPL;
import com.fendafen.android.hlw.bll.impl.HouseIMPL;
import com.fendafen.android.hlw.dataprocessor.HouseListRequestParam;
import com.fendafen.android.hlw.entity.JsonRequestMod;
import com.fendafen.android.hlw.filter.HouseFilter;
import com.fendafen.android.hlw.task.UserCustomFilterTask;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.util.LogUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

public class HouseUserCustom extends Activity {

	@ViewInject(R.id.llCustomTitle)
	LinearLayout llCustomTitle;

	@ViewInject(R.id.iv_goback)
	ImageView iv_goBack;

	@ViewInject(R.id.llCustomRegional)
	LinearLayout llCustomRegional;

	@ViewInject(R.id.llCustomShop)
	LinearLayout llCustomShop;

	@ViewInject(R.id.llCustomPrice)
	LinearLayout llCustomPrice;

	@ViewInject(R.id.llCustomArea)
	LinearLayout llCustomArea;

	@ViewInject(R.id.llCustomRoom)
	LinearLayout llCustomRoom;

	@ViewInject(R.id.llCustomFloor)
	LinearLayout llCustomFloor;

	@ViewInject(R.id.llCustomSubway)
	LinearLayout llCustomSubway;

	@ViewInject(R.id.llCustomHouseYear)
	LinearLayout llCustomHouseYear;

	@ViewInject(R.id.llCustomOrientation)
	LinearLayout llCustomOrientation;

	@ViewInject(R.id.rtgHouseType)
	RadioGroup rtgHouseType;

	@ViewInject(R.id.lblCustomRegional)
	TextView lblCustomRegional;

	@ViewInject(R.id.lblCustomShop)
	TextView lblCustomShop;

	@ViewInject(R.id.lblCustomPrice)
	TextView lblCustomPrice;

	@ViewInject(R.id.lblCustomArea)
	TextView lblCustomArea;

	@ViewInject(R.id.lblCustomRom)
	TextView lblCustomRom;

	@ViewInject(R.id.lblCustomFloor)
	TextView lblCustomFloor;

	@ViewInject(R.id.lblCustomSubway)
	TextView lblCustomSubway;

	@ViewInject(R.id.lblCustomHouseYear)
	TextView lblCustomHouseYear;

	@ViewInject(R.id.lblCustomOrientation)
	TextView lblCustomOrientation;

	@ViewInject(R.id.txtCustomHouse)
	EditText txtCustomHouse;

	@ViewInject(R.id.btnUserCustom)
	Button btnUserCustom;

	@ViewInject(R.id.txtTitle)
	TextView txtTitle;

	/**
	 * Kept in step with the radio group by its listener; it is sent to the menu as "type" and
	 * copied into the model's TypeID on submit.
	 */
	private int houseType = 0;// 0:二手房,1:租房
	private JsonRequestMod jsonRequestMod;
	/**
	 * "add" makes getHouseCountTask call addFilter and "update" makes it call updateFilter; any
	 * other value saves nothing.
	 */
	private String dbType;
	/**
	 * Chooses the submit behaviour; the default "custom" falls into the count-and-save branch.
	 */
	private String filter;
	private UserCustomFilterTask userCustomFilterTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_custom);
		ViewUtils.inject(this);

		// The listener is registered before the programmatic check() calls below, so those calls
		// also update houseType; an id other than the two buttons leaves houseType unchanged.
		rtgHouseType
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int rtnID = group.getCheckedRadioButtonId();
						switch (rtnID) {
						case R.id.rtnSecond:
							houseType = 0;
							break;
						case R.id.rtnRent:
							houseType = 1;
							break;
						}
					}
				});

		Bundle bundle = getIntent().getExtras();
		// Second-hand is the default selection, and the "type" extra may override it.
		rtgHouseType.check(R.id.rtnSecond);

		jsonRequestMod = new JsonRequestMod();
		dbType = "add";
		filter = "custom";

		if (bundle != null) {

			if (bundle.containsKey("type")) {
				LogUtils.e(String.valueOf(bundle.getInt("type")));
				switch (bundle.getInt("type")) {

				case 0:
					rtgHouseType.check(R.id.rtnSecond);
					houseType = 0;
					break;
				case 1:
					rtgHouseType.check(R.id.rtnRent);
					houseType = 1;
					break;
				}
			}

			if (bundle.containsKey("filterID")) {

				// The id arrives as a string extra; a non-numeric value throws
				// NumberFormatException inside onCreate.
				int filterID = Integer.valueOf(bundle.getString("filterID"));

				userCustomFilterTask = new UserCustomFilterTask();
				// The loaded object replaces the whole model, and init() redraws every label from
				// it, so later edits build on the stored filter.
				userCustomFilterTask.asyncTaskCallBack = new AsyncTaskCallBack() {

					@Override
					public void CallBack(Object object) {

						LogUtils.e(object.toString());
						jsonRequestMod = (JsonRequestMod) object;
						init();
					}
				};

				userCustomFilterTask.execute("filter", filterID);
			}

			if (bundle.containsKey("dbType")) {
				dbType = bundle.getString("dbType");

				// Here init() reads whatever jsonRequestMod holds at this moment; the loader's
				// callback calls init() again once its object arrives.
				if (dbType.equals("update")) {
					init();
				}
			}

			if (bundle.containsKey("filter")) {
				filter = bundle.getString("filter");

				// Both search modes hide the title row and relabel the button; any other value
				// keeps the layout unchanged.
				switch (filter) {

				case "search":
					txtTitle.setText("搜索");
					llCustomTitle.setVisibility(View.GONE);
					btnUserCustom.setText("搜索");
					break;
				case "searchFirst":
					txtTitle.setText("搜索");
					llCustomTitle.setVisibility(View.GONE);
					btnUserCustom.setText("搜索");
					break;
				}
			}
		}
	}

	/**
	 * Formats a range for a label, where equal bounds mean no limit, min 0 means "up to max", and
	 * a negative max means "from min". Because doubles are concatenated, (0, 100, "万元") gives
	 * "100.0万元以下", (50, -1, "平米") gives "50.0平米以上", and (50, 100, "平米") gives "50.0_100.0平米".
	 */
	private String getTtitleByValue(double min, double max, String unit) {

		String result = "不限";
		if (min != max) {

			if (min == 0) {
				result = max + unit + "以下";
			} else if (max < 0) {
				result = min + unit + "以上";
			} else {
				result = min + "_" + max + "" + unit;
			}
		}
		return result;
	}

	/**
	 * TypeID 0 is shown as second-hand with prices in 万元, and any other id as rental with a
	 * monthly unit. An empty string or a zero value is shown as 不限, and isEmpty() is called on the
	 * string getters, so those must not return null.
	 */
	private void init() {

		txtCustomHouse.setText(jsonRequestMod.getTitle());
		// check() fires the listener, so houseType follows the model's type.
		rtgHouseType.check(jsonRequestMod.getTypeID() == 0 ? R.id.rtnSecond : R.id.rtnRent);

		if (jsonRequestMod.getTypeID() == 0) {
			lblCustomPrice.setText(getTtitleByValue(
					jsonRequestMod.getMinPrice(), jsonRequestMod.getMaxPrice(),
					"万元"));
		} else {
			lblCustomPrice
					.setText(getTtitleByValue(jsonRequestMod.getMinPrice(),
							jsonRequestMod.getMaxPrice(), "月/元"));
		}

		lblCustomOrientation.setText(jsonRequestMod.getOrentation().isEmpty() ? "不限"
				: jsonRequestMod.getOrentation());
		lblCustomRom.setText(jsonRequestMod.getRoom() == 0 ? "不限" : jsonRequestMod
				.getRoom() + "室");
		lblCustomArea.setText(getTtitleByValue(jsonRequestMod.getMinArea(),
				jsonRequestMod.getMaxArea(), "平米"));
		lblCustomFloor.setText(getTtitleByValue(jsonRequestMod.getMinFloor(),
				jsonRequestMod.getMaxFloor(), "层"));
		lblCustomShop
				.setText(jsonRequestMod.getSqName().isEmpty() ? "不限" : jsonRequestMod
						.getSqName());
		lblCustomSubway
				.setText(jsonRequestMod.getSubway().isEmpty() ? "不限" : jsonRequestMod
						.getSubway());
		lblCustomHouseYear.setText(jsonRequestMod.getHouseYear() == 0 ? "不限"
				: jsonRequestMod.getHouseYear() + "年以内");
		lblCustomRegional
				.setText(jsonRequestMod.getQuName().isEmpty() ? "不限" : jsonRequestMod
						.getQuName());

	}

	@OnClick(R.id.iv_goback)
	private void onClickGoBack(View v) {
		this.finish();
	}

	@OnClick({ R.id.llCustomHouseYear, R.id.llCustomArea, R.id.llCustomShop,
			R.id.llCustomOrientation, R.id.llCustomRegional, R.id.llCustomRoom,
			R.id.llCustomSubway, R.id.llCustomPrice, R.id.llCustomFloor })
	private void onClickCustom(View v) {

		Intent intent = new Intent();

		// A business-circle choice depends on the region, so it is refused while the region label
		// still reads 不限. The label is tested rather than the model, which is why init() and
		// setResultUI must keep the label current.
		if (v.getId() == R.id.llCustomShop) {

			if (lblCustomRegional.getText().toString().equals("不限")) {

				new AlertDialog.Builder(HouseUserCustom.this).setMessage("请选择区域").show();
				return;
			}
			intent.putExtra("quid", jsonRequestMod.getQuid());
		}
		// The menu receives the clicked row's id and returns it as "id", which setResultUI uses to
		// decide which field to fill.
		intent.putExtra("id", v.getId());
		intent.putExtra("type", houseType);
		intent.setClass(HouseUserCustom.this, HouseUserCustom_Menu.class);
		startActivityForResult(intent, 1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK is handled; a cancelled menu leaves labels and model as they were.
		switch (resultCode) {

		case RESULT_OK:
			setResultUI(data);
			break;
		}
	}

	@OnClick(R.id.btnUserCustom)
	private void btnUserCustom(View v) {

		// An empty title box keeps any title already in the model rather than clearing it.
		String title = txtCustomHouse.getText().toString();

		jsonRequestMod.setFilterType(filter);

		if (!title.isEmpty()) {
			jsonRequestMod.setTitle(title);
		}

		jsonRequestMod.setTypeID(houseType);

		Intent intent = new Intent();

		switch (filter) {

		case "search":
			intent.putExtra("json", new Gson().toJson(jsonRequestMod));
			this.setResult(RESULT_OK, intent);
			this.finish();
			break;
		case "searchFirst":
			// The request param object is built with nulls only to convert the model into a
			// HouseFilter for the list screen.
			HouseListRequestParam houseListRequestParam = new HouseListRequestParam(
					null, null);
			HouseFilter houseFilter = houseListRequestParam
					.getHouseFilterByJson(jsonRequestMod);
			intent.putExtra("HouseFilter", houseFilter);

			if (jsonRequestMod.getTypeID() == 0) {
				intent.setClass(HouseUserCustom.this, SecondHandHouseActivity.class);
			} else {
				intent.setClass(HouseUserCustom.this, RentalHouseActivity.class);
			}
			startActivity(intent);
			// The list activity is started and this screen also finishes with RESULT_OK, carrying
			// the same intent as its result.
			this.setResult(RESULT_OK, intent);
			this.finish();
			break;
		default:
			// Covers "custom" and any unknown filter value.
			getHouseCountTask getHouseCountTask = new getHouseCountTask();
			getHouseCountTask.execute(jsonRequestMod);
			break;
		}
	}

	/**
	 * Fetches the matching house count and saves the filter off the UI thread, showing a progress
	 * dialog meanwhile. It reads and writes the outer jsonRequestMod and dbType fields, and
	 * params[0] is that same model.
	 */
	public class getHouseCountTask extends
			AsyncTask<JsonRequestMod, Integer, Integer> {

		ProgressDialog pd = new ProgressDialog(HouseUserCustom.this);

		@Override
		protected Integer doInBackground(JsonRequestMod... params) {

			HouseInterface houseInterface = new HouseIMPL();
			FilterInterface filterInterface = new Filter_WebIMPL();

			jsonRequestMod.setHouseCount(houseInterface
					.getHouseCountByFilter(params[0]));

			switch (dbType) {

			case "add":
				filterInterface.addFilter(jsonRequestMod);
				break;
			case "update":
				filterInterface.updateFilter(jsonRequestMod);
				break;
			}

			// onPostExecute does not use this count, and the count is not returned to the caller.
			return jsonRequestMod.getHouseCount();
		}

		protected void onPreExecute() {
			pd.show();
			pd.onStart();
			pd.setMessage("掌上好来屋 努力加载中....");
			pd.setIndeterminate(true);
		}

		protected void onPostExecute(Integer result) {
			pd.dismiss();
			// Finishes with RESULT_OK and no data intent, so a caller can only learn that the save
			// ran.
			HouseUserCustom.this.setResult(RESULT_OK);
			HouseUserCustom.this.finish();
		};

	}

	/**
	 * The menu returns "title" for display and "value" for the model; range fields use "min,max",
	 * so "50,100" sets min 50 and max 100. A value without a comma makes the range cases throw
	 * ArrayIndexOutOfBoundsException, and a non-numeric value throws NumberFormatException.
	 */
	private void setResultUI(Intent data) {

		int id = data.getExtras().getInt("id");
		String title = data.getStringExtra("title");
		String value = data.getStringExtra("value");
		String values[] = value.split(",");

		// The user id is stamped onto the model on every menu result when a user is logged in.
		if (MyApplication.userMod != null) {
			jsonRequestMod.setUserID(MyApplication.userMod.getId());
		}

		switch (id) {

		case R.id.llCustomRegional:
			// 获取区域
			lblCustomRegional.setText(title);
			jsonRequestMod.setQuid(Integer.valueOf(value));
			jsonRequestMod.setQuName(title);
			// 换了区域, 原来的商圈不再属于它
			lblCustomShop.setText("不限");
			jsonRequestMod.setSqid(0);
			jsonRequestMod.setSqName("");
			break;
		case R.id.llCustomShop:
			// 获取商圈
			lblCustomShop.setText(title);
			jsonRequestMod.setSqid(Integer.valueOf(value));
			jsonRequestMod.setSqName(title);
			break;
		case R.id.llCustomPrice:
			// 获取价格
			lblCustomPrice.setText(title);
			// values[1] is the maximum and values[0] the minimum, matching the order
			// getTtitleByValue expects.
			jsonRequestMod.setMaxPrice(Double.valueOf(values[1]));
			jsonRequestMod.setMinPrice(Double.valueOf(values[0]));
			break;
		case R.id.llCustomArea:
			// 获取面积
			lblCustomArea.setText(title);
			jsonRequestMod.setMaxArea(Double.valueOf(values[1]));
			jsonRequestMod.setMinArea(Double.valueOf(values[0]));
			break;
		case R.id.llCustomRoom:
			// 获取室
			lblCustomRom.setText(title);
			// The room count uses the whole value, so it must be a single integer.
			jsonRequestMod.setRoom(Integer.valueOf(value));
			break;
		case R.id.llCustomFloor:
			// 获取楼层
			lblCustomFloor.setText(title);
			jsonRequestMod.setMaxFloor(Integer.valueOf(values[1]));
			jsonRequestMod.setMinFloor(Integer.valueOf(values[0]));
			break;
		case R.id.llCustomHouseYear:
			// 获取房龄
			lblCustomHouseYear.setText(title);
			// Only the second number is kept, so "0,5" stores 5, which init() shows as "5年以内".
			jsonRequestMod.setHouseYear(Integer.valueOf(values[1]));
			break;
		case R.id.llCustomOrientation:
			// 获取朝向
			lblCustomOrientation.setText(title);
			// Orientation and subway store the raw value string; init() shows an empty one as 不限.
			jsonRequestMod.setOrentation(value);
			break;
		case R.id.llCustomSubway:
			// 获取地铁
			lblCustomSubway.setText(title);
			jsonRequestMod.setSubway(value);
			break;
		}
	}
}
