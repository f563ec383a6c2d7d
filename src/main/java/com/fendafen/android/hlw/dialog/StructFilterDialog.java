/*
 * Shows the fixed list of structure options in a dialog and reports the one the user taps.
 * onCreate fills the adapter's list from AppConstant and then sizes the list view from its first
 * row. A tap marks the row and gives the matching STRUCT_DATA_DATA value and its label to the
 * struct listener. It then tells the shared filter listener to refresh and closes the dialog.
 */
package com.fendafen.android.hlw.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fendafen.android.hlw.adapter.FilterAreaListAdapter;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.bll.FilterStructListenner;
import com.fendafen.android.hlw.constant.AppConstant;
import com.fendafen.android.hlw.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class StructFilterDialog extends BaseFilterDialog implements AdapterView.OnItemClickListener {
    private List<String> mData;
    private FilterAreaListAdapter mAdapter;
    private FilterStructListenner mStructListener;

    public StructFilterDialog(Context context, int theme, FilterListener listener, FilterStructListenner structListenner) {
        super(context, theme, listener);
        mStructListener = structListenner;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        mData = new ArrayList<String>();
        mAdapter = new FilterAreaListAdapter(getContext(), mData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // Must run before the sizing below, which builds row 0 from the adapter.
        LoadStructData();

        // 高度问题
        View view = mAdapter.getView(0, null, mListView);
        // Zero specs are UNSPECIFIED, so the row reports its natural height.
        view.measure(0, 0);
        ViewGroup.LayoutParams p = mListView.getLayoutParams();
        // Five rows plus 4 px: a 90 px row gives 454 px, so five rows show at once and the rest
        // scroll.
        p.height = view.getMeasuredHeight() * 5 + (4);
        mListView.setLayoutParams(p);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Keeps the constant order, so a list position is also the index into STRUCT_DATA_DATA.
     */
    private void LoadStructData() {
        mData.clear();
        for (int i = 0; i < AppConstant.STRUCT_DATA_STRING.length; i++) {
            mData.add(AppConstant.STRUCT_DATA_STRING[i]);
        }
    }

    @Override
    public void setCustomValue(double min, double max) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAdapter.setSelectedPosition(position);
        Toast.makeText(getContext(), mData.get(position), Toast.LENGTH_SHORT).show();
        LogUtils.d(mData.get(position));
        // The value is set before onFilterChanged so the refresh sees the new structure; the label
        // follows.
        mStructListener.setFilterStruct(AppConstant.STRUCT_DATA_DATA[position]);
        mFilterListener.onFilterChanged();
        mStructListener.setStructText(mData.get(position));
        dismiss();
    }

}
