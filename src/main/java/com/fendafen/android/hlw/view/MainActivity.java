/*
 * Hosts the app's four main screens as tabs of a TabHost, each tab running its own activity, and
 * switches them from four image buttons rather than standard tab indicators. A button click maps
 * to an index 0–3, and setCurrentSelect switches the tab by its tag and moves the selected state
 * between buttons, with mCurrentSelect recording which button is highlighted. The back key goes
 * through a two-press exit: a first press arms a static flag for two seconds, and a second press
 * inside that window ends the process.
 */
package com.fendafen.android.hlw.view;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends TabActivity{
	private TabHost mHost;
	@ViewInject(R.id.tab_item_index)
	ImageView ivIndex;
	@ViewInject(R.id.tab_item_map)
	ImageView ivMap;
	@ViewInject(R.id.tab_item_upload)
	ImageView ivUpload;
	@ViewInject(R.id.tab_item_mine)
	ImageView ivMine;
	private RadioGroup tabItems;
	ImageView[] mBtnList;
	private int mCurrentSelect;

	@OnClick({R.id.tab_item_index,R.id.tab_item_map,R.id.tab_item_upload,R.id.tab_item_mine})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_item_index:
			setCurrentSelect(0);
			break;
		case R.id.tab_item_map:
			setCurrentSelect(1);
			break;
		case R.id.tab_item_upload:
			setCurrentSelect(2);
			break;
		case R.id.tab_item_mine:
			setCurrentSelect(3);
			break;
		}
	}
	/**
	 * Expects sel in 0–3, the same order as mBtnList and as the tab tags added in
	 * initResourceRefs; it returns at once when sel is already current, so repeated clicks on the
	 * same button do nothing.
	 */
	private void setCurrentSelect(int sel)
	{
		if(mCurrentSelect == sel)
			return;

		mBtnList[mCurrentSelect].setSelected(false);
		switch (sel)
		{
		case 0:
			mHost.setCurrentTabByTag("INDEX");
			break;
		case 1:
			mHost.setCurrentTabByTag("MAP");
			break;
		case 2:
			mHost.setCurrentTabByTag("UPLOAD");
			break;
		case 3:
			mHost.setCurrentTabByTag("MINE");
			break;
		}
		mBtnList[sel].setSelected(true);
		mCurrentSelect = sel;
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		// 把titlebar隐藏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Views are injected only after the layout is set, so the annotated ImageViews exist
		// before mBtnList is built from them.
		setContentView(R.layout.activity_main);
		//xutils控件注解
        ViewUtils.inject(this);
		initResourceRefs();
		mBtnList = new ImageView[]{ivIndex,ivMap,ivUpload,ivMine};
		// Starting at 1 lets the next call get past the early return: setCurrentSelect(0) clears
		// button 1's selected state, switches to INDEX and selects button 0.
		mCurrentSelect = 1;
		setCurrentSelect(0);
	}

	@SuppressWarnings("deprecation")
	private void initResourceRefs() {
		mHost = getTabHost();

		mHost.addTab(mHost.newTabSpec("INDEX").setIndicator("INDEX")
				.setContent(new Intent(this, IndexActivity.class)));

		mHost.addTab(mHost.newTabSpec("MAP").setIndicator("MAP")
				.setContent(new Intent(this, BaiDuMap.class)));

		// The UPLOAD tab's content is chosen once, when the tabs are built: the house history
		// screen if a user was loaded, otherwise the login/register screen, each given the extra
		// main=true.
		if(MyApplication.userMod != null){
			Intent intent = new Intent(this, HouseHistory.class);
			intent.putExtra("id", R.id.llUserHouse);
			intent.putExtra("main", true);
			mHost.addTab(mHost.newTabSpec("UPLOAD").setIndicator("UPLOAD")
					.setContent(intent));
		}
		else{
			mHost.addTab(mHost.newTabSpec("UPLOAD").setIndicator("UPLOAD")
					.setContent(new Intent(this, UserLoginReg.class).putExtra("main", true)));
		}
		mHost.addTab(mHost.newTabSpec("MINE").setIndicator("MINE")
				.setContent(new Intent(this, UserInfoActivity.class)));
		
	}

	private void initSettings() {
		tabItems.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.tab_item_index:
					mHost.setCurrentTabByTag("INDEX");
					break;
				case R.id.tab_item_map:
					mHost.setCurrentTabByTag("MAP");
					break;
				case R.id.tab_item_upload:
					mHost.setCurrentTabByTag("UPLOAD");
					break;
				case R.id.tab_item_mine:
					mHost.setCurrentTabByTag("MINE");
					break;
				}
				
			}
		});
	}
	/**
	 * Static, so the armed state is shared by every MainActivity instance; it is reset from the
	 * Timer's own thread.
	 */
	private static Boolean isExit = false; 

	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		
		if(keyCode==KeyEvent.KEYCODE_BACK){							

			exitBy2Click();		
			
		}
		return false;

	}
	private void exitBy2Click() { 
		
			// Example: a press at 0 s arms the flag and shows the toast; a press at 1.5 s finds it
			// set and exits, while a press at 2.5 s finds it already cleared by the timer and arms
			// it again.
			if (!isExit) { 
					isExit = true; 
			 Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			 Timer tExit = new Timer();
				tExit.schedule(new TimerTask() {
					
					@Override
					public void run() {
						isExit = false; 
						tExit.cancel();
						
					}
				}, 2000);
					}	 
				else { 

					this.finish(); 

					System.exit(0); 
		
		
					} 
		
		}
}
