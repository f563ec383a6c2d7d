/*
 * Shows a pick list whose rows depend on the integer "id" extra: fixed choices, the city list,
 * districts, or numeric ranges built by getParameter. Each row is a map with a "title" shown to
 * the user and a "value" handed back. When a "quid" extra is present, getShopTask first loads rows
 * from ParmeterValueIMPL in the background and binds them once they arrive. Picking a row either
 * returns title, value and id through setResult or, for the city list, writes
 * MyApplication.SelectCity directly, and then the activity finishes.
 */
package com.fendafen.android.hlw.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.ParameterValueInterface;
import com.fendafen.android.hlw.bll.impl.ParmeterValueIMPL;
import com.fendafen.android.hlw.entity.QuIDMod;
import com.fendafen.android.hlw.entity.SQIDMod;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.util.LogUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseUserCustom_Menu extends Activity {
	@ViewInject(R.id.listCustomHouseMenu)
	ListView listCustomMenu;

	/**
	 * Compared against the case labels in getData: 1, 2 or an R.id value. Stays 0 when there are
	 * no extras, but then nothing is bound at all.
	 */
	private int id;
	/**
	 * District id from the "quid" extra, passed to getShopTask to load its sub-list.
	 */
	private int quID;
    /**
     * Only the price case reads this: 0 gives sale prices in 万 and any other value gives monthly
     * rents in 元/月.
     */
    private int type;
	/**
	 * Rows shown by the list. getData appends to this field rather than to a fresh list, so rows
	 * already stored here by getShopTask are kept and returned.
	 */
	private List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
	@ViewInject(R.id.txtTitle)
	TextView txtTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_custom_house);
		ViewUtils.inject(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			id = extras.getInt("id");
            type = extras.getInt("type");
			// A district id means the rows must be fetched first, so binding happens in
			// getShopTask.onPostExecute instead of here.
			if(extras.containsKey("quid"))
			{
				quID =extras.getInt("quid");
				getShopTask gtask = new getShopTask();
				gtask.execute(quID);
			}else
			{
				bindListViewData();
			}
		}
	}

	/**
	 * Builds the adapter from getData, which may call finish() when it yields no rows. The adapter
	 * maps the "title" and "value" keys onto the two text views of each row.
	 */
	public void bindListViewData() {
		listCustomMenu.setAdapter(new SimpleAdapter(this, getData(id),
				R.layout.list_item_house_custom, new String[] { "title",
						"value" }, new int[] { R.id.txtItemTitle,
						R.id.txtValue }));
		listCustomMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each item is the same map that getData produced, so its title and value are read
				// back directly.
				@SuppressWarnings("unchecked")
				Map<String, String> listData = (Map<String, String>) parent
						.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.putExtra("title", listData.get("title"));
				intent.putExtra("value", listData.get("value"));
				// The outer field is named explicitly because the listener's own id parameter
				// shadows it.
				intent.putExtra("id", HouseUserCustom_Menu.this.id);

        // City selection updates the global city instead of returning a result
        if (HouseUserCustom_Menu.this.id==2) {
            // Row 0 is the located city that getData prepends, so it is matched by name against
            // cityUrl. The last matching index wins, and SelectCity stays unchanged if nothing
            // matches. Every other row sits one place after its cityUrl index, e.g. row 3 selects
            // index 2.
            if (position==0){
                for (int i =0;i<MyApplication.cityUrl.size();i++){
                    if(MyApplication.cityName.equals(MyApplication.cityUrl.get(i)[0])){
                        MyApplication.SelectCity = i;
                    }
                }
            }
            else
                MyApplication.SelectCity = position -1;

            LogUtils.e(position + "选择城市测试");
        }
				else
        setResult(RESULT_OK, intent);
        // Runs for every row, so the city branch closes without calling setResult. The caller then
        // sees the default cancelled result and has to read SelectCity itself.
        finish();

			}
		});
	}

	@OnClick(R.id.imgMenuEsc)
	private void onClickEsc(View v) {
		finish();
	}

	/**
	 * Sets the title and fills listData for the given id. The shop and subway cases add nothing
	 * here, so they show only the rows already in listData. Any case that ends with no rows,
	 * including an id with no matching case, finishes the activity, but the list is still returned
	 * and bound.
	 */
	public List<Map<String, String>> getData(int id) {
		Map<String, String> map = new HashMap<String, String>();
		switch (id) {
		case 1:
			txtTitle.setText("出租/出售");
			map = new HashMap<String, String>();
			map.put("title", "二手房");
			map.put("value", "0");
			listData.add(map);
			map = new HashMap<String, String>();
			map.put("title", "出租房");
			map.put("value", "1");
			listData.add(map);
			break;
		case 2:
			txtTitle.setText("选择城市");
			map = new HashMap<String, String>();
			map.put("title", "您所定位的城市--" + MyApplication.cityName);
			map.put("value", MyApplication.cityName);
			listData.add(map);
			// Each cityUrl entry gives the display name at [0] and the value at [1].
			for (String[] strings : MyApplication.cityUrl) {
				map = new HashMap<String, String>();
				map.put("title", strings[0]);
				map.put("value", strings[1]);
				listData.add(map);
			}
			break;
		case R.id.llCustomRegional:
			txtTitle.setText("选择区域");
			for (QuIDMod qiMod : MyApplication.lstQu) {
				map = new HashMap<String, String>();
				map.put("title", qiMod.getQuName());
				map.put("value", "" + qiMod.getId());
				listData.add(map);
			}
			break;
		case R.id.llCustomShop:
			txtTitle.setText("选择商圈");

			break;
		case R.id.llCustomPrice:
			txtTitle.setText("选择价格");
			// The range cases replace listData outright instead of appending to it, so any earlier
			// rows are dropped.
			if(type==0)
				listData = getParameter(6, "万", 20, 20);
			else
				listData = getParameter(6, "元/月", 500, 500);
			break;
		case R.id.llCustomRoom:
			txtTitle.setText("选择户型");
			map = new HashMap<String, String>();
			map.put("title", "不限");
			map.put("value", "0");
			listData.add(map);
			map = new HashMap<String, String>();
			map.put("title", "1室");
			map.put("value", "1");
			listData.add(map);
			map = new HashMap<String, String>();
			map.put("title", "2室");
			map.put("value", "2");
			listData.add(map);
			map = new HashMap<String, String>();
			map.put("title", "3室");
			map.put("value", "3");
			listData.add(map);
			map = new HashMap<String, String>();
			map.put("title", "4室");
			map.put("value", "4");
			listData.add(map);
			break;
		case R.id.llCustomArea:
			txtTitle.setText("选择面积");
			listData = getParameter(6, "平米", 20, 30);
			break;
		case R.id.llCustomOrientation:
			txtTitle.setText("选择朝向");
			map = new HashMap<String, String>();
			map.put("title", "不限");
			map.put("value", "不限");
			listData.add(map);
			map = new HashMap<String, String>();
			map.put("title", "朝南");
			map.put("value", "朝南");
			listData.add(map);
			map = new HashMap<String, String>();
			map.put("title", "南北");
			map.put("value", "南北");
			listData.add(map);
			map = new HashMap<String, String>();
			map.put("title", "朝东");
			map.put("value", "朝东");
			listData.add(map);
			map = new HashMap<String, String>();
			map.put("title", "朝西");
			map.put("value", "朝西");
			listData.add(map);
			break;
		case R.id.llCustomHouseYear:
			txtTitle.setText("选择房龄");
			listData = getParameter(5, "年", 5, 5);
			break;
		case R.id.llCustomFloor:
			txtTitle.setText("选择楼层");
			listData = getParameter(6, "层", 3, 3);
			break;
		case R.id.llCustomSubway:
			txtTitle.setText("选择地铁");

			break;
		}

		if (listData == null || listData.isEmpty() || listData.size() == 0) {
			finish();
		}

		return listData;
	}

	/**
	 * Builds range options: "unlimited", below min, (count - 3) step ranges, and above the last bound.
	 */
	private List<Map<String, String>> getParameter(int count, String unit,
			int step, int min) {
		// Worked case getParameter(6, "万", 20, 20): 不限 "0,0", 20万以下 "0,20", 20-40万, 40-60万,
		// 60-80万, then 80万以上 "80,-1". Each value is "low,high", and -1 marks an open upper bound.
		List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
		Map<String, String> map = null;
		for (int i = 0; i < count; i++) {
			map = new HashMap<String, String>();
			if (i == 0) {
				map.put("title", "不限");
				map.put("value", "0,0");
				listData.add(map);
			} else if ((i + 1) == count) {
				map.put("title",
						(((i - 2) * step) + min) + unit + "以上");
				map.put("value", (((i - 2) * step) + min) + "," + (-1));
				listData.add(map);
			} else if (i == 1) {
				map.put("title", (min) + unit + "以下");
				map.put("value", "0," + (min));
				listData.add(map);
			} else {
				// Row i spans min + (i-2)*step to min + (i-1)*step, so neighbouring rows share
				// their edges; e.g. area rows run 30-50, 50-70, 70-90.
				map.put("title", (((i - 2) * step) + min)
						+ "-"
						+ (((i - 1) * step) + min) + unit);
				map.put("value", (((i - 2) * step) + min) + ","
						+ (((i - 1) * step) + min));
				listData.add(map);
			}
		}
		return listData;
	}

    @Override
    public int getRequestedOrientation() {
        return super.getRequestedOrientation();
    }

    /**
     * Loads the sub-area rows for one district id off the main thread and binds them when the load
     * completes.
     */
    private class getShopTask extends AsyncTask<Integer, Integer, List<Map<String, String>>>{

		@Override
		protected List<Map<String, String>> doInBackground(Integer... params) {
			// Clears rows from any earlier load; onPostExecute then replaces the field with the
			// new list.
			listData = new ArrayList<Map<String, String>>();
			ParameterValueInterface pvi = new ParmeterValueIMPL();
			List<SQIDMod> lstSQID = pvi.GetSQListByQu(params[0]);
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			Map<String, String> map = null;
			// A null or empty response yields an empty list, and getData then finishes the
			// activity unless the id case adds rows of its own.
			if(lstSQID!=null)
			{
				if(lstSQID.size()>0)
				{
					for (SQIDMod sQIDMod : lstSQID) {
						map = new HashMap<String, String>();
						map.put("title", sQIDMod.get_SQName());
						map.put("value", ""+sQIDMod.getId());
						list.add(map);
					}
				}
			}
			return list;
		}
		
		@Override
		protected void onPostExecute(List<Map<String, String>> result) {
			// Must be set before binding, since getData returns listData as it stands for the shop
			// case.
			listData = result;
			bindListViewData();
		}
	}
}
