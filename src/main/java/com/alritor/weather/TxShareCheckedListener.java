package com.alritor.weather;

import android.widget.CompoundButton;

final class TxShareCheckedListener implements
		CompoundButton.OnCheckedChangeListener {

	final ShareTxWeboActivity activity;
	
	TxShareCheckedListener(ShareTxWeboActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// TxShareClickListener passes this flag to shareWeibo when the send button is pressed.
		this.activity.withPicture = isChecked;
	}

}
