package com.fendafen.android.hlw;

import com.fendafen.webservice.WebService;

import java.io.IOException;

/** Starts the stand-in WebService once per JVM and points the app's URLs at it (the HTTP proxy setting). */
public class TestServer {
	public static synchronized void start() {
		// A set port means the server is already running.
		if (System.getProperty("http.proxyPort") != null)
			return;
		try {
			// The value start(0) returns becomes the proxy port.
			System.setProperty("http.proxyPort", String.valueOf(WebService.start(0)));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
	}
}
