package com.fendafen.android.hlw;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's own shadows of TabActivity and TabHost keep the tabs in a list and start no activity; these shadows
 * take their place (robolectric.properties) and let Android's code run, so that MainActivity's tabs host their
 * activities.
 */
public class TabShadows {
	@Implements(TabActivity.class)
	public static class Activity extends ShadowTabActivity {
		@RealObject
		TabActivity real;

		@Implementation
		protected TabHost getTabHost() {
			// @Direct calls TabActivity's own method rather than ShadowTabActivity's version.
			return reflector(RealTabActivity.class, real).getTabHost();
		}

		@Implementation
		protected TabWidget getTabWidget() {
			return reflector(RealTabActivity.class, real).getTabWidget();
		}

		@Implementation
		protected android.app.Activity getCurrentActivity() {
			// The real current activity, so that callers see the activity the tab actually
			// started.
			return reflector(RealActivityGroup.class, real).getCurrentActivity();
		}
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	/**
	 * Empty for the same reason: TabSpec's real code runs.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	/** A tab's activity is launched by ActivityThread.startActivityNow, which asks this of a system context Robolectric lacks. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class SdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Every intent is treated as an ordinary activity intent.
			return false;
		}
	}

	@ForType(TabActivity.class)
	interface RealTabActivity {
		@Direct
		TabHost getTabHost();

		@Direct
		TabWidget getTabWidget();
	}

	@ForType(ActivityGroup.class)
	interface RealActivityGroup {
		@Direct
		android.app.Activity getCurrentActivity();
	}
}
