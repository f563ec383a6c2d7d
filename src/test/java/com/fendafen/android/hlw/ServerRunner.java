package com.fendafen.android.hlw;

import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/** Robolectric with the stand-in WebService started before the application is created: its start-up task calls it at once. */
public class ServerRunner extends RobolectricTestRunner {
	public ServerRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		// Started in the constructor, before any application is created; TestServer starts it only
		// once per JVM.
		TestServer.start();
	}

	/** The test's background tasks (the application's start-up among them) end within the test, so no result of theirs reaches the next test's start. */
	@Override
	protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
		try {
			// Read through the test's class loader, because Robolectric loads android classes in
			// its sandbox; the runner's own AsyncTask would be a different class.
			ThreadPoolExecutor tasks = (ThreadPoolExecutor) bootstrappedMethod.getDeclaringClass().getClassLoader()
					.loadClass("android.os.AsyncTask").getField("THREAD_POOL_EXECUTOR").get(null);
			// Waits at most 200 × 50 ms = 10 s, then continues regardless.
			for (int i = 0; i < 200 && (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()); i++)
				Thread.sleep(50);
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
		super.afterTest(method, bootstrappedMethod);
	}
}
