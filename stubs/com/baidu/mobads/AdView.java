// Stand-in for the Baidu ads SDK's AdView: a plain bar that shows no ad.
package com.baidu.mobads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context) {
		super(context);
		setText("广告");
	}
}
