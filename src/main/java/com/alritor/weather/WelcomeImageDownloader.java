/*
 * Background thread that fetches the image at the static welcomeImageUrl into the static
 * welcomeBitmap and saves it as JPEG to welcome.jpg in the app's files directory. Fetch errors are
 * printed, and the file step is skipped only when welcomeBitmap is null afterwards.
 */
package com.alritor.weather;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class WelcomeImageDownloader extends Thread {
    final MainActivity activity;
    
	WelcomeImageDownloader(final MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// The thread was built without a Runnable, so super.run() does nothing here.
		super.run();
		// A null or empty URL skips both the download and the write.
		if (MainActivity.welcomeImageUrl != null && !MainActivity.welcomeImageUrl.equals("")) {
			try {
				InputStream in = new URL(MainActivity.welcomeImageUrl).openStream();
				// decodeStream returns null for data it cannot decode. An IOException leaves any
				// earlier welcomeBitmap in place, and that earlier image is what gets written.
				MainActivity.welcomeBitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			// 下载失败时不写文件
			if (MainActivity.welcomeBitmap == null) {
				return;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Quality 100 is the highest JPEG setting, and the whole encoded image is held in
			// memory before the file write.
			MainActivity.welcomeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			try {
				byte[] buffer = out.toByteArray();
				File file = new File(
						activity.getFilesDir() + "/welcome.jpg");
				// Opening a FileOutputStream on an existing welcome.jpg truncates it, so each
				// write replaces the old image.
				FileOutputStream outStream = new FileOutputStream(
						file);
				BufferedOutputStream bout = new BufferedOutputStream(
						outStream);
				bout.write(buffer);
				// Closing the buffered stream flushes the bytes and closes the file stream under
				// it.
				bout.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
