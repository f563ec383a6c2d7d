package com.fendafen.android.hlw.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendafen.android.hlw.entity.FeatureMod;

/**
 * 房源特色标签：显示特色名称，颜色取自FeatureMod（#RRGGBB）
 */
public class TagBase extends TextView {

	public TagBase(Context context, FeatureMod feature) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		// This is 4 dp in pixels, e.g. 8 px at density 2; top and bottom padding get half of it.
		int padding = (int) (4 * density);
		setSingleLine(true);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		setPadding(padding, padding / 2, padding, padding / 2);
		setText(feature.getFeatureName());
		if (feature.getTextColor() != null && !feature.getTextColor().isEmpty()) {
			// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
			// malformed colour stops the constructor; null or empty keeps the default colour.
			setTextColor(Color.parseColor(feature.getTextColor()));
		}
		if (feature.getBackColor() != null && !feature.getBackColor().isEmpty()) {
			GradientDrawable background = new GradientDrawable();
			background.setCornerRadius(2 * density);
			background.setColor(Color.parseColor(feature.getBackColor()));
			setBackground(background);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.rightMargin = padding;
		setLayoutParams(params);
	}
}
