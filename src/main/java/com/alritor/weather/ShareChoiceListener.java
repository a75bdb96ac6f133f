/*
 * Handles the share-target dialog. Choice 0 goes through the weibo SSO SDK and choice 1 through
 * the Tencent weibo SDK. In each case a stored token opens the matching share screen, and without
 * one that service's authorization starts. Any other index does nothing.
 */
package com.alritor.weather;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.weibo.sdk.android.sso.SsoHandler;
import com.alritor.util.WeiboTokenStore;

final class ShareChoiceListener implements android.content.DialogInterface.OnClickListener {

    final MainActivity activity;
    
	ShareChoiceListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.accessToken = WeiboTokenStore.loadToken(activity);

			// A token that fails isSessionValid starts SsoHandler, and WeiboAuthCallback opens
			// ShareWeboActivity once a valid token arrives.
			if (activity.accessToken.isSessionValid()) {
				Intent intent = new Intent(activity, ShareWeboActivity.class);
				activity.startActivity(intent);
			} else {
				activity.ssoHandler = new SsoHandler(activity, activity.weiboClient);
				activity.ssoHandler.authorize(new WeiboAuthCallback(activity));
			}
			break;
		case 1:
			String tw_token = Util.getSharePersistent(
					activity.getApplicationContext(), "ACCESS_TOKEN");
			// A non-null, non-empty ACCESS_TOKEN saved by TxAuthListener is enough to skip
			// authorization.
			if (tw_token != null && !"".equals(tw_token)) {
				Intent intent = new Intent(activity,
						ShareTxWeboActivity.class);
				activity.startActivity(intent);
			} else {
				// Long.valueOf throws NumberFormatException when APP_KEY is missing or not
				// numeric.
				long appid = Long.valueOf(Util.getConfig().getProperty(
						"APP_KEY"));
				String app_key_sec = Util.getConfig().getProperty(
						"APP_KEY_SEC");
				activity.authorize(appid, app_key_sec);
			}
			break;
		default:
			break;
		}
	}
}
