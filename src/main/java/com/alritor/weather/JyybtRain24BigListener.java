/*
 * Click handler that opens ShowWeatherpicAcivity with a fixed title, "msgURL" set to the
 * activity's url plus "24", and "isBig" true, then applies the push-left transition.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class JyybtRain24BigListener implements View.OnClickListener {
	final JyybtActivity jyybtActivity;

	JyybtRain24BigListener(JyybtActivity jyybtA) {
		jyybtActivity = jyybtA;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(jyybtActivity, ShowWeatherpicAcivity.class);
		intent.putExtra("title", "24小时降水量预报图");
		intent.putExtra("msgURL", jyybtActivity.url + "24");
		// JyybtRain24SmallListener is identical except that it passes false here.
		intent.putExtra("isBig", true);
		jyybtActivity.startActivity(intent);
		jyybtActivity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
