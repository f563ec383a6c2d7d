/*
 * Lays a guide image over the activity's content until it is tapped once, and remembers each
 * dismissal under the image's resource entry name in the "guide" preferences.
 */
package com.fendafen.android.hlw.widget;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 带引导图的Activity：第一次打开时在界面上显示引导图片，点击后消失，不再显示
 */
public class BaseActivity extends Activity {
	private static final String PREFS_GUIDE = "guide";

	/**
	 * 子类在onCreate中setContentView之后调用，设置引导图片的资源id
	 */
	protected void setGuideResId(int resId) {
		final String key = getResources().getResourceEntryName(resId);
		final SharedPreferences sp = getSharedPreferences(PREFS_GUIDE, MODE_PRIVATE);
		if (sp.getBoolean(key, false)) {
			return;
		}
		// Adding to android.R.id.content puts the image over the layout from setContentView, which
		// is why that call has to come first.
		final ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		final ImageView guide = new ImageView(this);
		guide.setImageResource(resId);
		guide.setScaleType(ImageView.ScaleType.FIT_XY);
		guide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				content.removeView(guide);
				// The flag is set only on a tap, so leaving the activity without tapping shows the
				// guide again next time.
				sp.edit().putBoolean(key, true).commit();
			}
		});
		content.addView(guide, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
