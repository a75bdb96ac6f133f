/*
 * Receives a selected city number, stores its string form as selectedCityNumber and puts a fresh
 * CityConfirmListener on the submit button.
 */
package com.alritor.weather;

import android.os.Handler;
import android.os.Message;

final class CityLoadHandler extends Handler {

	final SelectCityActivity activity;

	CityLoadHandler(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		this.activity.selectedCityNumber = msg.obj.toString();
		this.activity.submitButton.setOnClickListener(new CityConfirmListener(this));

	}
}
