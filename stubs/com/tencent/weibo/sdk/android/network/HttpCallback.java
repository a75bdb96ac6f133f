// Stand-in for the Tencent weibo SDK's HttpCallback: receives a request's ModelResult.
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {

	void onResult(Object object);
}
