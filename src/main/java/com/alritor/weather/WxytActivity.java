/*
 * Shows a screen of picture buttons for satellite, infrared, water-vapour and air-quality maps.
 * onCreate inflates weatherpic_wxyt and gives each of seven buttons a listener that holds this
 * activity. Back closes the screen with slide animations, and pause and resume are passed on to
 * two analytics libraries.
 */
package com.alritor.weather;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class WxytActivity extends Activity {

	private Button wxytButton;
	private Button wxytBigButton;
	private Button zqthw1Button;
	private Button sqytButton;
	private Button sqytBigButton;
	private Button airButton;
	private Button airBigButton;
	/**
	 * Each array pairs a display title at index 0 with a request address at index 1; package
	 * visibility lets listeners in the same package read them.
	 */
	String[] wxytUrls = new String[] {
			"卫星云图",
			"http://s1.weatherpics.example/server/?vercode=1&type=weatherpic&pictype=wxyt" };
	String[] zqthw1Urls = new String[] {
			"红外图",
			"http://s1.weatherpics.example/server/?vercode=1&type=weatherpic&pictype=zqthw1" };
	String[] sqytUrls = new String[] {
			"水汽云图",
			"http://s1.weatherpics.example/server/?vercode=1&type=weatherpic&pictype=zgdlqysqyt" };
	String[] airUrls = new String[] {
			"空气质量预报图",
			"http://s1.weatherpics.example/server/?vercode=1&type=weatherpic&pictype=qgkqwrqxtjybt" };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.weatherpic_wxyt);
		// Two fields are bound to the ids buttonJyybt24 and buttonJyybt72, so a layout edit must
		// keep these ids. Otherwise findViewById returns null and setOnClickListener below throws.
		wxytButton = (Button) this.findViewById(R.id.buttonJyybt24);
		wxytBigButton = (Button) this.findViewById(R.id.buttonWxytBig);
		zqthw1Button = (Button) this.findViewById(R.id.ButtonZqthw1Normal);
		sqytButton = (Button) this.findViewById(R.id.buttonJyybt72);
		sqytBigButton = (Button) this.findViewById(R.id.ButtonSqytBig);
		airButton = (Button) this.findViewById(R.id.buttonAir);
		airBigButton = (Button) this.findViewById(R.id.buttonAirBig);

		wxytButton
				.setOnClickListener(new WxytSmallListener(this));
		wxytBigButton
				.setOnClickListener(new WxytBigListener(this));
		zqthw1Button
				.setOnClickListener(new WxytZqthw1SmallListener(this));
		sqytButton
				.setOnClickListener(new WxytSqytSmallListener(this));
		sqytBigButton.setOnClickListener(new WxytSqytBigListener(this));
		airButton.setOnClickListener(new WxytAirSmallListener(this));
		airBigButton.setOnClickListener(new WxytAirBigListener(this));

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for a repeat count of 0 ignores the auto-repeat events of a held key, so finish
		// runs once per press.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
		}
		// false is returned for every key, back included, so the event is reported as not handled
		// here.
		return false;
	}
	
	/**
	 * The analytics onPause calls pair with the onResume calls below, so the two methods must be
	 * kept in step.
	 */
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

}
