/*
 * Confirming logout from the Weibo nick dialog records a stat event, clears every entry in the
 * JMWEATHER_WEIBO preferences, shows a success toast and finishes the share activity.
 */
package com.alritor.weather;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

final class WeiboLogoutListener implements
		DialogInterface.OnClickListener {


	final WeiboNickClickListener owner;
	
	WeiboLogoutListener(WeiboNickClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		StatService.onEvent(this.owner.owner.activity, "weiboLogout", "新浪微博注销", 1);
		dialog.dismiss();
		// owner.owner is the WeiboNickHandler behind the nick listener, and its activity is the
		// share screen.
		SharedPreferences prefs = this.owner.owner.activity.getSharedPreferences("JMWEATHER_WEIBO", Context.MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		// commit writes the cleared preferences synchronously, before the activity finishes.
		editor.commit();
		Toast.makeText(this.owner.owner.activity
				.getApplicationContext(), "注销成功",
				Toast.LENGTH_LONG).show();
		this.owner.owner.activity.finish();

	}

}
