/*
 * Click handler that opens ShowWeatherpicAcivity with a fixed title, "msgURL" set to the
 * activity's url plus "huazhong", and "isBig" true, then applies the push-left transition.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class LdptHuazhongBigListener implements View.OnClickListener {
	final LdptActivity ldptActivity;

	LdptHuazhongBigListener(LdptActivity ldptActivity) {
		this.ldptActivity = ldptActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(ldptActivity, ShowWeatherpicAcivity.class);
		intent.putExtra("title", "华中雷达拼图");
		intent.putExtra("msgURL", ldptActivity.url + "huazhong");
		// LdptHuazhongSmallListener is identical except that it passes false here.
		intent.putExtra("isBig", true);
		ldptActivity.startActivity(intent);
		ldptActivity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
