// Stand-in for the Tencent weibo SDK's Util: values kept in SharedPreferences, and the config file shipped beside it.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Util {
	private static final String PREFS = "TENCENT_WEIBO_SDK";

	// "" for a key never saved.
	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveSharePersistent(Context context, String key, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void clearSharePersistent(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public static Properties getConfig() {
		Properties config = new Properties();
		try (InputStream in = Util.class.getResourceAsStream("config.properties")) {
			config.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return config;
	}
}
