/*
 * Turns each city spinner selection into the activity's city number for that position and posts it
 * to queryHandler as a Long in Message.obj. A cleared selection does nothing.
 */
package com.alritor.weather;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class CityItemSelectedListener implements
		AdapterView.OnItemSelectedListener {
	
	final SelectCityActivity activity;
	
	CityItemSelectedListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		parent.getItemAtPosition(position).toString();
		long number = this.activity.getCityNumberAt(position);
		Message msg =Message.obtain();
		msg.obj = number;
		this.activity.queryHandler.sendMessage(msg);

	}

	@Override
	public void onNothingSelected(AdapterView parent) {

	}

}
