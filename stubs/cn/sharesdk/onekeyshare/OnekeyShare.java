// Stand-in for ShareSDK's OnekeyShare (2.x), written from the app's callers (the detail activities): show()
// hands the title, text and URL to Android's own share intent (ACTION_SEND, text/plain, in a chooser
// titled with the notification title). The sharing service itself is not rebuilt, so what only its
// platforms use (notification icon, title link, image, site) is taken and left aside.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	private String mChooserTitle;
	private String mTitle;
	private String mText;
	private String mUrl;

	public void setNotification(int icon, String title) {
		mChooserTitle = title;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		mText = text;
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
		send.putExtra(Intent.EXTRA_TEXT, mText + "\n" + mUrl);
		context.startActivity(Intent.createChooser(send, mChooserTitle));
	}
}
