/*
 * Shows the details of one new-house listing: it reads the HouseMod sent under the extra
 * NewHouseMod, puts its title in the header and passes it to the summary and location fragments
 * declared in the layout. The DataListener callback onDataArrived does this work and is called
 * directly from onCreate; the FilterListener callbacks do nothing.
 */
package com.fendafen.android.hlw.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.DataListener;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.fragment.HouseDetailLocationFragment;
import com.fendafen.android.hlw.fragment.HouseTypeFragment;
import com.fendafen.android.hlw.fragment.NewHouseSummaryFragment;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

public class NewHouseDetailActivity 
	extends Activity implements DataListener<HouseMod>, FilterListener{
	
	NewHouseSummaryFragment mSummary;
	
	HouseTypeFragment mHouseType;
	
	HouseDetailLocationFragment mLocation;
	
	@ViewInject(R.id.tv_new_house_detail_title)
	TextView  tvTitle;
	
	FragmentManager mFragmentManager;
	
	HouseMod mHouseMod;
	
	private int[] resuorce =   {
			R.drawable.new_house_tailongge
	};
	
	private LayoutInflater mInflater;
	
	@OnClick({R.id.btn_newhouse_goback})
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_newhouse_goback:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_house_detail);
		// Injection must come before onDataArrived, which skips all its work while tvTitle is
		// null.
		ViewUtils.inject(this);
		Intent intent = getIntent();
		// The launching intent must carry extras, since getExtras() is used without a null check;
		// NewHouseActivity supplies them.
		onDataArrived((HouseMod) intent.getExtras().getSerializable("NewHouseMod"));
		InitUI();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	
	}
	
	private void InitUI() {

	}

	@Override
	public void onDataArrived(HouseMod houseMod) {
		
		mHouseMod = houseMod;
		// A null listing or a missing title view leaves the title and all fragments untouched;
		// each fragment is initialized only if it is found by id.
		if (mHouseMod != null && tvTitle != null) {
			tvTitle.setText(mHouseMod.getTitle());
			mFragmentManager = getFragmentManager();
			if (mFragmentManager != null) {
				mSummary = (NewHouseSummaryFragment) mFragmentManager.findFragmentById(R.id.fl_new_house_summary);
				
				if (mSummary != null) {
					mSummary.Init(mHouseMod);
				}
				// The house-type fragment is looked up but is given no listing here.
				mHouseType = (HouseTypeFragment) mFragmentManager.findFragmentById(R.id.fl_house_type);
				mLocation = (HouseDetailLocationFragment) mFragmentManager.findFragmentById(R.id.fl_new_house_location);
				if (mLocation != null) {
					mLocation.Init(mHouseMod);
				}
				
			}
		}
	}


	@Override
	public void onFilterChanged() {
		
	}


	@Override
	public void onRequestData() {
		
	}
	
}
