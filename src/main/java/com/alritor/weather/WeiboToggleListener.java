package com.alritor.weather;

import android.view.View;

final class WeiboToggleListener implements View.OnClickListener {


	final ShareWeboActivity activity;
	
	WeiboToggleListener(ShareWeboActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public final void onClick(View view) {
		// When showingForecast is true the forecast text is shown. The button label names the mode that
		// the next click switches to.
		if (this.activity.showingForecast) {
			this.activity.showingForecast = false;
			this.activity.contentEdit.setText(ShareWeboActivity.todayShareText);
			this.activity.changeButton.setText("切换至三天预报");
		} else {
			this.activity.showingForecast = true;
			this.activity.contentEdit.setText(ShareWeboActivity.forecastShareText);
			this.activity.changeButton.setText("切换至天气实况");
		}
		
	}

}
