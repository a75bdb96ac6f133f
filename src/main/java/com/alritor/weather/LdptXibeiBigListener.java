/*
 * A click opens ShowWeatherpicAcivity with the northwest radar mosaic title, activity.url plus
 * "xibei", and isBig true.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class LdptXibeiBigListener implements View.OnClickListener {
	final LdptActivity activity;

	LdptXibeiBigListener(LdptActivity ldptactivity) {
		activity = ldptactivity;
	}

	public final void onClick(View v) {

		Intent intent = new Intent(activity, ShowWeatherpicAcivity.class);
		intent.putExtra("title", "西北雷达拼图");
		// The suffix is appended to whatever url holds when the click happens, not when the
		// listener is built.
		intent.putExtra("msgURL", activity.url + "xibei");
		intent.putExtra("isBig", true);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
