/*
 * Shows a fixed layout in a window without a title bar and closes on the back button, which
 * ViewUtils.inject binds to onClickBack.
 */
package com.fendafen.android.hlw.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

/** 推荐二维码 */
public class UserQRActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because window features cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_rq);
		ViewUtils.inject(this);
	}

	@OnClick(R.id.iv_goback)
	private void onClickBack(View v) {
		finish();
	}
}
