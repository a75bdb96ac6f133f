/*
 * Click handler that opens ShowWeatherpicAcivity with a fixed title, "msgURL" set to the
 * activity's url plus "huazhong", and "isBig" false, then applies the push-left transition.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class LdptHuazhongSmallListener implements View.OnClickListener {
	final LdptActivity ldptActivity;

	LdptHuazhongSmallListener(LdptActivity ldptActivity) {
		this.ldptActivity = ldptActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(ldptActivity, ShowWeatherpicAcivity.class);
		intent.putExtra("title", "华中雷达拼图");
		intent.putExtra("msgURL", ldptActivity.url + "huazhong");
		// LdptHuazhongBigListener is identical except that it passes true here.
		intent.putExtra("isBig", false);
		ldptActivity.startActivity(intent);
		ldptActivity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
