/*
 * Clicking the shown Weibo nick asks whether to log out the account named by the static nickName.
 * The positive button passes control to WeiboLogoutListener, and the negative one only closes the
 * dialog.
 */
package com.alritor.weather;

import android.app.AlertDialog;
import android.view.View;

final class WeiboNickClickListener implements View.OnClickListener {


	final WeiboNickHandler owner;
	
	WeiboNickClickListener(WeiboNickHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		new AlertDialog.Builder(this.owner.activity)
			.setTitle("温馨提示")
			.setMessage("是否注销当前账号:"+ShareWeboActivity.nickName + "?")
			.setPositiveButton("是", new WeiboLogoutListener(this))
			.setNegativeButton("否", null).show();
	}

}
