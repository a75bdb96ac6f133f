/*
 * Runs when the user confirms a full exit. It closes the dialog, stops UpdateService, finishes the
 * owning activity with a fade transition and then ends the process.
 */
package com.alritor.weather;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final ExitLongClickListener owner;
    
    ExitConfirmListener(final ExitLongClickListener owner) {
        this.owner = owner;
    }
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 点击“是”后的操作
		dialog.dismiss();
		owner.activity.getApplicationContext().stopService(new Intent(owner.activity.getApplicationContext(), UpdateService.class));
		owner.activity.finish();
		owner.activity.overridePendingTransition(R.anim.fade, R.anim.hold);
		// System.exit ends the whole process, so the service stop and finish above must come
		// first.
		System.exit(0);
	}
}
