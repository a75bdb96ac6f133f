/*
 * Click handler that opens ShowDttActivity, passing under "msgURL" the activity's picUrlBase with
 * the fixed suffix "huadong" appended.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class DttHuadongClickListener implements View.OnClickListener {
	final DttActivity dttActivity;

	DttHuadongClickListener(DttActivity dttA) {
		dttActivity = dttA;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(dttActivity, ShowDttActivity.class);
		// picUrlBase is read when the click happens, not when the listener is built.
		intent.putExtra("msgURL", dttActivity.picUrlBase + "huadong");
		dttActivity.startActivity(intent);
	}
}
