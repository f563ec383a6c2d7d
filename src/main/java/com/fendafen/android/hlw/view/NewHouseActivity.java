/*
 * Shows a pull-to-refresh list of new-house listings built from fixed sample data: one full
 * listing followed by two coming-soon placeholders, added straight into the adapter's data list. A
 * tap opens NewHouseDetailActivity with the tapped HouseMod passed as the serialized extra
 * NewHouseMod, but only at position 1; other positions show a coming-soon toast. The
 * FilterListener callbacks do nothing.
 */
package com.fendafen.android.hlw.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.adapter.NewHouseAdapter;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnItemClick;

import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房activity
 *
 */
public class NewHouseActivity extends Activity implements FilterListener{
	
	@ViewInject(R.id.lv_new_house)
	private PullToRefreshListView mPullToRefreshListView;
	
	private NewHouseAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_house);
		//xutils控件注解
        ViewUtils.inject(this);
        
		mAdapter = new NewHouseAdapter(this, mPullToRefreshListView);
		mPullToRefreshListView.setAdapter(mAdapter);
		
		List<HouseMod> temp = (List) mAdapter.getDataHandler();
		
		temp.add(createData());
		temp.add(createDataNull());
		temp.add(createDataNull());

		mAdapter.setFootBarVisibility(View.INVISIBLE);
        
	}
	
	@Override
	public void onFilterChanged() {
		
	}

	@Override
	public void onRequestData() {
		
	}
	@OnClick({R.id.iv_goback})
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		}
		
	}
	@OnItemClick({R.id.lv_new_house})
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
			
		HouseMod houseMod = (HouseMod)parent.getAdapter().getItem(position);	
		if(houseMod != null)
		{
			// Only position 1 leads to the detail screen; any other non-null item, placeholders
			// included, just shows the coming-soon toast.
			if (position == 1) {
		        Intent intent = new Intent(NewHouseActivity.this, 
		        		NewHouseDetailActivity.class);        
		        
		         Bundle bundle = new Bundle();
		         bundle.putSerializable("NewHouseMod", houseMod);
		         intent.putExtras(bundle); //放入bundle数据包裹
		       
		         startActivity(intent);
			} else {
				Toast.makeText(this, "即将上市，敬请期待", Toast.LENGTH_SHORT).show();
			}
	        
		}
		
		
	}
	/**
	 * The only entry carrying an id, address, coordinates and lists of nearby bus lines, shops and
	 * hospitals.
	 */
	private HouseMod createData() {
		HouseMod td = new HouseMod();
		td.setTitle("泰龙阁");
		td.setThePrice(4200.0);
		td.setId(111111);
		td.setAreaName("太和区");
		td.setAddress("太平街50-1号");
		
		td.setLongitude(121.110170);
		td.setLatitude(41.110486);
		
		List<String> traffic = new ArrayList<>();

		traffic.add("4路");
		traffic.add("126路");
		traffic.add("115路");
		traffic.add("201路");
		td.setTraffic(traffic);
		
		List<String> shop = new ArrayList<>();
		
		shop.add("太和超市");
		td.setShop(shop);
		
		List<String> medical = new ArrayList<>();
		
		medical.add("太和医院");
		medical.add("爱心医院");
		
		td.setMedical(medical);

		return td;
	}
	
	private HouseMod createDataNull() {
		HouseMod td = new HouseMod();
		td.setTitle("即将上市，敬请期待");
		// The small image holds a drawable resource id written as a string, and each placeholder
		// gets the price -1.0 alongside the coming-soon title.
		td.setSmallImg(String.valueOf(R.drawable.comingsoon));

		td.setThePrice(-1.0);
		return td;
	}


	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
	
}
