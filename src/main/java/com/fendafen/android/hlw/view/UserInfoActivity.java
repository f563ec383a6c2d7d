/*
 * "Mine" page that shows either a logged-in panel with name and level or a logged-out panel,
 * depending on MyApplication.userMod. SetLogin redraws the page from that shared user on create,
 * resume and restart. Login, settings and logout done on other screens therefore appear when the
 * user comes back. Clicks open login/registration, the settings screen, or HouseHistory with the
 * clicked row's view id. Guests are sent to login for every row except llUserHouseHistory.
 */
package com.fendafen.android.hlw.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.entity.UserMod;
import com.fendafen.android.hlw.widget.BaseActivity;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

public class UserInfoActivity extends BaseActivity {
	@ViewInject(R.id.lblTitle)	TextView	lblTitle;
	@ViewInject(R.id.btnUserLoginReg) Button btnUserLoginReg;
	@ViewInject(R.id.btnUserSetting) Button btnUserSetting;
	@ViewInject(R.id.lblUserName) TextView lblUserName;
	@ViewInject(R.id.llIsLogin)	LinearLayout  llIsLogin;
	@ViewInject(R.id.llNoLogin)	LinearLayout  llNoLogin;	
	@ViewInject(R.id.lblUserLevel) TextView lblUserLevel; 
	@ViewInject(R.id.llUserCustomHouse)	LinearLayout  llUserCustomHouse;
	@ViewInject(R.id.llUserHouse)	LinearLayout  llUserHouse;
	@ViewInject(R.id.llUserHouseHistory)	LinearLayout  llUserHouseHistory;
	@ViewInject(R.id.llUserPhoneHistory)	LinearLayout  llUserPhoneHistory;
	@ViewInject(R.id.llUserScreenHistory)	LinearLayout  llUserScreenHistory;
	@ViewInject(R.id.lblUserCustom)	TextView	lblUserCustom;
	@ViewInject(R.id.lblUserHouse)	TextView	lblUserHouse;
	@ViewInject(R.id.lblUserHouseHistory)	TextView	lblUserHouseHistory;
	@ViewInject(R.id.lblUserPhoneHistory)	TextView	lblUserPhoneHistory;
	@ViewInject(R.id.lblUserScreenHistory)	TextView	lblUserScreenHistory;
		
	//加载页面自动触发的特性方法
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		// Fields and @OnClick handlers are only bound after this call, so nothing may touch the
		// views before it.
		ViewUtils.inject(this);//注解方式，必须添加
		//判断是否已经登录，给用户以及图标赋值
		SetLogin(MyApplication.userMod);
		// Passes this page's guide image to BaseActivity.
		setGuideResId(R.drawable.guide_mine);
	}
	//登录或注册
	@OnClick(R.id.btnUserLoginReg)
	public void btnUserLoginRegClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this, UserLoginReg.class);
		startActivity(intent);
		fileList();
	}
	
	public void SetLogin(UserMod userMod){
		// Writes its argument into the shared session; callers here pass the current value, so the
		// session stays as it was and only the UI is redrawn.
		MyApplication.userMod = userMod;
		if(MyApplication.userMod!=null)
		{
		    this.llIsLogin.setVisibility(View.VISIBLE);
		    this.llNoLogin.setVisibility(View.GONE);
		    this.lblUserName.setText(MyApplication.userMod.getUserName());
		    // The level is shown after a fixed "用户等级:" prefix.
		    this.lblUserLevel.setText("用户等级:"+MyApplication.userMod.getUserLevel());
		    lblTitle.setText(MyApplication.userMod.getUserName());
		} else {
			llIsLogin.setVisibility(View.GONE);
			llNoLogin.setVisibility(View.VISIBLE);
			// Text is cleared as well as hidden, so a later login never briefly shows the previous
			// user's name.
			lblUserName.setText("");
			lblUserLevel.setText("");
			lblTitle.setText("未登录");
		}
	}
	@Override
	protected void onResume() {
		// The session is re-read on every resume because login and logout happen in other
		// activities.
		SetLogin(MyApplication.userMod);
		super.onResume();
	}
	//退出登录
	public void LoginOut(){
		this.llIsLogin.setVisibility(View.GONE);
		this.llNoLogin.setVisibility(View.VISIBLE);
		MyApplication.userMod = null;
	}
	//设置
	@OnClick(R.id.btnUserSetting)
	private void onClickUserSetting(View v){
	    Intent intent = new Intent();
		intent.setClass(this, UserConfigActivity.class);
		startActivity(intent);
	}
	@OnClick({R.id.llUserCustomHouse,R.id.llUserHouse,R.id.llUserHouseHistory,R.id.llUserPhoneHistory,R.id.llUserScreenHistory})
	public void onClickUserHouseHistory(View view){
		// The logged-out check exempts only llUserHouseHistory; the other four rows require login.
		if(MyApplication.userMod==null && view.getId()!= R.id.llUserHouseHistory){
			Intent intent = new Intent();
			intent.setClass(this, UserLoginReg.class);
			startActivity(intent);
			fileList();
		}else{
	    Intent intent = new Intent();
	    intent.setClass(this, HouseHistory.class);
		// The clicked row's resource id is passed under the key "id", so one HouseHistory screen
		// serves all five rows.
		intent.putExtra("id", view.getId());
		startActivity(intent);
		fileList();
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		SetLogin(MyApplication.userMod);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so no key, including back, gets Activity's default
		// handling here.
		return false;
	}
}
