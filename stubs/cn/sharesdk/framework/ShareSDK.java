// Stand-in for ShareSDK's ShareSDK class (2.x API), written from the app's callers (the detail activities).
// The stand-in OnekeyShare shares through Android's own share intent, so there is no service to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
		// nothing to set up: see OnekeyShare.show
	}
}
