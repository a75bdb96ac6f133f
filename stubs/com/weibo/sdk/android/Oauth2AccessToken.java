// Stand-in for the Sina weibo SDK's Oauth2AccessToken: a token and its expiry time in milliseconds.
package com.weibo.sdk.android;

public class Oauth2AccessToken {
	private String token = "";
	private long expiresTime;

	public Oauth2AccessToken() {
	}

	// expiresIn is in seconds from now.
	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	// A token that is set and not expired.
	public boolean isSessionValid() {
		return token != null && !token.equals("") && System.currentTimeMillis() < expiresTime;
	}
}
