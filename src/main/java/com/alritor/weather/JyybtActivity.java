/*
 * Shows six buttons, a plain one and a Big one for each of three horizons (24, 48 and 72), each
 * wired to its own listener class built with this activity. A first, non-repeated back press
 * closes the screen with a slide-down animation, and pause and resume are reported to two
 * analytics libraries.
 */
package com.alritor.weather;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class JyybtActivity extends Activity {
	
	private Button button24;
	private Button button24Big;
	private Button button48;
	private Button button48Big;
	private Button button72;
	private Button button72Big;
	
	/**
	 * The query ends with an empty hour= parameter, so an hour value has to be appended to form a
	 * full request; the field is package-visible and not final.
	 */
	String url = "http://s1.tq.yunfan.example/server/?vercode=1&type=weatherpic&pictype=jslyb&hour=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weatherpic_jyybt);
		button24 = (Button) findViewById(R.id.buttonJyybt24);
		button24Big = (Button) findViewById(R.id.buttonJyybt24Big);
		button48 = (Button) findViewById(R.id.buttonJyybt48);
		button48Big = (Button) findViewById(R.id.buttonJyybt48Big);
		button72 = (Button) findViewById(R.id.buttonJyybt72);
		button72Big = (Button) findViewById(R.id.buttonJyybt72Big);
		button24.setOnClickListener(new JyybtRain24SmallListener(this));
		button24Big.setOnClickListener(new JyybtRain24BigListener(this));
		button48.setOnClickListener(new JyybtRain48SmallListener(this));
		button48Big.setOnClickListener(new JyybtRain48BigListener(this));
		button72.setOnClickListener(new JyybtRain72SmallListener(this));
		button72Big.setOnClickListener(new JyybtRain72BigListener(this));
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press acts; auto-repeat events from a held key have a count above 0 and
        // are skipped, so finish() runs once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	finish();
			// 切换Activity
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
        }
    	// Returns false for every key, back included, and super.onKeyDown is never called.
    	return false;
    }
	
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(JyybtActivity.this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(JyybtActivity.this);
    }
}
