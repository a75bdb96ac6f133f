package com.alritor.util;

public interface ResultCallback {
	public abstract void onComplete();
}
