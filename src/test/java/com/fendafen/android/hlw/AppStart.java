/*
 * Starts MainActivity under Robolectric with the local WebService that ServerRunner launches. The
 * test then waits until the background tasks settle, renders the screen at 1080x1920 into a PNG,
 * and prints every visible text.
 */
package com.fendafen.android.hlw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendafen.android.hlw.view.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of the app as the host runs it (README "Start"): the stand-in WebService in-process, MyApplication and its
 * launcher MainActivity started on a 1080x1920 phone, the start-up work let finish, the screen written to
 * target/start.png and the texts on it printed.
 */
@RunWith(ServerRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// AsyncTask's default pool. An empty queue with no active thread means the start-up tasks
		// are done.
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Ends after five quiet checks in a row, about 250 ms, or after 200 rounds, about 10 s. A
		// task seen running resets the count to 0.
		for (int idle = 0, i = 0; idle < 5 && i < 200; i++) {
			// Draining the main looper each round lets onPostExecute callbacks run, and these may
			// queue further tasks.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			idle = tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() ? idle + 1 : 0;
		}
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// EXACTLY specs force 1080x1920 pixels, which matches the 360x640 dp xxhdpi qualifiers at
		// a scale of 3.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + file.getAbsolutePath());
		printTexts(root);
	}

	/**
	 * Walks the view tree depth first and prints only shown TextViews with non-empty text, in tree
	 * order. Buttons are TextViews too, so their labels are printed as well.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
