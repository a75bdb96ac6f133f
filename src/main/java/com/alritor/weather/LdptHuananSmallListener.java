/*
 * A click opens ShowWeatherpicAcivity for the south China mosaic, using activity.url plus "huanan"
 * with isBig false.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class LdptHuananSmallListener implements View.OnClickListener {
	final LdptActivity activity;

	LdptHuananSmallListener(LdptActivity ldptactivity) {
		activity = ldptactivity;
	}

	public final void onClick(View v) {

		Intent intent = new Intent(activity, ShowWeatherpicAcivity.class);
		intent.putExtra("title", "华南雷达拼图");
		intent.putExtra("msgURL", activity.url + "huanan");
		// false selects the smaller picture; the title and address match LdptHuananBigListener.
		intent.putExtra("isBig", false);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
