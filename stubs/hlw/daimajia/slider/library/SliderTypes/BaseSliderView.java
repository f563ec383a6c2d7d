// Stand-in for BaseSliderView of the AndroidImageSlider library (repackaged under hlw.daimajia), written from
// the app's callers: one page of a SliderLayout with an image (from a URL or a drawable id), a description,
// a scale type and a click listener. URL images load over HttpURLConnection on a background thread.
package hlw.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class BaseSliderView {

	public enum ScaleType {
		CenterCrop, CenterInside
	}

	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}

	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

	protected final Context mContext;
	private String mUrl;
	private int mRes;
	private String mDescription;
	private ScaleType mScaleType = ScaleType.CenterCrop;
	private OnSliderClickListener mOnSliderClickListener;
	private View mView;

	protected BaseSliderView(Context context) {
		mContext = context;
	}

	public BaseSliderView image(String url) {
		mUrl = url;
		return this;
	}

	public BaseSliderView image(int res) {
		mRes = res;
		return this;
	}

	public BaseSliderView description(String description) {
		mDescription = description;
		return this;
	}

	public BaseSliderView setScaleType(ScaleType type) {
		mScaleType = type;
		return this;
	}

	public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
		mOnSliderClickListener = listener;
		return this;
	}

	public String getDescription() {
		return mDescription;
	}

	/** The page's view, made on first use; a tap on it goes to the click listener. */
	public View getView() {
		if (mView == null) {
			mView = createView();
			mView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnSliderClickListener != null) {
						mOnSliderClickListener.onSliderClick(BaseSliderView.this);
					}
				}
			});
		}
		return mView;
	}

	protected abstract View createView();

	protected void bindImage(final ImageView target) {
		target.setScaleType(mScaleType == ScaleType.CenterInside ? ImageView.ScaleType.CENTER_INSIDE
				: ImageView.ScaleType.CENTER_CROP);
		if (mUrl == null) {
			target.setImageResource(mRes);
			return;
		}
		final String url = mUrl;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					final Bitmap bitmap;
					try {
						InputStream in = conn.getInputStream();
						bitmap = BitmapFactory.decodeStream(in);
						in.close();
					} finally {
						conn.disconnect();
					}
					sMainHandler.post(new Runnable() {
						@Override
						public void run() {
							target.setImageBitmap(bitmap);
						}
					});
				} catch (IOException e) {
					Log.e("BaseSliderView", "can't load " + url, e);
				}
			}
		}).start();
	}
}
