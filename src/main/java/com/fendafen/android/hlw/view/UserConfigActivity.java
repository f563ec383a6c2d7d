/*
 * Settings screen that loads the saved configuration for the logged-in user, or for id 0 when no
 * one is logged in. It shows the image-download and push switches in two radio groups, and each
 * toggle writes straight into userConfigMod. Leaving through the back arrow or the back key stamps
 * the current user id on the config, saves it through userConfigInterface and publishes it as
 * MyApplication.userConfigMod. The remaining entries open the password, feedback and QR screens,
 * run a background version check, or log out.
 */
package com.fendafen.android.hlw.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.ParameterValueInterface;
import com.fendafen.android.hlw.bll.UserConfigInterface;
import com.fendafen.android.hlw.bll.impl.ParmeterValueIMPL;
import com.fendafen.android.hlw.bll.impl.UserConfigIMPL;
import com.fendafen.android.hlw.bll.impl.UserIMPL;
import com.fendafen.android.hlw.entity.UserConfigMod;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

public class UserConfigActivity extends Activity{

	@ViewInject(R.id.iv_goback) ImageView iv_goback;
	@ViewInject(R.id.txtDownImg)  TextView  txtDownImg;
	@ViewInject(R.id.txtPush)  TextView  txtPush;
	@ViewInject(R.id.txtUpdatePWD)  TextView  txtUpdatePWD;
	@ViewInject(R.id.txtRecommendRQ)  TextView  txtRecommendRQ;
	@ViewInject(R.id.txtAbout)  TextView  txtAbout;
	@ViewInject(R.id.txtUpdateApp)  TextView  txtUpdateApp;
	@ViewInject(R.id.txtFeedback)  TextView  txtFeedback;
	@ViewInject(R.id.btnLoginOut)  Button  btnLoginOut;
	@ViewInject(R.id.txtTitle)  TextView  txtTitle;
	@ViewInject(R.id.rgDownImg) RadioGroup  rgDownImg;
	@ViewInject(R.id.rgPush) RadioGroup  rgPush;
	/**
	 * Created once in onCreate and reused for loading on entry and saving on exit.
	 */
	UserConfigInterface userConfigInterface;
	/**
	 * Working copy of the switches; listeners mutate it in place and it is only persisted on exit.
	 */
	UserConfigMod userConfigMod;
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_setting);
		ViewUtils.inject(this);
		// Must exist before the config is loaded below.
		userConfigInterface = new UserConfigIMPL();
		//监听图片下载开关的选择
		rgDownImg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both groups share checkRadioButton, which reads the checked id from whichever
                // group fired.
                checkRadioButton(group);  //判断组中哪个按钮被选中 
			}
		});
		//监听推送开关的选择
		rgPush.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  
		        
		        @Override  
		        public void onCheckedChanged(RadioGroup group, int checkedId) {  
		        	checkRadioButton(group);  //判断组中哪个按钮被选中 
		        }  
	    }); 
		// A guest session (no userMod) reads and later saves the config stored under user id 0.
		if(MyApplication.userMod == null){
			userConfigMod = new UserConfigMod();
			userConfigMod = userConfigInterface.getUserConfigByID(0);
			userConfigMod.setUserID(0);
		}
		else{
			userConfigMod = userConfigInterface.getUserConfigByID(MyApplication.userMod.getId());}
		// Runs after the listeners are attached, so the check calls in setUIValue fire them and
		// write the loaded values back into userConfigMod unchanged.
		setUIValue();
    }
	//返回
	@OnClick(R.id.iv_goback)	
	private void onClickGoBack(View v){
		// The id is resolved at exit time, giving 0 for a guest and the logged-in id otherwise.
		int userId= 0;
		if(MyApplication.userMod == null){
			userId = 0;
		}
		else{
			userId=MyApplication.userMod.getId();}
		userConfigMod.setUserID(userId);
		userConfigInterface.addUserConfig(userConfigMod);
		// Published so other screens see the new switches without reloading them.
		MyApplication.userConfigMod = userConfigMod;
		finish();
	}
	//重写KeyDown函数，监听KeyCode
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // Saves exactly as onClickGoBack does but does not call finish; the super call's default
	    // back handling closes the screen.
	    if (keyCode == event.KEYCODE_BACK){
	    	int userId = 0;
	    	if(MyApplication.userMod == null){
				userId = 0;
			}
			else{
				userId=MyApplication.userMod.getId();}
    		userConfigMod.setUserID(userId);
    		userConfigInterface.addUserConfig(userConfigMod);
    		MyApplication.userConfigMod = userConfigMod;
	    } 
	    return super.onKeyDown(keyCode, event); 
	} 
	//赋设置初始值到界面
	private void setUIValue(){
		try{
			// Appends to whatever the label already holds, so the layout text is kept as a prefix;
			// if the package lookup throws, the label stays as it was.
			txtUpdateApp.setText(txtUpdateApp.getText() + " 当前版本:"+getVersionName());
		}
		catch(Exception ex){
			ex.printStackTrace();
		}	
		// true maps to the "open" button and false to the "close" button of each group.
		rgDownImg.check(userConfigMod.getInternetImgSwitch() == true ? R.id.rtnOpenImg: R.id.rtnCloseImg);
		rgPush.check(userConfigMod.getPushSwitch() == true ? R.id.rtnOpenPush: R.id.rtnClosePush);
		// Guests have no password to change and no session to end, so both entries are hidden.
		if(MyApplication.userMod == null){
			txtUpdatePWD.setVisibility(View.GONE);
			btnLoginOut.setVisibility(View.GONE);
		}
	}
	// 根据选中的按钮更新图片下载和推送开关
	private void checkRadioButton(RadioGroup group) {
		// One switch serves both groups because the four button ids are distinct; any other id,
		// such as -1 when nothing is checked, changes nothing.
		switch(group.getCheckedRadioButtonId()){
			case R.id.rtnOpenImg:
				userConfigMod.setInternetImgSwitch(true);
				break;
			case R.id.rtnCloseImg:
				userConfigMod.setInternetImgSwitch(false);
				break;
			case R.id.rtnOpenPush:
				userConfigMod.setPushSwitch(true);
				break;
			case R.id.rtnClosePush:
				userConfigMod.setPushSwitch(false);
				break;
			}
	}
	//获取当前版本号
	private String getVersionName() throws Exception {  
		// 获取packagemanager的实例  
		PackageManager packageManager = getPackageManager();  
		// getPackageName()是当前应用的包名  
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
		// versionName is the version string from the app's own manifest, compared later with the
		// server's answer.
		String version = packInfo.versionName;  
		return version;  
	} 	
	//监听事件
	@OnClick({R.id.txtUpdatePWD,R.id.txtFeedback,R.id.txtRecommendRQ,R.id.txtAbout,R.id.txtUpdateApp,R.id.btnLoginOut})
	private void UpdatePWD(View v){
		int id = v.getId();
		Intent intent = new Intent();
		switch(id){
			case R.id.txtUpdatePWD:
				// Password change and feedback both need a logged-in user; guests are sent to
				// login or registration instead.
				if(MyApplication.userMod == null){
					intent.setClass(this, UserLoginReg.class);
				}
				else{
					intent.setClass(this, UserUpdatePWD.class);}
				startActivity(intent);
				break;
			case R.id.txtFeedback:
				if(MyApplication.userMod == null){
					intent.setClass(this, UserLoginReg.class);
				}
				else{
					intent.setClass(this, UserFeedback.class);}
				startActivity(intent);
				break;
			case R.id.txtRecommendRQ:
				intent.setClass(this, UserQRActivity.class);
				startActivity(intent);
				break;
			case R.id.txtUpdateApp:
				// The server query runs off the UI thread; the dialog is built in onPostExecute.
				new getVersionTask().execute();
				break;
			case R.id.btnLoginOut:
				// Logout deletes the stored default user, clears the shared session and closes the
				// screen without saving the config.
				new UserIMPL().DelDefaultUser();
				MyApplication.userMod = null;
				finish();
		}
	}
	
	/**
	 * Raw AsyncTask whose background step returns the version string reported by checkVersion.
	 */
	private class getVersionTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			ParameterValueInterface parameterValueInterface = new ParmeterValueIMPL();
			String version = parameterValueInterface.checkVersion();
			return version;
		}
		@Override
		protected void onPostExecute(Object result) {
			final String version = result.toString();
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(UserConfigActivity.this);
			try {
				// Exact string equality: any difference from the local versionName, e.g. "1.2"
				// against "1.3", is offered as an update.
				if(version.equals(getVersionName())){
					alertDialog.setMessage("当前已是最新版本!");
					alertDialog.show();
				}
				else{
					alertDialog.setMessage("有新的版本更新是否开始更新!");
					// Not cancelable, so the user has to choose one of the two buttons.
					alertDialog.setCancelable(false);
					alertDialog.setNegativeButton("开始更新", new DialogInterface.OnClickListener(){   
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// ACTION_VIEW hands the download link to whatever app handles it,
							// usually a browser.
							Uri uri = Uri.parse("https://downloads.example/app/house.apk");
							Intent intent = new Intent(Intent.ACTION_VIEW,uri);
							intent.setData(uri);
							startActivity(intent);
						}
					});
					// The "取消" button only dismisses the dialog.
					alertDialog.setPositiveButton("取消",new DialogInterface.OnClickListener() {					
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialog.show();	
				}
			} catch (Exception e) {
				// If getVersionName throws, no dialog is shown at all.
				e.printStackTrace();
			}
		}
	}
}
