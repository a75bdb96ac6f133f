/*
 * Long-press handler that asks for confirmation before a full exit, warning that background
 * updates and widgets will stop. Only the positive button acts, through ExitConfirmListener.
 */
package com.alritor.weather;

import android.app.AlertDialog;
import android.view.View;

final class ExitLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;
    
	ExitLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		new AlertDialog.Builder(this.activity)
				.setTitle("完全退出")
				.setMessage("【注意】完全退出会关闭晴川天气所有后台服务并退出；自动更新天气以及已创建的桌面天气小部件会停止运行，是否确认？")
				.setPositiveButton("是", new ExitConfirmListener(this)).setNegativeButton("否", null).show();
		// Returning false leaves the long press unconsumed, so the view may still deliver a normal
		// click.
		return false;
	}
}
