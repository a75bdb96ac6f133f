/*
 * Loads the preference hierarchy directly into a PreferenceActivity.
 */
package com.alritor.weather;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * API 11及以下的设置界面，与SettingsFragment相同，由R.xml.settings生成。
 */
public class SettingsOldActivity extends PreferenceActivity {
	/**
	 * The annotation only silences the warning for addPreferencesFromResource, which is deprecated
	 * on PreferenceActivity.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
