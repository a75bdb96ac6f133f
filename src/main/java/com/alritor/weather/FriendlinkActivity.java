/*
 * Shows a fixed text naming the site and forum hosts in one TextView; the text is set once in
 * onCreate from a constant field.
 */
package com.alritor.weather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 友情链接：使用说明中提到的官网与论坛。
 */
public class FriendlinkActivity extends Activity {
	private final String friendlinkText = "云帆网官网：tq.yunfan.example\n\n云帆论坛：bbs.yunfan.example";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friendlink);
		((TextView) findViewById(R.id.friendlinkText)).setText(friendlinkText);
	}
}
