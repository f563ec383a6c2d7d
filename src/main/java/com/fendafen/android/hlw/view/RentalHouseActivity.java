/*
 * Shows a pull-to-refresh list of rental houses, lets the user narrow it with a filter fragment
 * and a title search box, and opens a detail screen when a row is tapped. onCreate takes a
 * HouseFilter from the launching intent or builds a default one. It hands that same filter object
 * to the filter fragment and to a HouseListProcessor, then asks the processor for the first data.
 * Filter edits and searches both end in onFilterChanged, which has the processor refresh using the
 * shared filter. onDestroy tells the processor to finish its task.
 */
package com.fendafen.android.hlw.view;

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
import android.widget.TextView.OnEditorActionListener;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.adapter.RentalHouseAdapter;
import com.fendafen.android.hlw.bll.DataListener;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.dataprocessor.HouseListProcessor;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.filter.HouseFilter;
import com.fendafen.android.hlw.fragment.HouseListFilterFragment;
import com.fendafen.android.hlw.widget.BaseActivity;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnItemClick;

import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

public class RentalHouseActivity extends BaseActivity implements FilterListener, DataListener {

	private HouseListFilterFragment mFilterFragment;
	/**
	 * The single filter object shared by the filter fragment, the search box and mDataProcessor,
	 * so a change made through any of them is seen by the next request.
	 */
	private HouseFilter mFilter;

	@ViewInject(R.id.lv_houses)
	private PullToRefreshListView mPullToRefreshListView;
	
	private RentalHouseAdapter mAdapter;
	
	private HouseListProcessor mDataProcessor;

	/**
	 * Reads the row through parent's adapter rather than mAdapter. Only the house id is passed on,
	 * under the key "HouseModId", which RentalHouseDetailActivity reads in its onCreate.
	 */
	@OnItemClick(R.id.lv_houses)
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {		
		HouseMod mod = (HouseMod) parent.getAdapter().getItem(position);    
        if(mod != null){  	
        	Intent intent = new Intent(this, RentalHouseDetailActivity.class);
        	Bundle bundle = new Bundle();
        	bundle.putInt("HouseModId", mod.getId());
        	intent.putExtras(bundle);
			startActivity(intent);	
        }
	}

	/**
	 * The back arrow and the title label both close the screen.
	 */
	@OnClick(value = { R.id.iv_goback, R.id.tv_label_rental, R.id.iv_search, R.id.iv_clear })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
		case R.id.tv_label_rental:
			finish();
			break;
		case R.id.iv_search:
			doSearch();
			break;
		case R.id.iv_clear:
			etSearch.setText("");
			// This must come after setText, because clearing the text fires onTextChanged, which
			// makes the icon visible again.
			iv_clear.setVisibility(View.INVISIBLE);
			// Searching with an empty title refreshes the list without a title condition.
			doSearch();
			break;
		default:
			break;
		}	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		// Window features must be requested before setContentView adds any content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentalhouse);  
        // The annotated views and click handlers are bound only after the layout is set, so the
        // injected fields are null before this call.
        ViewUtils.inject(this);
        
    	Intent intent = getIntent();
    	Bundle bundle = intent.getExtras();
    	// A caller may pass a ready filter under "HouseFilter"; without extras the default filter
    	// uses type 1 and requests 10 items at a time.
    	if(bundle != null){
    		mFilter = (HouseFilter)bundle.getSerializable("HouseFilter");
    	}else{
    		mFilter = new HouseFilter();
    		mFilter.setFilterType(1);
    		mFilter.setRequestItemCount(10);//设置请求条数
    	}
    	  	    
    	// The filter fragment is declared in the layout. Its init gets the activity as context and
    	// as FilterListener, together with the shared filter.
    	mFilterFragment = ((HouseListFilterFragment)getFragmentManager().findFragmentById(R.id.fg_houselistfilter));
    	mFilterFragment.init(this, mFilter, this);
        
        mAdapter = new RentalHouseAdapter(this, mPullToRefreshListView);
        mPullToRefreshListView.setAdapter(mAdapter);
        // The processor fills mAdapter and reports to this activity as its DataListener; getData
        // starts the first load.
        mDataProcessor = new HouseListProcessor(mFilter, mAdapter, this);
        mDataProcessor.getData();
        
        initEditSreach();
        
     	setGuideResId(R.drawable.guide_house_list);          
	}

	@Override
	public void onFilterChanged() {
		// Called by the filter fragment and by doSearch. The processor reloads with the current
		// filter values.
		mDataProcessor.refreshData();
	}

	@Override
	public void onRequestData() {
		mDataProcessor.getData();
	}
	
	@ViewInject(R.id.et_search)
	private EditText etSearch;
	@ViewInject(R.id.iv_clear)
	ImageView iv_clear;
	@ViewInject(R.id.iv_search)
	ImageView iv_search;
	
	/**
	 * Wires the search box: any edit shows the clear icon, and the keyboard's search action or
	 * Enter runs doSearch.
	 */
	public void initEditSreach() {
		// 搜索功能
		etSearch.setTextColor(getResources().getColor(R.color.tv_gray));
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				iv_clear.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Some IME actions arrive with a null KeyEvent, hence the null check before reading the
		// key code. Returning true consumes the action.
		etSearch.setOnEditorActionListener(new OnEditorActionListener() {// Enter点击事件
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean isHandled = false;
						// 点击搜索按钮
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							doSearch();
							isHandled = true;
						}
						return isHandled;
					}
				});
	}

	/**
	 * 执行搜索
	 */
	private void doSearch() {
		// The box's whole text becomes the filter title, so an empty box sets an empty title.
		mFilter.setTitle(etSearch.getText().toString());				
        onFilterChanged();
		// Hides the soft keyboard after the list refresh has been requested.
		InputMethodManager imm = (InputMethodManager) 
				getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etSearch.getWindowToken(),
				0); // 隐藏输入键盘
	}
	
	
	@Override
	public void onDataArrived(Object data) {
		
	}
	
    @Override
    protected void onDestroy() {

    	super.onDestroy();
        // Stops the processor's work, so no result arrives for a destroyed screen.
        mDataProcessor.finishTask();
    }




}
