/*
 * Spinner listener that records the chosen city position in the static DzldCityActivity.cityIndex,
 * which DzldSaveCityHandler later pairs with provinceIndex to pick a city.
 */
package com.alritor.weather;

import android.view.View;
import android.widget.AdapterView;

final class DzldCitySelectListener implements AdapterView.OnItemSelectedListener {
	final DzldCityActivity dzldCityActivity;

	DzldCitySelectListener(DzldCityActivity dzldA) {
		dzldCityActivity = dzldA;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		DzldCityActivity.cityIndex = position;
	}

	/**
	 * With nothing selected, cityIndex keeps its last value.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
