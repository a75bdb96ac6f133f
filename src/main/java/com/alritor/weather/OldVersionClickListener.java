/*
 * Click handler on the welcome screen that shows a long toast saying the installed version is too
 * old to keep using, then starts an UpdateCheckThread whose result comes back through the
 * activity's handler.
 */
package com.alritor.weather;

import android.view.View;
import android.widget.Toast;

final class OldVersionClickListener implements android.view.View.OnClickListener {
	final WelcomeActivity activity;

	OldVersionClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {

		Toast.makeText(activity, "此版本过旧，必须升级才能继续使用", Toast.LENGTH_LONG)
				.show();
		UpdateCheckThread thread = new UpdateCheckThread(activity);
		thread.start();
	}

}
