/*
 * Handles in-app updates: showUpdateDialog offers a version, and its update button goes through
 * UpdateClickListener to startDownload, which shows a horizontal ProgressDialog and starts a
 * DownloadThread with it. downloadApk streams a URL into an .apk under JmWeather/update on
 * external storage and reports the byte count to such a dialog. installApk hands a file to the
 * system installer. The version lookups read package info for a fixed package name.
 */
package com.alritor.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//软件自动更新工具类
public final class AppUpdater {
	private final static String rootDir = Environment.getExternalStorageDirectory() + "/JmWeather";
	
	/**
	 * Returns -1 when the fixed package name is not found; the exception is only printed.
	 */
	public final static int getVersionCode(final Context context) {
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo("com.alritor.weather", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public final static File downloadApk(final String urlStr, final ProgressDialog pd, final String versionName) throws IOException {
		// Returns null without connecting when external storage is not mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  
            HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();  
            conn.setConnectTimeout(5000);  
            // getContentLength is -1 when the response declares no length.
            pd.setMax(conn.getContentLength());  
            InputStream inStream = conn.getInputStream();  
            File file = new File(rootDir + "/update");                
            if (!file.exists()) {  
                file.mkdirs();  
            }  
            // Example: versionName 2.1 writes JmWeather/update/JmWeather_v2.1.apk and replaces any
            // file of that name.
            file = new File(rootDir + "/update/JmWeather_v" + versionName + ".apk");  
            FileOutputStream fos = new FileOutputStream(file);  
            BufferedInputStream bis = new BufferedInputStream(inStream);  
            try {
                byte[] buffer = new byte[1024];  
                int len;  
                int total = 0;  
                // Progress is cumulative, so three full 1024-byte reads report 1024, 2048, then
                // 3072.
                while ((len =bis.read(buffer)) != -1) {  
                    fos.write(buffer, 0, len);  
                    total += len;  
                    pd.setProgress(total);  
                }  
            } finally {
                // The streams close even when copying throws, and the IOException still reaches
                // the caller.
                fos.close();  
                bis.close();  
                inStream.close();
            }
            return file;
		}
		return null;
	}
	
	public final static void showUpdateDialog(final Context context, final String versionName, final String description, final String urlStr) {
		final StringBuffer message = new StringBuffer();
		message.append(" 发现新版本:").append(versionName).append(", 是否更新?\n").append(description);  
        new AlertDialog.Builder(context).setTitle("软件更新")  
            .setMessage(message.toString())  
            .setPositiveButton("更新", new UpdateClickListener(urlStr, context, versionName))  
            .setNegativeButton("取消", new CancelDismissListener())
            .create().show();
	}
	
	public final static void installApk(final File file, final Context context) {  
        Intent intent = new Intent();   
        intent.setAction(Intent.ACTION_VIEW);   
        // The package-archive MIME type makes the system offer the package installer for this file
        // URI.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");   
        context.startActivity(intent);   
	}
	
	public final static void startDownload(final String urlStr, final Context context, final String versionName) {  
        // The dialog is shown on the calling thread before the worker starts, and that same
        // instance goes to DownloadThread.
        ProgressDialog pd = new ProgressDialog(context);  
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();
        DownloadThread downloadThread = new DownloadThread(urlStr, pd, versionName, context);  
        downloadThread.start();  
	}
	
	/**
	 * Returns an empty string when the package is not found.
	 */
	public final static String getVersionName(final Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo("com.alritor.weather", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	public final static void showLatestVersionDialog(final Context context) {
		final StringBuffer message = new StringBuffer();
		message.append("您使用的已是最新版！*^_^*");  
        new AlertDialog.Builder(context).setTitle("软件更新")  
            .setMessage(message.toString())  
            .setPositiveButton("确定", new NoOpClickListener()).create().show();  
	}
}
