/*
 * Covers the push service started by the boot broadcast, for a logged-in user with two saved
 * houses. With push off, each house gets a notice (ids 1000 and 1001) that opens its detail
 * screen. With push on, a new-version notice comes first and nothing follows within the test. A
 * further test checks that a second start keeps a single polling thread and that destroying the
 * service ends it.
 */
package com.fendafen.android.hlw.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.ServerRunner;
import com.fendafen.android.hlw.bll.impl.HouseIMPL;
import com.fendafen.android.hlw.bll.impl.UserIMPL;
import com.fendafen.android.hlw.view.MyApplication;
import com.fendafen.android.hlw.view.SecondHandHouseDetailActivity;
import com.fendafen.android.hlw.view.UserConfigActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push notices: after the boot broadcast the service posts the new-version notice and the notices of the user's houses. */
@RunWith(ServerRunner.class)
public class PushTest {
	/**
	 * Drains the main looper and re-checks up to 200 times, 50 ms apart; the final assert makes a
	 * timeout fail the test.
	 */
	static void waitFor(BooleanSupplier ok) throws InterruptedException {
		for (int i = 0; i < 200 && !ok.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(ok.getAsBoolean());
	}

	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Records every notification posted through the application's NotificationManager, keyed by
	 * id.
	 */
	ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	@Before
	public void started() throws InterruptedException {
		waitFor(() -> !MyApplication.cityUrl.isEmpty());
	}

	/** A logged-in user with two houses in their list on the server. */
	static void login(String phone) {
		// login reads MyApplication.userMod right after RegUser, so registration must leave the
		// new user logged in.
		new UserIMPL().RegUser(phone, "pw1", "吴九");
		// Houses 102 and 108 are saved in this order, and the push-off test expects their notices
		// in the same order.
		new HouseIMPL().SetUserHouse(MyApplication.userMod.getId(), 102, 0);
		new HouseIMPL().SetUserHouse(MyApplication.userMod.getId(), 108, 0);
	}

	/** The boot broadcast: the receiver starts the service. */
	void boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// The receiver's service start is only recorded. The test checks that it names
		// MessagePushService and then creates and starts the service itself.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(MessagePushService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(MessagePushService.class, service).create().startCommand(0, 1);
	}

	static String text(Notification n) {
		return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void withPushOffTheUsersHousesAreNoticedEachOpeningItsHouse() throws Exception {
		login("13300007777");
		UserConfigActivity set = Robolectric.buildActivity(UserConfigActivity.class).setup().get();
		// Push is switched off on the settings screen, and the screen is left before the boot.
		set.findViewById(R.id.rtnClosePush).performClick();
		set.findViewById(R.id.iv_goback).performClick();
		boot();
		waitFor(() -> notices.size() == 2);
		for (int i = 0; i < 2; i++) {
			// Notice ids count up from 1000, in the order the houses were saved.
			Notification n = notices.getNotification(1000 + i);
			assertEquals("安居房讯:您定制的房源有新上架信息，点击进入查看", text(n));
			Intent open = shadowOf(n.contentIntent).getSavedIntent();
			assertEquals(SecondHandHouseDetailActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(i == 0 ? 102 : 108, open.getIntExtra("HouseModId", 0));
		}
	}

	@Test
	public void withPushOnANewVersionIsNoticedFirst() throws Exception {
		login("13300008888");
		boot();
		waitFor(() -> notices.size() == 1);
		Notification n = notices.getNotification(1000);
		assertEquals("安居房讯:有新的版本，点击开始更新下载", text(n));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("https://update.example/dow/House.apk", open.getDataString());
		Thread.sleep(500); // the service now waits its ten minutes
		// No second notice may appear within the pause above.
		assertNull(notices.getNotification(1001));
	}

	static long pollers() {
		// Counts live threads in the whole JVM whose class's simple name is MessageThread.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getSimpleName().equals("MessageThread")).count();
	}

	@Test
	public void aSecondStartKeepsOnePollingThreadAndStoppingEndsIt() throws Exception {
		login("13300009999");
		// A baseline is taken because services from earlier tests may still be waiting, and the
		// checks below compare against it.
		long before = pollers(); // other tests' services still wait
		ServiceController<MessagePushService> s = Robolectric.buildService(MessagePushService.class).create().startCommand(0, 1);
		waitFor(() -> notices.size() == 1); // the version notice: the thread now waits its ten minutes
		s.startCommand(0, 2); // the receiver's next broadcast
		// A second start on the same service, while its thread waits, must raise the count by one,
		// not two.
		assertEquals(before + 1, pollers());
		s.destroy();
		// After destroy, the count must fall back to the baseline within about 10 s.
		waitFor(() -> pollers() == before);
	}
}
