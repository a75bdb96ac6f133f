/*
 * Clicking the shown Tencent Weibo nick opens a dialog asking whether to log out the account named
 * by the static nickName. Only the positive button acts, through TxLogoutConfirmListener.
 */
package com.alritor.weather;

import android.app.AlertDialog;
import android.view.View;

final class TxNickClickListener implements View.OnClickListener {


	final TxUserInfoCallback owner;
	
	TxNickClickListener(TxUserInfoCallback owner) {
		this.owner = owner;
		
	}
	
	@Override
	public final void onClick(View view) {
		new AlertDialog.Builder(this.owner.activity)
			.setTitle("温馨提示")
			.setMessage("是否注销当前账号:"+ShareTxWeboActivity.nickName + "?")
			.setPositiveButton("是", new TxLogoutConfirmListener(this))
			.setNegativeButton("否", null).show();
	}

}
