package com.fendafen.android.hlw;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's shadow of Activity answers getCurrentFocus only with a view set by the test; this one (robolectric.properties)
 * falls back to Android's own answer, the window's focused view, which the list screens' keyword search hides the keyboard from.
 */
@Implements(android.app.Activity.class)
public class RealFocus extends ShadowActivity {
	@RealObject
	android.app.Activity real;

	@Implementation
	protected View getCurrentFocus() {
		View set = super.getCurrentFocus();
		return set != null ? set : reflector(RealActivity.class, real).getCurrentFocus();
	}

	@ForType(android.app.Activity.class)
	interface RealActivity {
		@Direct
		View getCurrentFocus();
	}
}
