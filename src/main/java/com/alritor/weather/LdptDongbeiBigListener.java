/*
 * A click opens ShowWeatherpicAcivity with the northeast radar mosaic title, activity.url plus
 * "dongbei", and isBig true.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class LdptDongbeiBigListener implements View.OnClickListener {
	final LdptActivity activity;

	LdptDongbeiBigListener(LdptActivity ldptactivity) {
		activity = ldptactivity;
	}

	public final void onClick(View v) {

		Intent intent = new Intent(activity, ShowWeatherpicAcivity.class);
		intent.putExtra("title", "东北雷达拼图");
		intent.putExtra("msgURL", activity.url + "dongbei");
		intent.putExtra("isBig", true);
		activity.startActivity(intent);
		// This call must come right after startActivity so that the left-push animations apply to
		// this launch.
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
