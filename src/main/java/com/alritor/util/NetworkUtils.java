/*
 * Provides network helpers for the UI. Two of them show modal notices with one confirm button that
 * dismisses them. The third is a reachability probe that counts a URL as reachable only when its
 * response decodes as an image.
 */
package com.alritor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

//网络工具类
public final class NetworkUtils {
	public final static void showNoNetworkDialog(final Context context) {
		final StringBuffer message = new StringBuffer();
        message.append("无法连接网络，请检查网络连通性！");
        new AlertDialog.Builder(context)
            .setTitle("温馨提示").setMessage(message.toString())
            .setPositiveButton("确定", new DismissDialogListener())
            .create().show();
	}
	
	public final static boolean isUrlReachable(String urlStr) {
		// Any exception, including a malformed URL or an I/O error, gives false, and so does a
		// response BitmapFactory cannot decode. The probe blocks the calling thread.
		boolean reachable = true;
		InputStream is = null;
		try {
			URL url = new URL(urlStr);
			URLConnection connection = url.openConnection();
			connection.connect();
			is = connection.getInputStream();
			Bitmap bmp = BitmapFactory.decodeStream(is);
			if (bmp == null)
				reachable = false;
		} catch (Exception e) {
			e.printStackTrace();
			reachable = false;
		} finally {
			// Closes the stream only when the connection got far enough to open it.
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return reachable;
	}

	public final static void showServerErrorDialog(final Context context) {
		final StringBuffer message = new StringBuffer();
        message.append("无法连接服务器，请稍后再试！");
        new AlertDialog.Builder(context)
            .setTitle("温馨提示").setMessage(message.toString())
            .setPositiveButton("确定", new DismissErrorListener())
            .create().show();
	}
}
