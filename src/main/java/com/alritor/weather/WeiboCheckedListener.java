/*
 * Copies the picture checkbox state into withPicture, which WeiboShareClickListener passes to
 * shareWeibo when sending.
 */
package com.alritor.weather;

import android.widget.CompoundButton;

final class WeiboCheckedListener implements
		CompoundButton.OnCheckedChangeListener {

	final ShareWeboActivity activity;
	
	WeiboCheckedListener(ShareWeboActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		this.activity.withPicture = isChecked;
	}

}
