/*
 * Two-level region picker. The left list shows "不限" followed by the region names from
 * MyApplication.getQuIdModList. Picking a region fills the right list with "不限" plus that region's
 * districts from MyApplication.SQList_QuID. Choosing "不限" on the left, or any district on the
 * right, writes the region id, district id and label text to FilterRegionListener, calls
 * onFilterChanged and closes the dialog. mCurrentSelect remembers the left row, and mRegionList
 * and mDistrcitList hold the entities behind the displayed rows, offset by one for the leading
 * "不限".
 */
package com.fendafen.android.hlw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.adapter.FatherLvAdapter;
import com.fendafen.android.hlw.adapter.SubLvAdapter;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.bll.FilterRegionListener;
import com.fendafen.android.hlw.entity.QuIDMod;
import com.fendafen.android.hlw.entity.SQIDMod;
import com.fendafen.android.hlw.view.MyApplication;
import com.fendafen.android.hlw.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表对话框
 */

public class RegionFilterDialog extends Dialog implements
		AdapterView.OnItemClickListener {

	private static final String[] area_DATE = { "不限", "古塔区", "凌河区",
			"太和区", "松山新区", "开发区" };
	private static final String[] district_DATE = { "不限", "商圈1", "商圈2", "商圈3",
			"商圈4", "商圈5" };
	private MyApplication myApplication;
	private FilterListener mFilterListener;
	private FilterRegionListener mFlterRegionListener;
	/**
	 * Holds the left-list row last handled; it is -1 after onCreate, so the first tap on any row
	 * counts.
	 */
	private int mCurrentSelect;
	private List<String> regionData = new ArrayList<String>();
	private List<String> districtData = new ArrayList<String>();

	private FatherLvAdapter regionAdapter;
	private SubLvAdapter districtAdapter;
	private ListView lv_region;
	private ListView lv_district;
	
	private List<QuIDMod> mRegionList;
	private List<SQIDMod> mDistrcitList;
	
	public RegionFilterDialog(Context context, int theme,
			FilterListener listener, FilterRegionListener regionListener) {
		super(context, theme);
		myApplication = (MyApplication) context.getApplicationContext();
		mFilterListener = listener;
		mFlterRegionListener = regionListener;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.dialog_filter_region);
		lv_region = (ListView) findViewById(R.id.lv_region);
		lv_district = (ListView) findViewById(R.id.lv_district);
		lv_region.setOnItemClickListener(this);
		lv_district.setOnItemClickListener(this);

		regionAdapter = new FatherLvAdapter(getContext(), regionData);
		// The district list stays empty until a region is picked.
		districtAdapter = new SubLvAdapter(getContext(), districtData, 0);
		lv_region.setAdapter(regionAdapter);
		lv_district.setAdapter(districtAdapter);
		
		LoadAreaData();
		
        // 矫正listView高度
        View listItem = regionAdapter.getView(0, null, lv_region);
        // The first region row is measured with UNSPECIFIED specs, which needs the region list to
        // have loaded.
        listItem.measure(0, 0);
        ViewGroup.LayoutParams params = lv_region.getLayoutParams();
        params.height = ( listItem.getMeasuredHeight() * 5 + (1 *4));
        lv_region.setLayoutParams(params);
        
        // The district list gets the same height as the region list, five rows plus 4 px, so 48 px
        // rows give 244 px for both lists.
        ViewGroup.LayoutParams params2 = lv_district.getLayoutParams();
        params2.height = ( listItem.getMeasuredHeight() * 5 + (1 *4));
        lv_district.setLayoutParams(params2);
        
		mCurrentSelect = -1;
	}

	private void LoadAreaData() {
		mRegionList = myApplication.getQuIdModList();
		// A null list is only logged, and regionData then keeps its earlier contents.
		if(mRegionList == null){
			LogUtils.e(" LoadAreaData error");
		}else{
			regionData.clear();
			// Row 0 is "不限" whenever regions load, so region row p corresponds to
			// mRegionList.get(p - 1).
			regionData.add("不限");
			for(int i=0 ; i<mRegionList.size();i++){
				regionData.add(mRegionList.get(i).getQuName());
			}
		}
	}

	private void LoadDistrictData(int regionId) {
		districtData.clear();
		districtData.add("不限");
		// The key is the region entity's id, not the row position, and for id 0 only "不限" is
		// listed.
		mDistrcitList = MyApplication.SQList_QuID.get(regionId);
		if (regionId != 0) {
			for (int i = 0; i < mDistrcitList.size(); i++) {
				districtData.add(mDistrcitList.get(i).get_SQName());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap on the row already selected is ignored.
		if (mCurrentSelect != position) {
			mCurrentSelect = position;
			regionAdapter.setSelectedPosition(position);
			regionAdapter.notifyDataSetInvalidated();
			// Row 0 sets both ids to 0 with an empty district label and closes without showing any
			// districts.
			if (mCurrentSelect == 0) {
				mFlterRegionListener.setFilterRegionId(mCurrentSelect);
				mFlterRegionListener.setFilterDistrictId(0);
				mFilterListener.onFilterChanged();
				mFlterRegionListener.setRegionText(regionData.get(mCurrentSelect),"");
				dismiss();
			} else {
				// For example, with region ids [3, 5], tapping row 2 loads the districts for
				// mRegionList.get(1), which is id 5.
				LoadDistrictData(mRegionList.get(mCurrentSelect-1).getId());
				// A new adapter and a new click listener replace the current ones, so district
				// taps go to the handler below rather than to this method.
				districtAdapter = new SubLvAdapter(getContext(), districtData, 0);
				lv_district.setAdapter(districtAdapter);
				lv_district.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int districtPosition, long id) {
						mFlterRegionListener
								.setFilterRegionId(mRegionList.get(mCurrentSelect-1).getId());
						// position is the left row that opened this district list, so the region
						// text names the chosen region.
						String region = regionData.get(position);
						String district = "";
						// District row 0 ("不限") keeps id 0 and an empty district label, while a
						// row d > 0 maps to mDistrcitList.get(d - 1).
						mFlterRegionListener.setFilterDistrictId(0);
						if (districtPosition > 0) {
							mFlterRegionListener.setFilterDistrictId(mDistrcitList
									.get(districtPosition-1).getId());
							district = districtData.get(districtPosition);
						}
						mFlterRegionListener
								.setRegionText(region, district);
						mFilterListener.onFilterChanged();
						Toast.makeText(getContext(), region + district,
								Toast.LENGTH_SHORT).show();
						dismiss();
					}
				});
			}
		}
	}
}
