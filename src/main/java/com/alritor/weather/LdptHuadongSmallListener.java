/*
 * A click opens ShowWeatherpicAcivity with the east China radar mosaic title, activity.url plus
 * "huadong", and isBig false.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class LdptHuadongSmallListener implements View.OnClickListener {
	final LdptActivity activity;

	LdptHuadongSmallListener(LdptActivity ldptactivity) {
		activity = ldptactivity;
	}

	public final void onClick(View v) {

		Intent intent = new Intent(activity, ShowWeatherpicAcivity.class);
		intent.putExtra("title", "华东雷达拼图");
		intent.putExtra("msgURL", activity.url + "huadong");
		intent.putExtra("isBig", false);
		// The extras travel with the Intent, so the viewer reads title, msgURL and isBig under
		// these exact keys.
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
