/*
 * Click handler that opens MessageActivity. The main activity is not finished and stays on the
 * back stack.
 */
package com.alritor.weather;

import android.content.Intent;
import android.view.View;

final class MessageClickListener implements View.OnClickListener {
    final MainActivity activity;
    
	MessageClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, MessageActivity.class));
	}
}
