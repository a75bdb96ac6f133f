/*
 * A click opens ShowWeatherpicAcivity for the northeast mosaic at the smaller size, using the same
 * address as the large variant with isBig false.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class LdptDongbeiSmallListener implements View.OnClickListener {
	final LdptActivity activity;

	LdptDongbeiSmallListener(LdptActivity ldptactivity) {
		activity = ldptactivity;
	}

	public final void onClick(View v) {

		Intent intent = new Intent(activity, ShowWeatherpicAcivity.class);
		intent.putExtra("title", "东北雷达拼图");
		intent.putExtra("msgURL", activity.url + "dongbei");
		// This flag is the only value that differs from LdptDongbeiBigListener.
		intent.putExtra("isBig", false);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
