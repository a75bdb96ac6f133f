/*
 * Fills the about screen from resources: the app name string, and the version name from AppUpdater
 * with a fixed label in front of it.
 */
package com.alritor.weather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alritor.util.AppUpdater;

/**
 * 关于：应用名称与版本号。
 */
public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		((TextView) findViewById(R.id.aboutName)).setText(R.string.app_name);
		((TextView) findViewById(R.id.aboutVersion)).setText("版本：" + AppUpdater.getVersionName(this));
	}
}
