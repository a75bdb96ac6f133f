/*
 * Reads an asset one byte at a time, XORs each byte with 0x99 to restore the image data, and
 * decodes the result with BitmapFactory.
 */
package com.alritor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

//读取assets下的特殊加密bmp工具类
public final class AssetBitmapLoader {
	public final static Bitmap loadXorBitmap(final Context context, final String filepath) {
    	List<Byte> bytes = new ArrayList<Byte>();
        Bitmap result = null;
        // Returns null when the asset cannot be opened or read, or when the restored bytes are not
        // a decodable image.
        try (InputStream in = context.getAssets().open(filepath)) {
            int temp;
            while(true) {
            	temp = in.read();
            	if(temp < 0) break;
            	bytes.add((byte)(temp ^ 0x99));
            }
			byte[] byteArr = new byte[bytes.size()];
			for(int i = 0; i < bytes.size(); i++) {
				byteArr[i] = bytes.get(i);
			}
			result = BitmapFactory.decodeByteArray(byteArr, 0, bytes.size());
			System.out.println(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
