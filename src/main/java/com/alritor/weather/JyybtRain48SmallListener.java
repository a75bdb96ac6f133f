/*
 * Click handler that opens ShowWeatherpicAcivity with a fixed title, "msgURL" set to the
 * activity's url plus "48", and "isBig" false, then applies the push-left transition.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class JyybtRain48SmallListener implements View.OnClickListener {
	final JyybtActivity jyybtActivity;

	JyybtRain48SmallListener(JyybtActivity jyybtA) {
		jyybtActivity = jyybtA;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(jyybtActivity, ShowWeatherpicAcivity.class);
		intent.putExtra("title", "48小时降水量预报图");
		intent.putExtra("msgURL", jyybtActivity.url + "48");
		// JyybtRain48BigListener is identical except that it passes true here.
		intent.putExtra("isBig", false);
		jyybtActivity.startActivity(intent);
		jyybtActivity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
