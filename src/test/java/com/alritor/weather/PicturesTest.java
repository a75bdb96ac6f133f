/*
 * Robolectric tests that drive the weather picture screens: the satellite picture reached from the
 * main screen's menu, its zoom viewer, the animated region page and the radar station picker with
 * its error replies. Every test starts HostPhone's server and prepares it first, and finishes
 * HostPhone's threads afterwards. The open helper takes the intent that the previous screen
 * started, so each click must come before its matching open call. A picture counts as shown once
 * the publish time text appears and a fixed pixel row matches the watermark bitmap. The radar test
 * routes HTTP through a local HttpServer by changing http.proxyPort, and restores the old port
 * after each reply.
 */
package com.alritor.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.alritor.util.AssetBitmapLoader;
import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
	/**
	 * Runs after every test, failing ones included, so threads started through HostPhone are
	 * finished before the next setUp.
	 */
	@After
	public void tearDown() throws Exception {
		HostPhone.finishThreads();
	}

	@Before
	public void setUp() throws Exception {
		HostPhone.startServer();
		HostPhone.prepare(false);
	}

	// The main screen with a stored city, so it starts no weather load of its own.
	private static MainActivity mainScreen() {
		// commit writes synchronously, so the stored city is in place before setup() creates the
		// activity and reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit()
				.putString("cityNum", "101010100").commit();
		// setup() takes the activity through create, start, postCreate, resume and visible, so its
		// views exist when this returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static <T extends Activity> T open(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent it returns. Calling open twice without a click
		// in between therefore gets null and fails at getComponent.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		// Building with the captured intent passes its extras to the new screen.
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.textViewTitle)).getText().toString();
	}

	private static Bitmap shown(Activity a, int id) {
		// Both casts assume the view is an ImageView holding a BitmapDrawable; any other drawable
		// throws ClassCastException.
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
	}

	// The publish time shows and the picture carries the watermark at its lower left.
	private static Bitmap assertPictureShown(Activity a) throws Exception {
		TextView time = a.findViewById(R.id.textViewTime);
		// The prefix only shows that loading has finished; the next line then checks the exact
		// text, with two spaces, today's date and 08:00.
		assertTrue(HostPhone.await(() -> time.getText().toString().startsWith("发布时间："), 20000));
		assertEquals("发布时间：  " + LocalDate.now() + " 08:00", time.getText().toString());
		Bitmap picture = shown(a, R.id.imageViewPic);
		Bitmap mark = AssetBitmapLoader.loadXorBitmap(a, "jmtq.dat");
		// Column 0 of the row 100 pixels above the bottom edge must match the watermark's top-left
		// pixel. For a picture 240 pixels high, that is row 140.
		assertEquals(mark.getPixel(0, 0), picture.getPixel(0, picture.getHeight() - 100));
		// The top-left pixel must differ from the mark, so the match above cannot come from a
		// picture of one uniform colour.
		assertTrue(picture.getPixel(0, 0) != mark.getPixel(0, 0));
		return picture;
	}

	@Test
	public void job13_weatherPictureAndZoomViewer() throws Exception {
		MainActivity main = mainScreen();
		main.findViewById(R.id.buttonWxyt).performClick();
		WxytActivity menu = open(main, WxytActivity.class);
		menu.findViewById(R.id.buttonJyybt24).performClick();
		ShowWeatherpicAcivity show = open(menu, ShowWeatherpicAcivity.class);
		assertEquals("卫星云图", title(show));
		Bitmap picture = assertPictureShown(show);
		assertEquals(320, picture.getWidth());
		show.findViewById(R.id.imageViewPic).performClick();
		// assertSame requires the viewer to show the very Bitmap object that the picture screen
		// holds, not an equal copy.
		assertSame(picture, shown(open(show, ShowPicActivity.class), R.id.imageView));
	}

	@Test
	public void pictureOfflineShowsDialogAndCannotBeOpened() throws Exception {
		HostPhone.offline();
		// The screen is started straight from an intent carrying msgURL, without going through the
		// menu.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWeatherpicAcivity.class)
				.putExtra("msgURL", "http://s1.weatherpics.example/server/?vercode=1&type=weatherpic&pictype=wxyt");
		ShowWeatherpicAcivity show = Robolectric.buildActivity(ShowWeatherpicAcivity.class, intent).setup().get();
		TextView time = show.findViewById(R.id.textViewTime);
		// getText returns a CharSequence, so contentEquals compares its characters with the
		// expected error text.
		assertTrue(HostPhone.await(() -> "网络错误，请检查网络连通性！".contentEquals(time.getText()), 20000));
		assertEquals("无法连接网络，请检查网络连通性！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		show.findViewById(R.id.imageViewPic).performClick();
		// With no picture loaded, a click on the image starts no viewer.
		assertNull(shadowOf(show).getNextStartedActivity());
	}

	@Test
	public void zoomViewerDragPinchAndZoomBounds() {
		// The viewer is built with no intent and shows this static bitmap, so it is set before the
		// build; 320 by 240 is enough for the matrix checks.
		ShowWeatherpicAcivity.weatherBitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		ShowPicActivity viewer = Robolectric.buildActivity(ShowPicActivity.class).setup().get();
		ImageView image = viewer.findViewById(R.id.imageView);
		ViewGroup zoom = viewer.findViewById(R.id.zoomControls);
		// One finger goes down at x = 100 and moves to 130, so the image is translated by 30 and
		// the zoom controls become visible.
		touch(image, MotionEvent.ACTION_DOWN, 1, 0);
		touch(image, MotionEvent.ACTION_MOVE, 1, 30);
		touch(image, MotionEvent.ACTION_UP, 1, 30);
		assertEquals(View.VISIBLE, zoom.getVisibility());
		assertEquals(30f, value(image, Matrix.MTRANS_X), 0.01f);
		// fingers 100 apart, then 200: twice the size
		touch(image, MotionEvent.ACTION_DOWN, 1, 0);
		// The pointer index 1 is shifted into the action bits. The two fingers sit at 100 and 200,
		// which is 100 apart; the move puts the second finger at 300, 200 apart, so the scale
		// becomes 2.
		touch(image, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 100);
		touch(image, MotionEvent.ACTION_MOVE, 2, 200);
		assertEquals(2f, value(image, Matrix.MSCALE_X), 0.01f);

		View zoomOut = zoom.getChildAt(0), zoomIn = zoom.getChildAt(1);
		zoomIn.performClick();
		// After one zoom-in the scale reads 1.25 rather than a multiple of the pinched 2, so the
		// button does not build on the pinch scale.
		assertEquals(1.25f, value(image, Matrix.MSCALE_X), 0.01f);
		// These five clicks would take the level from 1 to 6, but it stops at 5 and the zoom-in
		// control is disabled.
		for (int i = 0; i < 5; i++) {
			zoomIn.performClick();
		}
		assertEquals(5, ShowPicActivity.zoomLevel);
		assertFalse(zoomIn.isEnabled());
		zoomOut.performClick();
		assertTrue(zoomIn.isEnabled());
		// From 4, nine clicks reach the floor of -5; the tenth changes nothing and leaves zoom-out
		// disabled.
		for (int i = 0; i < 10; i++) {
			zoomOut.performClick();
		}
		assertEquals(-5, ShowPicActivity.zoomLevel);
		assertFalse(zoomOut.isEnabled());
		// zoomLevel is static, so leaving the viewer must reset it to 0, or the next viewer would
		// start zoomed.
		viewer.onBackPressed();
		assertEquals(0, ShowPicActivity.zoomLevel);
	}

	private static float value(ImageView image, int index) {
		// getValues fills nine entries in row-major order; MTRANS_X and MSCALE_X are indexes into
		// that array.
		float[] v = new float[9];
		image.getImageMatrix().getValues(v);
		return v[index];
	}

	// One finger at x = 100 + dx, or two fingers 100 + dx apart.
	private static void touch(ImageView image, int action, int fingers, float dx) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// Only the last pointer is offset. With one finger it sits at 100 + dx; with two, the
			// first stays at 100 and dx is their spacing.
			coords[i].x = i == fingers - 1 ? 100 + dx : 100;
		}
		// The arguments are down time and event time 0, the action, the pointer count and arrays,
		// meta and button state 0, x and y precision 1, then device, edge flags, source and flags
		// all 0.
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void job14_animatedSatelliteRegion() throws Exception {
		MainActivity main = mainScreen();
		main.findViewById(R.id.buttonDtt).performClick();
		DttActivity regions = open(main, DttActivity.class);
		regions.findViewById(R.id.ButtonHuanan).performClick();
		WebView web = open(regions, ShowDttActivity.class).findViewById(R.id.webView);
		// The page is loaded asynchronously, so the test waits until some URL has been loaded
		// before checking which one.
		assertTrue(HostPhone.await(() -> shadowOf(web).getLastLoadedUrl() != null, 20000));
		assertEquals("http://s1.tq.weather.example/server/page/wxdtt-huanan.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void job15_radarStationPicker() throws Exception {
		MainActivity main = mainScreen();
		main.findViewById(R.id.buttonDzld).performClick();
		ShowDzldpicAcivity radar = open(main, ShowDzldpicAcivity.class);
		assertEquals("首都单站雷达", title(radar));
		assertPictureShown(radar);
		radar.findViewById(R.id.imageSetting).performClick();
		// The settings button finishes the radar screen as it opens the picker.
		assertTrue(radar.isFinishing());
		DzldCityActivity picker = open(radar, DzldCityActivity.class);
		((Spinner) picker.findViewById(R.id.dzld_provinces)).setSelection(17);
		HostPhone.idleFor(100);
		((Spinner) picker.findViewById(R.id.dzld_city)).setSelection(0);
		HostPhone.idleFor(100);
		picker.findViewById(R.id.dzld_buttonSubmit).performClick();
		HostPhone.idleFor(100);
		assertEquals("已保存“长沙”为单站雷达默认城市", ShadowToast.getTextOfLatestToast());
		ShowDzldpicAcivity saved = open(picker, ShowDzldpicAcivity.class);
		assertEquals("长沙单站雷达", title(saved));
		assertPictureShown(saved);

		// With that picture still held, a reply that is not the picture JSON, or a picture that
		// fails to download, shows the server error.
		String proxyPort = System.getProperty("http.proxyPort");
		// The first reply is not JSON. The second is valid JSON, but its pic path gets a 404 from
		// the fake server. Both must end in the server error text.
		for (String reply : new String[] { "<html><body>服务器维护中</body></html>",
				"{\"weatherpic\":{\"time\":\"09:00\",\"pic\":\"http://s1.forecast.example/server/pic/gone.png\",\"picBig\":\"\"}}" }) {
			HttpServer fake = replying(reply);
			try {
				// Built without an intent, the screen loads the station saved just before.
				TextView time = Robolectric.buildActivity(ShowDzldpicAcivity.class).setup().get().findViewById(R.id.textViewTime);
				assertTrue(HostPhone.await(() -> "无法连接到服务器，请返回重试！".contentEquals(time.getText()), 20000));
			} finally {
				fake.stop(0);
				// Restoring in finally puts back the earlier proxy port even when the wait fails,
				// so later requests keep their route.
				System.setProperty("http.proxyPort", proxyPort);
			}
		}
	}

	// Routes HTTP to a server that answers the reachability probe and gives the reply to each query.
	private static HttpServer replying(String reply) throws Exception {
		byte[] probe;
		// The probe bytes are fetched through the current route before the port is switched, so
		// the fake server can answer the reachability check with the same content.
		try (InputStream in = new URL("http://s1.forecast.example/server/exist.jpg").openStream()) {
			probe = in.readAllBytes();
		}
		// Port 0 lets the system choose a free port, and backlog 0 uses the default.
		HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		fake.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			byte[] body = path.endsWith("exist.jpg") ? probe : reply.getBytes(StandardCharsets.UTF_8);
			// Only paths ending in exist.jpg and the exact path /server/ get 200. For example,
			// /server/pic/gone.png gets 404, with the reply as its body.
			ex.sendResponseHeaders(path.endsWith("exist.jpg") || path.equals("/server/") ? 200 : 404, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		fake.start();
		// Only the proxy port is replaced; the caller restores the previous value once it is done.
		System.setProperty("http.proxyPort", String.valueOf(fake.getAddress().getPort()));
		return fake;
	}
}
