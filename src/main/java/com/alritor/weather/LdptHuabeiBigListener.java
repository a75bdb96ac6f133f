/*
 * A click opens ShowWeatherpicAcivity with the north China radar mosaic title, activity.url plus
 * "huabei", and isBig true.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class LdptHuabeiBigListener implements View.OnClickListener {
	final LdptActivity activity;

	LdptHuabeiBigListener(LdptActivity ldptactivity) {
		activity = ldptactivity;
	}

	public final void onClick(View v) {

		Intent intent = new Intent(activity, ShowWeatherpicAcivity.class);
		intent.putExtra("title", "华北雷达拼图");
		// Plain concatenation, so url must end where the region suffix can follow, e.g. "…/" +
		// "huabei".
		intent.putExtra("msgURL", activity.url + "huabei");
		intent.putExtra("isBig", true);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
