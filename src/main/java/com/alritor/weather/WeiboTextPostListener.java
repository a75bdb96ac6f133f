/*
 * Turns the three outcomes of a posted text request into messages for the sharing activity's
 * handler.
 */
package com.alritor.weather;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

final class WeiboTextPostListener implements RequestListener {

	final ShareWeboActivity activity;

	WeiboTextPostListener(ShareWeboActivity activity) {
		this.activity = activity;

	}

	/**
	 * The response body is not read, so any request that completes counts as sent.
	 */
	@Override
	public final void onComplete(String response) {
		// Results go through shareResultHandler: 1 means sent, 0 means failed, also on an
		// IOException.
		activity.shareResultHandler.sendEmptyMessage(1);
	}

	@Override
	public final void onError(WeiboException e) {
		activity.shareResultHandler.sendEmptyMessage(0);
	}

	@Override
	public final void onIOException(IOException e) {
		activity.shareResultHandler.sendEmptyMessage(0);
	}

}
