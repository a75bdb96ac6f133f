// Stand-in for the Sina weibo SDK's WeiboDialogError: an error of the sign-in page.
package com.weibo.sdk.android;

/**
 * Carries no message, error code or failing URL, unlike the SDK's class.
 */
public class WeiboDialogError extends Exception {
}
