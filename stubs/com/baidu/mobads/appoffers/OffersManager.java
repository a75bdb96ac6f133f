// Stand-in for the Baidu ads SDK's OffersManager: the offers list, which has no offers.
package com.baidu.mobads.appoffers;

import android.content.Context;
import android.widget.Toast;

public class OffersManager {

	public static void showOffers(Context context) {
		Toast.makeText(context, "暂无推荐应用", Toast.LENGTH_SHORT).show();
	}
}
