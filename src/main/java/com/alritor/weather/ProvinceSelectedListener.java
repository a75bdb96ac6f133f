/*
 * Records the selected province position in the activity, then gives the city spinner a new
 * adapter from createCityAdapter. The order matters: the adapter is built after the province has
 * changed.
 */
package com.alritor.weather;

import android.view.View;
import android.widget.AdapterView;

final class ProvinceSelectedListener implements
		AdapterView.OnItemSelectedListener {
	
	
	final SelectCityActivity activity;
	
	ProvinceSelectedListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		this.activity.selectedProvinceId = position;
		this.activity.citySpinner.setAdapter(this.activity.createCityAdapter());
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {

	}
}
