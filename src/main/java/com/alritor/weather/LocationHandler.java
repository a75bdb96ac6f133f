/*
 * Turns a finished location fix into a choice for the user. It looks up the city number for the
 * located place, hides the tip, and then either warns with a toast or asks the user to confirm the
 * city, passing the number to ConfirmCityListener.
 */
package com.alritor.weather;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Runs on the handler's thread. Message 1 comes from SelectCityLocationReceiver after it stores the located
 * province, city and district in static fields.
 */
final class LocationHandler extends Handler {

	final SelectCityActivity activity;

	LocationHandler(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			String locationNumber = SelectCityActivity.findCityNumber();
			this.activity.tipView.setVisibility(View.INVISIBLE);
			// A null or empty number means the located place matched no known city.
			if (locationNumber == null || locationNumber.equals("")) {
				Toast.makeText(this.activity,
						"自动定位失败！尝试开启GPS、wifi等可以辅助自动定位", Toast.LENGTH_LONG).show();
				// The client is stopped on both branches, so a new fix needs another click on the
				// locate button.
				this.activity.locationClient.stop();
			} else {
				new AlertDialog.Builder(
						this.activity).setTitle(null).setMessage("当前自动定位为:"
						+SelectCityActivity.selectedCity
						+ SelectCityActivity.selectedCitySuffix + "，是否确认？")
						.setPositiveButton("是", new ConfirmCityListener(this, locationNumber))
						.setNegativeButton("否", null).show();
				this.activity.locationClient.stop();
			}
		}
	}
}
