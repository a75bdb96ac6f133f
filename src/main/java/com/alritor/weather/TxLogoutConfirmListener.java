/*
 * Confirming logout from the Tencent Weibo nick dialog clears the SDK's stored data for the app,
 * shows a success toast and finishes the share activity.
 */
package com.alritor.weather;

import android.content.DialogInterface;
import android.widget.Toast;

import com.tencent.weibo.sdk.android.api.util.Util;

final class TxLogoutConfirmListener implements
		DialogInterface.OnClickListener {


	final TxNickClickListener owner;
	
	TxLogoutConfirmListener(TxNickClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// owner.owner is the TxUserInfoCallback that created the nick listener, and its activity
		// is the share screen.
		Util.clearSharePersistent(this.owner.owner.activity.getApplicationContext());
		Toast.makeText(this.owner.owner.activity
				.getApplicationContext(), "注销成功",
				Toast.LENGTH_LONG).show();
		this.owner.owner.activity.finish();

	}

}
