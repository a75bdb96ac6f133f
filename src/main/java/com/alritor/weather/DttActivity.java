/*
 * Menu of regional picture buttons: onCreate binds eight buttons and gives each one its own
 * listener class holding this activity. Back closes the screen with a slide animation, and
 * lifecycle events go to both analytics agents.
 */
package com.alritor.weather;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class DttActivity extends Activity {
	private Button buttonChina;
	private Button buttonDongbei;
	private Button buttonHuabei;
	private Button buttonHuadong;
	private Button buttonHuanan;
	private Button buttonXibei;
	private Button buttonXinan;
	private Button buttonGangaotai;
	/**
	 * Package-visible, with no modifier, so the listener classes in this package can read it; it
	 * ends with place= and no value.
	 */
	String picUrlBase = "http://s1.tq.weather.example/server/?vercode=1&type=weatherpic&pictype=wxdtt&place=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.weatherpic_dtt);

		buttonChina = (Button) findViewById(R.id.buttonChina);
		buttonDongbei = (Button) findViewById(R.id.buttonDongbei);
		buttonHuabei = (Button) findViewById(R.id.ButtonHuabei);
		buttonHuadong = (Button) findViewById(R.id.ButtonHuadong);
		buttonHuanan = (Button) findViewById(R.id.ButtonHuanan);
		buttonXibei = (Button) findViewById(R.id.ButtonXibei);
		buttonXinan = (Button) findViewById(R.id.ButtonXinan);
		buttonGangaotai = (Button) findViewById(R.id.ButtonGangaotai);

		buttonChina.setOnClickListener(new DttClickListener(this));

		buttonDongbei.setOnClickListener(new DttDongbeiClickListener(this));

		buttonHuabei.setOnClickListener(new DttHuabeiClickListener(this));

		buttonHuadong.setOnClickListener(new DttHuadongClickListener(this));

		buttonHuanan.setOnClickListener(new DttHuananClickListener(this));

		buttonXibei.setOnClickListener(new DttXibeiClickListener(this));

		buttonXinan.setOnClickListener(new DttXinanClickListener(this));

		buttonGangaotai.setOnClickListener(new DttGangaotaiClickListener(this));

	}

	// 按返回键时带动画关闭当前界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for a repeat count of zero makes a held back key close the screen once, not on
		// every repeat event.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.finish();
			// Called right after finish so the slide-up and slide-down animations replace the
			// default exit transition.
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
		}
		// Returns false for every key, including back, so no key is reported as handled here.
		return false;
	}
	@Override
	public void onPause(){
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

}
