/*
 * Shows a listing's description text. onCreateView inflates the layout and injects tvDescription;
 * Init then copies the house's houseInfo into that view.
 */
package com.fendafen.android.hlw.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;

/**
 * 房源描述
 */
public class HouseDetailDescriptionFragment extends Fragment {

	@ViewInject(R.id.tv_description)
	private TextView tvDescription;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_secondhandhouse_description,
				container, false);
		// Fills tvDescription, which Init needs. Calling Init before onCreateView would reach a
		// null view.
		ViewUtils.inject(this, v);
		return v;
	}

	public void Init(HouseMod houseMod) {
		// With a null house the previous text stays. A house whose houseInfo is null gives the
		// view null text.
		if (null != houseMod) {
			tvDescription.setText(houseMod.getHouseInfo());
		}
	}
}
