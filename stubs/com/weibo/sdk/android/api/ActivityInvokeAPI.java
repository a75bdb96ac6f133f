// Stand-in for the Sina weibo SDK's ActivityInvokeAPI: opens a user's page in the installed weibo client.
package com.weibo.sdk.android.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class ActivityInvokeAPI {

	// Throws when no installed app handles the client's intent.
	public static void openUserInfoByUid(Activity activity, String uid) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sinaweibo://userinfo?uid=" + uid));
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			throw new ActivityNotFoundException("未安装微博客户端");
		}
		activity.startActivity(intent);
	}
}
