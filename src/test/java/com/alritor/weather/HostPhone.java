/*
 * Supplies the shared test environment: a stub weather server run as a child JVM with HTTP proxied
 * to it, a shadowed network and storage state, and helpers that pump the main looper while the
 * app's background threads run. Tests call startServer and prepare in setup and finishThreads
 * afterwards; the server and the proxy settings are JVM-wide and outlive a single test.
 */
package com.alritor.weather;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Gives the Robolectric host a phone's state (network info with type names, mounted storage) and
 * points the JVM's HTTP proxy at the weather server replacement in stubs/server, started once.
 */
final class HostPhone {
	private static Process server;

	private HostPhone() {}

	/** Starts the weather server replacement once per JVM and routes HTTP through it. */
	static synchronized void startServer() throws Exception {
		if (server == null) {
			int port;
			// Binding port 0 lets the OS pick a free port. The socket is closed at once so the
			// child process can bind the same port.
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			File root = new File(System.getProperty("basedir", "."));
			// Runs the server's single source file with the same Java installation, from the
			// project directory, so the relative path resolves.
			server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
					"stubs/server/WeatherServer.java", String.valueOf(port))
					.directory(root).redirectErrorStream(true).start();
			BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
			String line;
			// Blocks until the server prints a line containing "listening", echoing any earlier
			// output. If the output ends first, the loop ends too.
			while ((line = out.readLine()) != null && !line.contains("listening")) {
				System.out.println(line);
			}
			// Destroys the child process when the JVM ends, which covers runs whose tests never
			// call stopServer.
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
			// An empty non-proxy list sends even local hosts through the proxy. Only http URLs are
			// affected, since no https proxy is set.
			System.setProperty("http.nonProxyHosts", "");
		}
	}

	static synchronized void stopServer() {
		if (server != null) {
			server.destroy();
			// Clearing the field lets a later startServer launch a fresh process.
			server = null;
		}
	}

	/**
	 * Today's clock, a connected network (Wi-Fi when asked) whose infos carry type names, and
	 * mounted storage.
	 */
	static void prepare(boolean wifi) {
		// Sets the shadow clock to the host's current time, so the app works with today's date.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		int type = wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
		// The same info becomes both the entry for its type and the active network, so either
		// lookup sees a connected network.
		NetworkInfo active = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
				true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(type, active);
		shadowOf(cm).setActiveNetworkInfo(active);
		// Every known info gets a type name that matches its type, not only the new one. Anything
		// other than Wi-Fi is named MOBILE.
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName",
					info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** No active network. */
	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the active network is cleared and the per-type infos stay, so calling prepare again
		// restores connectivity.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Runs the main looper until the condition holds, while background threads work. */
	static boolean await(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			// Each round runs everything posted to the main looper, then checks the condition and
			// sleeps 50 ms of real time.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		// One last pass after the deadline, so a result posted during the final sleep still
		// counts. A timeout of 0 gives just this single check, and a timeout returns false rather
		// than throwing.
		shadowOf(Looper.getMainLooper()).idle();
		return condition.getAsBoolean();
	}

	/**
	 * Waits for the app's background threads, so that none posts to the main looper after the
	 * test that started them has ended and Robolectric has reset it for the next one.
	 */
	static void finishThreads() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Threads are matched by their class name. Only Thread subclasses in the app's package
			// are joined; a plain Thread running an app Runnable is not.
			if (thread.getClass().getName().startsWith("com.alritor.")) {
				// Waits up to 30 s for each thread, then moves on.
				thread.join(30000);
			}
		}
	}

	static void idleFor(long millis) {
		// Runs the tasks due within that span of looper time, without sleeping.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
