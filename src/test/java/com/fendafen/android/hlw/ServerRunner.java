package com.fendafen.android.hlw;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/** Robolectric with the stand-in WebService started before the application is created: its start-up task calls it at once. */
public class ServerRunner extends RobolectricTestRunner {
	public ServerRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		TestServer.start();
	}
}
