/*
 * Handler that, on any message, looks up the city name and code at the static province and city
 * indexes and saves them to the activity's SharedPreferences as "dzldName" and "dzldCode". It then
 * shows a long toast, opens ShowDzldpicAcivity and finishes the city activity. msg.what is never
 * checked.
 */
package com.alritor.weather;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DzldSaveCityHandler extends Handler {
	final DzldCityActivity dzldCityActivity;

	DzldSaveCityHandler(DzldCityActivity dzldA) {
		dzldCityActivity = dzldA;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Both lookups use the same index pair, so cityNames and cityPinyin must have matching
		// shapes; an index outside either array throws ArrayIndexOutOfBoundsException.
		dzldCityActivity.selectedCityName = DzldCityActivity.cityNames[DzldCityActivity.provinceIndex][DzldCityActivity.cityIndex];
		dzldCityActivity.selectedCityCode = DzldCityActivity.cityPinyin[DzldCityActivity.provinceIndex][DzldCityActivity.cityIndex];
		SharedPreferences.Editor editor = dzldCityActivity.config.edit();
		editor.putString("dzldName", dzldCityActivity.selectedCityName);
		editor.putString("dzldCode", dzldCityActivity.selectedCityCode);
		// commit writes synchronously, so the values are stored before the next activity is
		// launched.
		editor.commit();
		Toast.makeText(dzldCityActivity,
				"已保存“" + dzldCityActivity.selectedCityName + "”为单站雷达默认城市",
				Toast.LENGTH_LONG).show();
		Intent intent = new Intent(dzldCityActivity, ShowDzldpicAcivity.class);
		dzldCityActivity.startActivity(intent);
		// Finishing takes the city picker off the back stack, so Back from the radar screen does
		// not return to it.
		dzldCityActivity.finish();
	}
}
