// Stand-in for TextSliderView of the AndroidImageSlider library (repackaged under hlw.daimajia), written from
// the app's callers: a slider page showing its image with the description, if any, along its bottom.
package hlw.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TextSliderView extends BaseSliderView {

	public TextSliderView(Context context) {
		super(context);
	}

	@Override
	protected View createView() {
		FrameLayout page = new FrameLayout(mContext);
		ImageView image = new ImageView(mContext);
		page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		bindImage(image);
		if (getDescription() != null) {
			TextView text = new TextView(mContext);
			text.setText(getDescription());
			text.setTextColor(Color.WHITE);
			text.setBackgroundColor(0x77000000);
			text.setSingleLine(true);
			int pad = (int) (6 * mContext.getResources().getDisplayMetrics().density);
			text.setPadding(pad, pad, pad, pad);
			page.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		}
		return page;
	}
}
