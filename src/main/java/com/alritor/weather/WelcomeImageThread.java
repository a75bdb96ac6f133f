/*
 * Downloads the image at UpdateService.lastUrl and saves it as welcome.jpg in the service's files
 * directory, re-encoded as JPEG at quality 100. LockStatusHandler starts it when the server
 * reports a later end value.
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

final class WelcomeImageThread extends Thread {
	
	final UpdateService service;
	
	private Bitmap welcomeBitmap = null;
	WelcomeImageThread(UpdateService service) {
		this.service = service;
	}
	
	public final void run() {
		super.run();
		if (UpdateService.lastUrl != null) {
			try {
				URL url = new URL(UpdateService.lastUrl);
				InputStream inputStream = url.openStream();
				// If the download or decoding fails, welcomeBitmap stays null, so compress below
				// throws; the outer catch logs it and no file is written.
				welcomeBitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
			
			try {
				// 把压缩后的数据存放到baos中
				welcomeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
				//	把ByteArrayOutputStream数据写入图片文件
				byte[] buffer = baos.toByteArray();
				
				// The FileOutputStream does not append, so any earlier welcome.jpg is replaced.
				File file = new File(service.getFilesDir() + "/welcome.jpg");  
				@SuppressWarnings("resource")
				FileOutputStream fout = new FileOutputStream(file);
				BufferedOutputStream bos = new BufferedOutputStream(fout);
				bos.write(buffer);
				// Closing the buffered stream flushes it and closes fout as well.
				bos.close();
			} catch (Exception e3) {
				e3.printStackTrace();
			}
		}
	}
}
