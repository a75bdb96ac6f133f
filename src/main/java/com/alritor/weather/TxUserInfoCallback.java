/*
 * Parses the Tencent Weibo user info result and takes data.nick. It shows the nick in
 * weiboNameView and makes that view open the logout dialog through TxNickClickListener.
 */
package com.alritor.weather;

import android.widget.TextView;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class TxUserInfoCallback implements HttpCallback {

	
	final ShareTxWeboActivity activity;
	
	TxUserInfoCallback(ShareTxWeboActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public final void onResult(Object object) {
		ModelResult result = (ModelResult) object;
		if (null != result) {
			JSONObject jsonObj;
			try {
				// The string form of the result object must be JSON with a data object holding
				// nick. On a JSONException the name view is left unchanged and nickName keeps its
				// previous value.
				jsonObj = new JSONObject(result.getObj().toString());
				JSONObject dataObj = jsonObj.getJSONObject("data");
				// The nick is kept in static nickName, which the logout dialog shows.
				ShareTxWeboActivity.nickName =  dataObj.getString("nick");
				this.activity.weiboNameView.setText(ShareTxWeboActivity.nickName);
				this.activity.weiboNameView.setVisibility(TextView.VISIBLE);
				this.activity.weiboNameView.setOnClickListener(new TxNickClickListener(this));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

}
