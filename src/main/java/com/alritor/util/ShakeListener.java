/*
 * Single callback that ShakeDetector invokes when a reading passes its threshold.
 */
package com.alritor.util;

public interface ShakeListener {
	public abstract void onShake();
}
