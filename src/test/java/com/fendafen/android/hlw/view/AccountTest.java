/*
 * Drives the account screens under Robolectric against the local WebService. It covers
 * registration with an SMS code, login from the Mine tab, the Mine screen, settings, password
 * change, feedback, the update check and logout. restart imitates an app restart: it clears the
 * static user and config, then runs the start-up task's doInBackground on the test thread.
 * UserIMPL is called to prepare accounts and to check what the server stored.
 */
package com.fendafen.android.hlw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.ServerRunner;
import com.fendafen.android.hlw.bll.impl.UserIMPL;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Registration, login, the Mine tab and the settings screen, against the stand-in WebService. */
@RunWith(ServerRunner.class)
public class AccountTest {
	/**
	 * Works like a plain poll, but idles the looper once more after the condition holds, so
	 * callbacks posted with the final result also run.
	 */
	static void waitFor(BooleanSupplier ok) throws InterruptedException {
		for (int i = 0; i < 200 && !ok.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(ok.getAsBoolean());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * True only when the latest dialog is still showing and its message view contains the text, so
	 * a dismissed dialog counts as no message.
	 */
	static boolean dialogSays(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView t = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
		return t != null && t.getText().toString().contains(text);
	}

	/** A restart: the application's start-up task reads the saved default user and its settings again. */
	static void restart() {
		MyApplication.userMod = null;
		MyApplication.userConfigMod = null;
		((MyApplication) RuntimeEnvironment.getApplication()).new WebServiceThread().doInBackground();
	}

	@Before
	public void started() throws InterruptedException {
		waitFor(() -> !MyApplication.cityUrl.isEmpty());
	}

	@Test
	public void registerWithTheSmsCode() throws Exception {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// The login screen fills in the user name from this line number, without the +86 country
		// prefix, as the next check shows.
		shadowOf(tm).setLine1Number("+8613800001111");
		UserLoginReg a = Robolectric.buildActivity(UserLoginReg.class).setup().get();
		assertEquals("13800001111", a.txtUserName.getText().toString());
		a.findViewById(R.id.btnUserReg).performClick();
		a.txtUserNameReg.setText("13800001111");
		a.txtUserPwdReg.setText("pw1");
		a.txtUserPwdRegRes.setText("pw1");
		a.txtRealName.setText("张三");
		a.txtUserCode.setText("-1"); // before any code was asked for, no typed code passes
		a.findViewById(R.id.btnUserReg).performClick();
		assertEquals("请检查验证码.", a.txtUserCode.getError().toString());
		a.findViewById(R.id.btnUserGetCode).performClick();
		// code is set once the code request has returned.
		waitFor(() -> a.code != null);
		// Once a code is asked for, the button counts down from 60 seconds.
		assertEquals("60秒", a.btnGetCode.getText().toString());
		// The code with an extra leading zero is still rejected, so the typed text must match
		// exactly, not just as a number.
		a.txtUserCode.setText("0" + a.code);
		a.findViewById(R.id.btnUserReg).performClick();
		assertEquals("请检查验证码.", a.txtUserCode.getError().toString());
		a.txtUserCode.setText(a.code);
		a.findViewById(R.id.btnUserReg).performClick();
		// On success the screen finishes and the new account becomes the saved default user.
		waitFor(a::isFinishing);
		assertEquals("张三", new UserIMPL().GetDefaultUser().getUserName());
		// After 61 s of looper time the countdown has ended, and the button offers a new code.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新验证", a.btnGetCode.getText().toString());
	}

	@Test
	public void loginFromTheTabShowsTheUserOnMine() throws Exception {
		// Registering saves a default user; both the saved user and userMod are cleared so the tab
		// starts logged out.
		new UserIMPL().RegUser("13900002222", "pw1", "李四");
		new UserIMPL().DelDefaultUser();
		MyApplication.userMod = null;
		// the third tab of MainActivity when nobody is logged in
		UserLoginReg login = Robolectric.buildActivity(UserLoginReg.class, new Intent().putExtra("main", true)).setup().get();
		login.txtUserName.setText("13900002222");
		login.txtPwd.setText("bad");
		login.findViewById(R.id.btnUserLogin).performClick();
		// A wrong password shows an error dialog and starts no activity.
		waitFor(() -> dialogSays("账号密码错误"));
		login.txtPwd.setText("pw1");
		login.findViewById(R.id.btnUserLogin).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// restart reads the saved default user again, so the Mine screen shows the name and the
		// logged-in panel.
		restart();
		UserInfoActivity mine = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		assertEquals("李四", mine.lblUserName.getText().toString());
		assertEquals(View.VISIBLE, mine.llIsLogin.getVisibility());
	}

	@Test
	public void settingsPasswordFeedbackUpdateAndLogout() throws Exception {
		new UserIMPL().RegUser("13700003333", "pw1", "王五");
		UserInfoActivity mine = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		mine.findViewById(R.id.btnUserSetting).performClick();
		assertEquals(UserConfigActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		UserConfigActivity set = Robolectric.buildActivity(UserConfigActivity.class).setup().get();
		// Image download and push are switched off and the screen is left. After the restart, push
		// reads false and rtnCloseImg is the checked radio button.
		set.findViewById(R.id.rtnCloseImg).performClick();
		set.findViewById(R.id.rtnClosePush).performClick();
		set.findViewById(R.id.iv_goback).performClick();
		restart();
		assertFalse(MyApplication.userConfigMod.getPushSwitch());
		set = Robolectric.buildActivity(UserConfigActivity.class).setup().get();
		assertEquals(R.id.rtnCloseImg, set.rgDownImg.getCheckedRadioButtonId());

		set.findViewById(R.id.txtUpdateApp).performClick();
		waitFor(() -> dialogSays("有新的版本"));
		// The dismiss leaves no dialog showing, so later dialogSays checks see only newer dialogs.
		ShadowDialog.getLatestDialog().dismiss();

		set.findViewById(R.id.txtUpdatePWD).performClick();
		assertEquals(UserUpdatePWD.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		UserUpdatePWD pwd = Robolectric.buildActivity(UserUpdatePWD.class).setup().get();
		pwd.txtOldPWD.setText("bad");
		pwd.txtNewPWD.setText("pw2");
		pwd.txtConfirmPWD.setText("pw2");
		pwd.findViewById(R.id.btnConfirmEdit).performClick();
		waitFor(() -> dialogSays("原密码输入错误"));
		pwd.txtOldPWD.setText("pw1");
		pwd.findViewById(R.id.btnConfirmEdit).performClick();
		waitFor(() -> dialogSays("密码修改成功"));
		assertFalse(pwd.isFinishing()); // the message stays until it is closed, then the screen
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pwd.isFinishing());
		assertTrue(new UserIMPL().UserLogin("13700003333", "pw2") > 0);
		// A second screen changes the password again and is closed right after the click. The
		// server still applies the change, as the poll for a pw3 login shows.
		UserUpdatePWD left = Robolectric.buildActivity(UserUpdatePWD.class).setup().get();
		left.txtOldPWD.setText("pw2");
		left.txtNewPWD.setText("pw3");
		left.txtConfirmPWD.setText("pw3");
		left.findViewById(R.id.btnConfirmEdit).performClick();
		left.onBackPressed(); // back before the answer: no message on the closed screen
		waitFor(() -> new UserIMPL().UserLogin("13700003333", "pw3") > 0);
		new HouseListTest().appStarted(); // the task has ended and handed on its answer
		// The closed screen must not show the success message.
		assertFalse(dialogSays("密码修改成功"));

		set.findViewById(R.id.txtFeedback).performClick();
		assertEquals(UserFeedback.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		UserFeedback feedback = Robolectric.buildActivity(UserFeedback.class).setup().get();
		feedback.findViewById(R.id.btnConfirmEdit).performClick();
		// With the contact field empty, the field shows an error.
		assertEquals("输入内容不能为空!", feedback.txtContact.getError().toString());
		feedback.txtContact.setText("13700003333");
		feedback.txtOpinion.setText("房源很全");
		feedback.findViewById(R.id.btnConfirmEdit).performClick();
		waitFor(() -> dialogSays("已经提交"));

		// Logging out removes the saved default user, so after restart userMod stays null.
		set.findViewById(R.id.btnLoginOut).performClick();
		restart();
		assertNull(MyApplication.userMod);
	}
}
