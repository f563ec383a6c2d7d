/*
 * Shows a searchable, filterable pull-to-refresh list of communities and opens the detail screen
 * for the tapped community. A single CommunityFilter is shared by the filter fragment, the search
 * box and the CommunityListProcessor, so every change to it is seen by the next load. The fragment
 * calls back through FilterListener: onFilterChanged restarts the list and onRequestData loads
 * more. onDestroy finishes the processor's work.
 */
package com.fendafen.android.hlw.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.adapter.CommunityAdapter;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.dataprocessor.CommunityListProcessor;
import com.fendafen.android.hlw.entity.CommunityMod;
import com.fendafen.android.hlw.filter.CommunityFilter;
import com.fendafen.android.hlw.fragment.CommunityListFilterFragment;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnItemClick;

import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

public class CommunityActivity extends Activity implements FilterListener{

    @ViewInject(R.id.lv_community)
    private PullToRefreshListView mPullToRefreshListView;

    @ViewInject(R.id.et_search)
    private EditText etSearch;
    @ViewInject(R.id.iv_clear)
    ImageView iv_clear;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;

    private CommunityAdapter mAdapter;
    private CommunityListFilterFragment mFilterFragment;
    private CommunityFilter mFilter;

    private CommunityListProcessor mDataProcessor;

    @OnItemClick(R.id.lv_community)
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id){

        // The item comes from the adapter actually attached to the list, so the cast to
        // CommunityMod relies on CommunityAdapter returning that type.
        CommunityMod communityMod = (CommunityMod)adapterView.getAdapter().getItem(pos);
        if(communityMod!=null){
            Intent intent = new Intent(CommunityActivity.this,CommunityDetailActivity.class);
            Bundle communityBundle = new Bundle();
            // CommunityDetailActivity receives the id under the "CommunityId" key.
            communityBundle.putInt("CommunityId",communityMod.getId());
            intent.putExtras(communityBundle);
            startActivity(intent);
        }
    }

    /**
     * The back arrow and the title label both close the screen.
     */
    @OnClick({R.id.iv_goback,R.id.tv_label_community,R.id.iv_search,R.id.iv_clear})
    public void onClick(View v){

        switch (v.getId()){
            case R.id.iv_goback:
            case R.id.tv_label_community:
                finish();
                break;
            case R.id.iv_search:
                doSearch();
                    break;
            case R.id.iv_clear:
                // setText fires the TextWatcher, which shows the clear button, so hiding the
                // button must come afterwards. The search then runs with an empty title.
                etSearch.setText("");
                iv_clear.setVisibility(View.INVISIBLE);
                doSearch();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        ViewUtils.inject(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // When extras are present the filter is used exactly as passed, with no defaults applied.
        if(bundle!=null){
            mFilter = (CommunityFilter)bundle.getSerializable("CommunityFilter");
        }
        else{
            // Unlike the broker list, the default sets only the request size of 10 items and
            // leaves the page index at the filter's own default.
            mFilter = new CommunityFilter();
            mFilter.setRequestItemCount(10);
        }

        // The fragment is declared in the layout, so it can only be found after setContentView.
        mFilterFragment = (CommunityListFilterFragment) this.getFragmentManager()
                .findFragmentById(R.id.fg_communityfilter);

        // This activity is passed both as the context and as the FilterListener that the fragment
        // calls back.
        mFilterFragment.init(this, mFilter, this);

        mAdapter = new CommunityAdapter(this, mPullToRefreshListView);

        // Here the adapter goes on the inner list view returned by getRefreshableView, not on the
        // pull-to-refresh wrapper.
        mPullToRefreshListView.getRefreshableView().setAdapter(mAdapter);

        // The processor keeps the same filter and adapter, and getData fetches the first batch.
        mDataProcessor = new CommunityListProcessor(mFilter, mAdapter);

        mDataProcessor.getData();

        initEditSreach();
    }

    @Override
    public void onFilterChanged() {
        mDataProcessor.refreshData();
    }

    @Override
    public void onRequestData() {
        mDataProcessor.getData();
    }

    private void doSearch(){
        // The search text is stored as the filter's title, and refreshData then reloads using the
        // other filter fields as well.
        mFilter.setTitle(etSearch.getText().toString());
        onFilterChanged();
        //关闭软键盘显示
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    //对edittext监听事件，监听软键盘确认键
    public void initEditSreach() {
        etSearch.setTextColor(getResources().getColor(R.color.tv_gray));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any change, even deleting the last character, shows the clear button.
                iv_clear.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action or a hardware Enter key; event is null for
                // plain IME actions. Returning true consumes the key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the processor's pending work so it does not keep filling the adapter after the
        // screen is gone.
        mDataProcessor.finishTask();
    }

}
