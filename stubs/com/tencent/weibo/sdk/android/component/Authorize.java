// Stand-in for the Tencent weibo SDK's Authorize screen: signs the local account in through AuthHelper and closes.
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.component.sso.AuthHelper;

public class Authorize extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AuthHelper.auth(this, "");
		finish();
	}
}
