package com.alritor.weather;

import android.view.View;

final class TxToggleListener implements View.OnClickListener {


	final ShareTxWeboActivity activity;
	
	TxToggleListener(ShareTxWeboActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public final void onClick(View view) {
		// When showingForecast is true the forecast text is shown. The button label always names the
		// mode that the next click switches to.
		if (this.activity.showingForecast) {
			this.activity.showingForecast = false;
			this.activity.contentEdit.setText(ShareTxWeboActivity.todayShareText);
			this.activity.changeButton.setText("切换至三天预报");
		} else {
			this.activity.showingForecast = true;
			this.activity.contentEdit.setText(ShareTxWeboActivity.forecastShareText);
			this.activity.changeButton.setText("切换至天气实况");
		}
		
	}

}
