/*
 * Shows a searchable, filterable pull-to-refresh list of brokers and opens the detail screen for
 * the tapped broker. A single BrokerFilter is shared by the filter fragment, the search box and
 * the BrokerListProcessor, so whichever of them changes it, the next load sees the change. The
 * fragment reports back through FilterListener: onFilterChanged restarts the list and
 * onRequestData loads more. onDestroy finishes the processor's work.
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
import com.fendafen.android.hlw.adapter.BrokerAdapter;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.dataprocessor.BrokerListProcessor;
import com.fendafen.android.hlw.entity.BrokerMod;
import com.fendafen.android.hlw.filter.BrokerFilter;
import com.fendafen.android.hlw.fragment.BrokerListFilterFragment;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnItemClick;

import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

public class BrokerActivity extends Activity implements FilterListener {

    @ViewInject(R.id.lv_broker)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.et_search_broker)
    EditText etSearch;
    @ViewInject(R.id.iv_clear)
    ImageView iv_clear;

    private BrokerAdapter mAdapter;
    private BrokerListFilterFragment mFilterFragment;
    private BrokerFilter mFilter;

    private BrokerListProcessor mDataProcessor;

    @OnItemClick(R.id.lv_broker)
    public void onItemClick(AdapterView<?> adapterView, View view, int pos,
                            long id) {
        // The item comes from the adapter actually attached to the list view, and is cast to
        // BrokerMod.
        BrokerMod brokerMod = (BrokerMod) adapterView.getAdapter()
                .getItem(pos);
        if (brokerMod != null) {
            Intent toDetail = new Intent(BrokerActivity.this,
                    BrokerDetailActivity.class);
            Bundle mBundle = new Bundle();
            // BrokerDetailActivity reads this "BrokerId" key with getInt.
            mBundle.putInt("BrokerId", brokerMod.getId());
            toDetail.putExtras(mBundle);
            startActivity(toDetail);
        }
    }

    /**
     * The back arrow and the title label both close the screen.
     */
    @OnClick({R.id.iv_goback,R.id.tv_label_broker,R.id.iv_search,R.id.iv_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
            case R.id.tv_label_broker:
                finish();
                break;
            case R.id.iv_search:
                doSearch();
                break;
            case R.id.iv_clear:
                // setText fires the TextWatcher, whose onTextChanged shows the clear button. The
                // button must therefore be hidden after the text is cleared. The search that
                // follows runs with an empty broker name.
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
        setContentView(R.layout.activity_broker);
        ViewUtils.inject(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // When any extras are present, the filter is used exactly as passed, with no page or count
        // defaults applied.
        if (bundle != null) {
            mFilter = (BrokerFilter) bundle
                    .getSerializable("BrokerFilter");
        } else {
            // The default filter starts at page 1 and requests 10 brokers per load.
            mFilter = new BrokerFilter();
            mFilter.setPageIndex(1);
            mFilter.setRequestItemCount(10);
        }

        // The fragment is declared in the layout, so it can only be found after setContentView.
        mFilterFragment = (BrokerListFilterFragment) getFragmentManager()
                .findFragmentById(R.id.fg_brokerlistfilter);

        // This activity is passed both as the context and as the FilterListener that the fragment
        // calls back.
        mFilterFragment.init(this, mFilter, this);

        mAdapter = new BrokerAdapter(this, mPullToRefreshListView);

        mPullToRefreshListView.setAdapter(mAdapter);

        // The processor keeps the same filter and adapter, so later filter edits affect what it
        // loads. getData then fetches the first batch.
        mDataProcessor = new BrokerListProcessor(mFilter, mAdapter);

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
        // The search box only sets the broker name on the shared filter; refreshData reloads using
        // every other filter field as well.
        mFilter.setBrokerName(etSearch.getText().toString());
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
                // plain IME actions. Returning true consumes the key, so the keyboard does not act
                // on it again.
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
        // Ends the processor's pending work so it does not keep filling an adapter whose screen is
        // gone.
        mDataProcessor.finishTask();
    }

}
