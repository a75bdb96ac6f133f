/*
 * Click handler that opens ShowWeatherpicAcivity with a fixed title, "msgURL" set to the
 * activity's url plus "china", and "isBig" false, then applies the push-left transition.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class LdptChinaSmallListener implements View.OnClickListener {
	final LdptActivity ldptActivity;

	LdptChinaSmallListener(LdptActivity ldptActivity) {
		this.ldptActivity = ldptActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(ldptActivity, ShowWeatherpicAcivity.class);
		intent.putExtra("title", "全国雷达拼图");
		// The url field is read at click time, so the suffix is appended to whatever value the
		// activity holds then.
		intent.putExtra("msgURL", ldptActivity.url + "china");
		intent.putExtra("isBig", false);
		ldptActivity.startActivity(intent);
		ldptActivity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
