package com.fendafen.android.hlw.newmapapi.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class MapUtils {

	/** Lays the view out at its own size and draws it into a bitmap (a map marker's icon). */
	public static Bitmap convertViewToBitmap(View view) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
