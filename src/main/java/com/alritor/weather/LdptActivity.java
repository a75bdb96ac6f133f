/*
 * Shows sixteen buttons, a plain one and a Big one for each of eight places (China and seven
 * regions), and gives each button its own listener class built with this activity. A first,
 * non-repeated back press closes the screen with a slide-down animation. Pause and resume are
 * reported to two analytics libraries.
 */
package com.alritor.weather;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class LdptActivity extends Activity {
	
	/**
	 * The fields come in pairs, one per place, with the second of each pair ending in Big; they
	 * are looked up once in onCreate and are not read anywhere else in this class.
	 */
	private Button buttonChina;
	private Button buttonChinaBig;
	private Button buttonDongbei;
	private Button buttonDongbeiBig;
	private Button buttonHuabei;
	private Button buttonHuabeiBig;
	private Button buttonHuanan;
	private Button buttonHuananBig;
	private Button buttonHuadong;
	private Button buttonHuadongBig;
	private Button buttonHuazhong;
	private Button buttonHuazhongBig;
	private Button buttonXibei;
	private Button buttonXibeiBig;
	private Button buttonXinan;
	private Button buttonXinanBig;
	
	/**
	 * The query ends with an empty place= parameter, so a place value has to be appended to form a
	 * full request; the field is package-visible and not final.
	 */
	String url = "http://s1.tq.yunfan.example/server/?vercode=1&type=weatherpic&pictype=ldpt&place=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weatherpic_ldpt);
		// Each lookup depends on the weatherpic_ldpt layout set above; findViewById returns null
		// for an id that layout lacks, and the matching setOnClickListener call below would then
		// throw.
		buttonChina = (Button) findViewById(R.id.buttonLdptChina);
		buttonChinaBig = (Button) findViewById(R.id.buttonLdptChinaBig);
		buttonDongbei = (Button) findViewById(R.id.buttonLdptDongbei);
		buttonDongbeiBig = (Button) findViewById(R.id.buttonLdptDongbeiBig);
		buttonHuabei = (Button) findViewById(R.id.buttonLdptHuabei);
		buttonHuabeiBig = (Button) findViewById(R.id.buttonLdptHuabeiBig);
		buttonHuanan = (Button) findViewById(R.id.buttonLdptHuanan);
		buttonHuananBig = (Button) findViewById(R.id.buttonLdptHuananBig);
		buttonHuadong = (Button) findViewById(R.id.buttonLdptHuadong);
		buttonHuadongBig = (Button) findViewById(R.id.buttonLdptHuadongBig);
		buttonHuazhong = (Button) findViewById(R.id.buttonLdptHuazhong);
		buttonHuazhongBig = (Button) findViewById(R.id.buttonLdptHuazhongBig);
		buttonXibei = (Button) findViewById(R.id.buttonLdptXibei);
		buttonXibeiBig = (Button) findViewById(R.id.buttonLdptXibeiBig);
		buttonXinan = (Button) findViewById(R.id.buttonLdptXinan);
		buttonXinanBig = (Button) findViewById(R.id.buttonLdptXinanBig);
		// Every button gets a new instance of a distinct listener class, and each instance
		// receives this activity.
		buttonChina.setOnClickListener(new LdptChinaSmallListener(this));
		buttonChinaBig.setOnClickListener(new LdptChinaBigListener(this));
		buttonDongbei.setOnClickListener(new LdptDongbeiSmallListener(this));
		buttonDongbeiBig.setOnClickListener(new LdptDongbeiBigListener(this));
		buttonHuabei.setOnClickListener(new LdptHuabeiSmallListener(this));
		buttonHuabeiBig.setOnClickListener(new LdptHuabeiBigListener(this));
		buttonHuanan.setOnClickListener(new LdptHuananSmallListener(this));
		buttonHuananBig.setOnClickListener(new LdptHuananBigListener(this));
		buttonHuadong.setOnClickListener(new LdptHuadongSmallListener(this));
		buttonHuadongBig.setOnClickListener(new LdptHuadongBigListener(this));
		buttonHuazhong.setOnClickListener(new LdptHuazhongSmallListener(this));
		buttonHuazhongBig.setOnClickListener(new LdptHuazhongBigListener(this));
		buttonXibei.setOnClickListener(new LdptXibeiSmallListener(this));
		buttonXibeiBig.setOnClickListener(new LdptXibeiBigListener(this));
		buttonXinan.setOnClickListener(new LdptXinanSmallListener(this));
		buttonXinanBig.setOnClickListener(new LdptXinanBigListener(this));
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A held back key sends repeat events with a count above 0; those are ignored, so finish()
        // and the transition run only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	finish();
			// 切换Activity
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
        }
    	// False is returned for every key, even after finishing, and super.onKeyDown is never
    	// called.
    	return false;
    }
	
    @Override
    public void onPause() {
        super.onPause();
        // The analytics calls come after super.onPause() and mirror those in onResume, so each
        // library records a resume/pause pair per visit.
        StatService.onPause(this);
        MobclickAgent.onPause(LdptActivity.this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(LdptActivity.this);
    }
}
