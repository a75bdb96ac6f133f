/*
 * Callbacks for the Tencent weibo authorization. On success it saves the token fields through the
 * SDK's persistence helper, where ShareChoiceListener looks for ACCESS_TOKEN. If the weibo app is
 * missing or its version does not match, it opens the SDK's Authorize screen instead. A failure
 * only shows a toast with the result code.
 */
package com.alritor.weather;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

final class TxAuthListener implements OnAuthListener {

    final MainActivity activity;
    private final Context context;
    
	TxAuthListener(MainActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onAuthPassed(String name, WeiboToken token) {
		// 授权成功，记录token
		Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken);
		// String.valueOf converts expiresIn because the helper stores text values.
		Util.saveSharePersistent(context, "EXPIRES_IN",
				String.valueOf(token.expiresIn));
		Util.saveSharePersistent(context, "OPEN_ID", token.openID);
		Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
		Util.saveSharePersistent(context, "CLIENT_ID",
				Util.getConfig().getProperty("APP_KEY"));
		// The time is stored in whole seconds, because dividing currentTimeMillis() by 1000 drops
		// the milliseconds: 1500123 ms becomes 1500.
		Util.saveSharePersistent(context, "AUTHORIZETIME",
				String.valueOf(System.currentTimeMillis() / 1000l));
	}

	@Override
	public final void onWeiBoNotInstalled() {
		// 未安装微博
		Intent intent = new Intent(activity, Authorize.class);
		activity.startActivity(intent);
	}

	@Override
	public final void onWeiboVersionMisMatch() {
		// This uses the same fallback as a missing app, where the SDK's own Authorize screen
		// handles login instead of SSO.
		Intent intent = new Intent(activity, Authorize.class);
		activity.startActivity(intent);
	}

	@Override
	public final void onAuthFail(int result, String err) {
		Toast.makeText(activity, "授权失败: " + result, 1000).show();
	}
}
