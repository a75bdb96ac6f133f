/*
 * Guide pages shown in a full-screen ScrollLayout, with one indicator image per page. onCreate
 * reads the page count from the layout's children, and the activity registers itself as the
 * page-change listener so that onValueChanged moves the disabled indicator to the current page.
 * Back needs two presses within two seconds to jump to SelectCityActivity; the start button is
 * handled by FirstWelcomeStartListener.
 */
package com.alritor.weather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class FirstWelcomeActivity extends Activity implements ValueListener {

	// 定义引导页指示图标
	private ImageView[] pageIndicators;
	// 定义滚动引导图片
	private ScrollLayout scrollLayout;
	// 定义指示图标布局
	private LinearLayout indicatorLayout;
	// 定义指示页数
	private int pageCount;
	// 定义当前引导页签
	private int currentPage;
	// 定义开始按钮
	private Button startButton;
	/**
	 * Starts at 0 so the first back press is always more than 2000 ms later and shows the hint.
	 */
	private long lastBackPressTime = 0;

	// 判断当前引导页签
	@Override
	public final void onValueChanged(int page) {
		// Ignores out-of-range pages and the page already shown; e.g. with 3 pages, moving from
		// page 0 to page 2 re-enables indicator 0 and disables indicator 2.
		if (page >= 0 && page <= pageCount - 1 && currentPage != page) {
			pageIndicators[currentPage].setEnabled(true);
			pageIndicators[page].setEnabled(false);
			currentPage = page;
		}
	}

	// 重写回退按钮以离开
	@Override
	public void onBackPressed() {
		// A second press within 2000 ms of the last hint leaves for SelectCityActivity; a later
		// press only shows the hint again and restarts the window.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(this, "←向左滑动以进入主界面^_^", Toast.LENGTH_LONG).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			Intent intent = new Intent(FirstWelcomeActivity.this,SelectCityActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.first_welcome);
		// 全屏显示
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		                          WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 获取滚动引导图片
		scrollLayout = (ScrollLayout) findViewById(R.id.ScrollLayout);
		// 获取指示图标布局
		indicatorLayout = (LinearLayout) findViewById(R.id.llayout);
		// 获取开始按钮
		startButton = (Button) findViewById(R.id.buttonStart);
		// 获取滚动引导图片数
		pageCount = scrollLayout.getChildCount();
		// 根据页数定义引导页指示图标
		pageIndicators = new ImageView[pageCount];

		// indicatorLayout must have at least pageCount ImageView children in page order, since
		// indicator i is taken as child i.
		for (int i = 0; i < pageCount; i++) {
			// 设置所有引导页签有效
			pageIndicators[i] = (ImageView) indicatorLayout.getChildAt(i);
			pageIndicators[i].setEnabled(true);
			pageIndicators[i].setTag(i);
		}
		// 定义初始页签为第1页，并设置该页签无效
		currentPage = 0;
		// The disabled indicator marks the current page; this step needs at least one page.
		pageIndicators[currentPage].setEnabled(false);
		// 设置引导页签监听器
		scrollLayout.setOnPageChangeListener(this);
		startButton.setOnClickListener(new FirstWelcomeStartListener(this));
	}
	@Override
	public void onPause() {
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
