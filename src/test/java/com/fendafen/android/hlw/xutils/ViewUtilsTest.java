/*
 * Checks ViewUtils.inject on a hand-built tree holding views with ids 1, 2 and 3. A private field
 * gets the view with its id, a field whose id is absent stays null, and a private method receives
 * clicks for id 2. An item click on the list inside a wrapper that is not an AdapterView still
 * reaches the OnItemClick method.
 */
package com.fendafen.android.hlw.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnItemClick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewUtilsTest {

	/** Like PullToRefreshListView: a wrapper that is no AdapterView, holding its list. */
	public static class Wrapper extends FrameLayout {
		final ListView list;

		public Wrapper(Context context) {
			super(context);
			list = new ListView(context);
			addView(list);
		}

		/**
		 * The item click at the end is performed on this inner list, so the binding for id 3 has
		 * to reach it through the wrapper.
		 */
		public ListView getRefreshableView() {
			return list;
		}
	}

	static class Holder {
		@ViewInject(1)
		private TextView title;
		@ViewInject(9)
		TextView absent;
		View clicked;
		/**
		 * Stays -1 until the item handler runs.
		 */
		int itemPosition = -1;

		/**
		 * No view has id 8, and the click on id 2 must still be bound.
		 */
		@OnClick({ 2, 8 })
		private void onClickButton(View v) {
			clicked = v;
		}

		@OnItemClick(3)
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			itemPosition = position;
		}
	}

	@Test
	public void injectsFieldsAndBindsHandlers() {
		Context context = RuntimeEnvironment.getApplication();
		LinearLayout root = new LinearLayout(context);
		TextView title = new TextView(context);
		title.setId(1);
		Button button = new Button(context);
		button.setId(2);
		Wrapper wrapper = new Wrapper(context);
		wrapper.setId(3);
		root.addView(title);
		root.addView(button);
		root.addView(wrapper);

		Holder holder = new Holder();
		ViewUtils.inject(holder, root);

		assertSame(title, holder.title);
		assertNull(holder.absent);
		button.performClick();
		assertSame(button, holder.clicked);
		// The list has no adapter, so position 4 and id 4 go straight to the listener.
		wrapper.getRefreshableView().performItemClick(null, 4, 4);
		assertEquals(4, holder.itemPosition);
	}
}
