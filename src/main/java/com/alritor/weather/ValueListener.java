/*
 * Callback that receives a new integer value whenever the source it listens to changes.
 */
package com.alritor.weather;

public abstract interface ValueListener {
	abstract void onValueChanged(int newValue);

}
