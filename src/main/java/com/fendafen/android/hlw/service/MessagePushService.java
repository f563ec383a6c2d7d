/*
 * Runs a started service that posts status-bar notifications from one background thread.
 * onStartCommand sets up the default notification, manager and intent, then starts MessageThread
 * only if no live one exists; onDestroy clears the thread's isRunning flag and interrupts it. The
 * thread first checks once for a different app version when the user's push switch is on. It then
 * loops: it fetches push messages and the user's custom-house matches and posts one notification
 * per house, sleeping between rounds. The notification fields are shared with the thread, which
 * overwrites them, and the ID counter grows with each post.
 */
package com.fendafen.android.hlw.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.ParameterValueInterface;
import com.fendafen.android.hlw.bll.PushMessageInterface;
import com.fendafen.android.hlw.bll.impl.HouseIMPL;
import com.fendafen.android.hlw.bll.impl.ParmeterValueIMPL;
import com.fendafen.android.hlw.bll.impl.PushMessageIMPL;
import com.fendafen.android.hlw.bll.impl.UserConfigIMPL;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.entity.UserConfigMod;
import com.fendafen.android.hlw.view.MainActivity;
import com.fendafen.android.hlw.view.MyApplication;
import com.fendafen.android.hlw.view.SecondHandHouseDetailActivity;
import com.fendafen.android.hlw.xutils.util.LogUtils;

import java.util.Calendar;
import java.util.List;

public class MessagePushService extends Service {
	/**
	 * Null until the first start; onStartCommand checks whether it is still alive so that repeated
	 * starts never run two pollers.
	 */
	private MessageThread messagethread = null; // 系统消息线程
	private Intent messageIntent = null; // 系统消息意图
	private PendingIntent messagePending = null; // 延迟意图
	/**
	 * Starts at 1000 and grows by one after each notify, so later notifications don't replace
	 * earlier ones. It is also the request code for the per-house PendingIntents.
	 */
	private int messageNotificationID = 1000; // 系统消息ID
	private Notification messageNotification = null; // 通知栏消息
	private NotificationManager messageNotificatioManager = null; // 通知栏消息管理

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// 获取推送信息，测试数据
	public String getServerMessage() {
		// The loop treats a null or empty result as nothing to do. Since this returns a fixed
		// non-empty string, every round goes on to fetch.
		return "yes!";
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A repeated start, such as from the broadcast receiver, keeps the running thread and its
		// sleep schedule unchanged.
		if (messagethread != null && messagethread.isAlive()) // 消息线程已在运行
			return super.onStartCommand(intent, flags, startId);

		// 创建新通知
		messageNotification = new Notification();
		// 设置显示在手机最上边的状态栏的图标
		messageNotification.icon = R.drawable.ic_launcher1;
		// 当当前的notification被放到状态栏上的时候，提示内容
		messageNotification.tickerText = "新消息";
		// 添加声音提示
		messageNotification.defaults = Notification.DEFAULT_SOUND;
		// 获取通知栏管理服务
		messageNotificatioManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// 定义Intent，这里使用显示Intent
		messageIntent = new Intent(this, MainActivity.class);
		// 使用PendingIntent来包装Intent，使得延迟执行
		messagePending = PendingIntent.getActivities(this, 0, new Intent[] { messageIntent }, 0);
		// 把FLAG_AUTO_CANCEL加入到通知的标志里面
		messageNotification.flags = Notification.FLAG_AUTO_CANCEL;

		messagethread = new MessageThread(); // 开启线程接受消息
		// The flag is set before start() so that the loop condition holds on its first check.
		messagethread.isRunning = true;
		messagethread.start();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		if (messagethread != null) { // 停止消息线程
			// Clearing the flag alone would not end a thread parked in a multi-hour sleep. The
			// interrupt wakes it with an InterruptedException, the loop's catch absorbs it, and
			// the false flag then ends the loop.
			messagethread.isRunning = false;
			messagethread.interrupt();
		}
		super.onDestroy();
	}

	/**
	 * [获取应用程序版本名称信息]
	 * 
	 * @return 当前应用的版本名称
	 */	
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}

	private class MessageThread extends Thread {
		public boolean isRunning = true;

		@Override
		public void run() {
			// 推送新版本更新信息
			try {
				// If no user is logged in, userMod is null and this throws. The outer catch then
				// skips the version check entirely and the thread goes straight to the loop.
				UserConfigMod u = new UserConfigIMPL().getUserConfigByID(MyApplication.userMod.getId());
				ParameterValueInterface iparemeter = new ParmeterValueIMPL();
				// 获得最新版本号
				String vs = iparemeter.checkVersion();
				
				LogUtils.e(MessagePushService.this.getVersionName());
				
				if (u.getPushSwitch()) {
					// 判断版本号
					if (vs != null && vs.length() > 2 && !vs.equals(MessagePushService.this.getVersionName())) {

						Uri uri = Uri.parse("https://update.example/dow/House.apk");
						Intent i = new Intent(Intent.ACTION_VIEW, uri);

						// 指定的Uri上的数据。
						i.setData(uri);
						messageIntent = i;
						// Request code 0 here, while house notifications use the ID counter.
						messagePending = PendingIntent.getActivities(MessagePushService.this, 0, new Intent[] { messageIntent }, 0);
						String format = String.format("安居房讯:有新的版本，点击开始更新下载");
						messageNotification = new Notification.Builder(MessagePushService.this).setSmallIcon(R.drawable.ic_launcher1).setTicker("新消息").setContentTitle("新消息").setContentText(format).setContentIntent(messagePending).setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND).build();
						// 发送该通知
						messageNotificatioManager.notify(messageNotificationID, messageNotification);
						messageNotificationID++;
						// This delays the polling loop by 10 minutes only when an update notice
						// was posted. Otherwise the loop starts at once.
						sleep(10*60*1000); // 10分钟执行一次
					}
				}
			} catch (Exception e) {
				
			}
			
			

			// Each round fetches server messages and custom houses for the logged-in user, then
			// sleeps until the next round.
			while (isRunning) {
				String message;
				try {
					message = getServerMessage();

					if (message == null || "".equals(message)) {
						// nothing to do
					} else {
						PushMessageInterface i = new PushMessageIMPL();

						// With no logged-in user the loop breaks and the thread ends. Only a new
						// onStartCommand, which sees a dead thread, starts polling again.
						if (MyApplication.userMod != null) {
							int userid = MyApplication.userMod == null ? 0
									: MyApplication.userMod.getId();

							i.getPushMessageByServer(10, 1, userid);

							// 获取定制房源消息
							HouseIMPL hi = new HouseIMPL();
							List<HouseMod> list = hi.getHouseListByUserCustom(userid);

							if (list != null && list.size() > 0) {
								for (HouseMod m : list) {
									messageIntent = new Intent(MessagePushService.this, SecondHandHouseDetailActivity.class).putExtra("HouseModId", m.getId());
									// Using the distinct notification ID as the request code keeps
									// each house's PendingIntent separate. With a shared code and
									// flags 0, Android would hand back the earlier PendingIntent
									// with the first house's extra.
									messagePending = PendingIntent.getActivities(MessagePushService.this, messageNotificationID, new Intent[] { messageIntent }, 0);

									String format = String.format("安居房讯:您定制的房源有新上架信息，点击进入查看");

									messageNotification = new Notification.Builder(MessagePushService.this).setSmallIcon(R.drawable.ic_launcher1).setTicker("新消息").setContentTitle("新消息").setContentText(format).setContentIntent(messagePending).setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND).build();
									// 发送该通知
									messageNotificatioManager.notify(messageNotificationID, messageNotification);
									messageNotificationID++;
								}

									// 半天检查一次
									Calendar c = Calendar.getInstance();
									c.setTimeInMillis(System.currentTimeMillis());
									int hour = c.get(Calendar.HOUR_OF_DAY);

									// Sleeps until about two hours past the next noon or midnight,
									// ignoring minutes. At hour 9 it sleeps 12-9+2 = 5 hours (to
									// about 14:00); at hour 20 it sleeps 24-20+2 = 6 hours (to
									// about 02:00). The largest value, 14 hours in milliseconds
									// (50,400,000), fits in an int.
									if (hour <= 12) {
										sleep(1000 * 60 * 60 * (12 - hour + 2));
									} else {
										sleep(1000 * 60 * 60 * (24 - hour + 2));
									}
							} else {
								// No matching houses, so it retries sooner.
								sleep(10*60*1000); // 10分钟执行一次
							}
						} else {
							break;
						}
					}
				} catch (Exception e) {
					// Failures, including the interrupt from onDestroy, are logged, and the loop
					// runs again while isRunning is still true.
					e.printStackTrace();
				}
			}
		}
	}
}
