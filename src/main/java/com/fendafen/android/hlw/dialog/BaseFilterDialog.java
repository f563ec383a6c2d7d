/*
 * Base dialog holding the shared layout with min/max text fields, an OK button and a list that
 * subclasses fill. This onCreate must run before a subclass touches mListView, because it inflates
 * dialog_filter_base and looks the views up. Pressing OK parses both fields, hands the pair to the
 * subclass's setCustomValue when either bound is non-zero, then hides the keyboard and closes.
 */
package com.fendafen.android.hlw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.view.MyApplication;
import com.fendafen.android.hlw.xutils.util.LogUtils;

public abstract class BaseFilterDialog extends Dialog implements
		View.OnClickListener {
	protected MyApplication myApplication;
	protected EditText etMin;
	protected EditText etMax;
	protected TextView btnSure;
	protected ListView mListView;
	protected FilterListener mFilterListener;

	public BaseFilterDialog(Context context, int theme, FilterListener listener) {
		super(context, theme);
		// The cast throws unless the application class is MyApplication or a subclass of it.
		myApplication = (MyApplication) context.getApplicationContext();
		mFilterListener = listener;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.dialog_filter_base);
		etMin = (EditText) findViewById(R.id.et_min);
		etMax = (EditText) findViewById(R.id.et_max);
		btnSure = (TextView) findViewById(R.id.btn_sure);
		btnSure.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.lv_listview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			double min = 0.0;
			double max = 0.0;
			// The pattern accepts forms such as "12", "12.", "12.5" and ".5", while empty text, a
			// lone "." or a sign leave the bound at 0.0.
			if (etMin.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")) { // 不是数字（如单独的小数点）按未填
				min = Double.parseDouble(etMin.getText().toString().trim());
			}
			if (etMax.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")) {
				max = Double.parseDouble(etMax.getText().toString().trim());
			}
			// 0.0 stands for an unset bound, so "0" typed in both fields counts as no input, while
			// "50" with an empty max gives setCustomValue(50.0, 0.0).
			if (min != 0.0 || max != 0.0) {
				setCustomValue(min, max);
				Toast.makeText(this.getContext(), min + " - " + max,
						Toast.LENGTH_LONG).show();
			}
			// 在dialog关闭之前执行该段代码，隐藏键盘
			InputMethodManager imm = (InputMethodManager) myApplication.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden through the field's window token before dismiss so it does
			// not stay open after the dialog closes.
			imm.hideSoftInputFromWindow(etMin.getWindowToken(), 0);
			
			dismiss();
			break;
		default:
			LogUtils.e("default");
			dismiss();
		}
	}

	/** 具体实现 */
	public abstract void setCustomValue(double min, double max);

}
