/*
 * Click handler that asks the Baidu offers SDK to show its offer list, passing the activity's
 * stored activityContext rather than the activity itself.
 */
package com.alritor.weather;

import android.view.View;

import com.baidu.mobads.appoffers.OffersManager;

final class OffersClickListener implements View.OnClickListener {
    final MainActivity activity;
    
    OffersClickListener(final MainActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public final void onClick(View v) {
		OffersManager.showOffers(activity.activityContext);
	}
}
