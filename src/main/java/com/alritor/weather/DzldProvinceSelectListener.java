/*
 * Spinner listener that stores the chosen province position in the static provinceIndex, then
 * gives the city spinner a fresh adapter built by the activity.
 */
package com.alritor.weather;

import android.view.View;
import android.widget.AdapterView;

final class DzldProvinceSelectListener implements AdapterView.OnItemSelectedListener {
	final DzldCityActivity dzldCityActivity;

	DzldProvinceSelectListener(DzldCityActivity dzldA) {
		dzldCityActivity = dzldA;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// Stored first, so the index is already updated when createCityAdapter runs; cityIndex is
		// not reset by this method.
		DzldCityActivity.provinceIndex = position;
		dzldCityActivity.citySpinner.setAdapter(dzldCityActivity
				.createCityAdapter());
	}

	/**
	 * With nothing selected, provinceIndex and the city adapter stay as they were.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
