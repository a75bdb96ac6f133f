/*
 * Shows the main weather screen. onCreate fills the views from cached weather strings in the
 * JMWEATHER preferences and builds requestUrl from the version code and a city number, taken from
 * the launching intent, else CONFIG, else a default. It starts a WeatherLoader when a city comes
 * with the intent, when no city is stored yet, or when the cache has expired in auto-update mode.
 * A two-page ScrollLayout reports page changes to onValueChanged, which fades the trend panel and
 * sets trendMode; the share item then screenshots whichever page is showing. Many helper objects
 * receive this activity and share its package-visible fields and its static preferences, bitmaps
 * and screen size.
 */
package com.alritor.weather;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mobstat.StatService;
import com.alritor.util.ShakeDetector;
import com.alritor.util.AppUpdater;
import com.alritor.util.AssetBitmapLoader;
import com.alritor.util.ScreenshotHelper;
import com.alritor.util.WeiboTokenStore;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.umeng.analytics.MobclickAgent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

public class MainActivity extends Activity implements ValueListener {
	// 变量
	public static int versionCode;
	/**
	 * Set by the share menu item and returned by getShareBitmap; being static, it outlives this
	 * instance.
	 */
	private static Bitmap shareBitmap;
	Context activityContext;
	/**
	 * CONFIG holds cityNum and the validTime expiry; the second file supplies the setUpdateMode
	 * flag read in onCreate.
	 */
	static SharedPreferences configPrefs, settingsPrefs;// 配置参数
	static SharedPreferences weatherPrefs;// 存放天气数据
	/**
	 * Assigned in onCreate before any WeatherLoader is started there.
	 */
	String requestUrl;
	private final String noDataText = "无数据";// 无数据提示文字
	private String cityName;
	boolean manualRefresh = false;
	/**
	 * True while a menu-started update check runs; cleared by finishVersionCheck.
	 */
	boolean isUpdating = false;
	public static boolean showAds = false;
	int latestVersionCode;

	// 服务器常量
	static String baseUrl = "http://s1.tq.weather.example/server/?";
	static String serverUrl = "http://s1.tq.weather.example/server/exist.jpg";
	static Bitmap welcomeBitmap = null;
	static String welcomeImageUrl = null;
	static String address = null;
	// 主界面控件
	private RelativeLayout mainLayout;
	private TextView mainTitleText;
	private TextView titleView;
	TextView dateText;
	TextView lunarText;
	TextView updateTimeText;
	TextView cityNameText;
	TextView humidityText;
	TextView uvText;
	TextView todayTempText;
	TextView tomorrowTempText;
	TextView dayAfterTempText;
	TextView windTodayText;
	TextView adviseText;

	ImageView todayIcon;
	LinearLayout qushiLayout;
	private ImageView refreshImage;
	private ScrollLayout mainScrollLayout;
	public static View weatherChartView;
	private static LinearLayout weatherChartLayout;
	public static View wenduView;
	private LinearLayout wenduLayout;
	private Button jianButton;
	public static int screenWidth;
	public static int screenHeight;
	// 主屏按钮
	private Button jmlogoButton;
	private Button wxytButton;
	private Button ldptButton;
	private Button jyybtButton;
	private Button dttButton;
	private Button dzldButton;
	String latestVersionName;
	String latestVersionUrl;
	String latestVersionNotes;
	String province;
	String city;
	/**
	 * Static, so it counts onCreate calls across every instance in the process and lets only the
	 * first one start location.
	 */
	private static int locationStartCount = 0;
	// 百度定位变量
	private LocationClient locationClient = null;
	/**
	 * The same listener instance registered in onCreate must be passed to
	 * unRegisterLocationListener in onDestroy.
	 */
	private BDLocationListener locationListener = new LocationReceiver(this);
	/**
	 * True while the trend page is shown; decides which layout the share screenshot captures.
	 */
	private static boolean trendMode = false;// 是否处于走势模式
	/**
	 * onValueChanged compares this against 0 and 255 to drop a fade that has nothing left to do.
	 */
	static int alpha = 0;
	ShakeDetector shakeDetector = null;

	/**
	 * 微博相关
	 */
	public Oauth2AccessToken accessToken;
	Weibo weiboClient;
	SsoHandler ssoHandler;

	Vibrator vibrator = null;
	Handler loadingHandler = new MainRefreshHandler(this);
	Handler weatherHandler = new WeatherDataHandler(this);
	Handler weatherDoneHandler = new ViewRefreshHandler(this);
	Handler noticeHandler = new VersionCheckHandler(this);
	Handler updateHandler = new VersionResultHandler(this);
	Handler welcomeHandler = new LockStateHandler(this);
	/**
	 * Starts at 0, so the first back press always lands in the hint branch.
	 */
	private long lastBackPressTime = 0;

	Handler locationHandler = new ErrorReportHandler(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// 加载主屏布局
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		mainTitleText = (TextView) findViewById(R.id.textViewMainTitle);

		refreshImage = (ImageView) findViewById(R.id.imageViewRefresh);
		todayIcon = (ImageView) findViewById(R.id.imageViewTQtoday);
		titleView = (TextView) findViewById(R.id.textViewMainTitle);
		dateText = (TextView) findViewById(R.id.textViewDate);
		lunarText = (TextView) findViewById(R.id.textViewLunar);
		updateTimeText = (TextView) findViewById(R.id.textViewUpdateTime);
		cityNameText = (TextView) findViewById(R.id.textViewCityName);
		humidityText = (TextView) findViewById(R.id.textViewSd);
		uvText = (TextView) findViewById(R.id.textViewUv);
		todayTempText = (TextView) findViewById(R.id.textViewJt);
		tomorrowTempText = (TextView) findViewById(R.id.textViewMt);
		dayAfterTempText = (TextView) findViewById(R.id.textViewHt);
		windTodayText = (TextView) findViewById(R.id.textViewWindToday);
		adviseText = (TextView) findViewById(R.id.textViewAdvise);
		// 加载温度计和温度走势并加入滚动窗口里
		wenduView = new ThermometerView(this);
		wenduLayout = (LinearLayout) findViewById(R.id.wenduji);
		wenduLayout.addView(wenduView);

		qushiLayout = (LinearLayout) findViewById(R.id.qushiLayout);
		// 加载滚动窗口
		mainScrollLayout = (ScrollLayout) findViewById(R.id.mainScrollLayout);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		// 加载走势图
		weatherChartLayout = (LinearLayout) findViewById(R.id.weatherqushi);
		weatherChartView = new WeatherChartView(this);
		weatherChartLayout.addView(weatherChartView);

		// Page indexes 0 (main) and 1 (trend) are handled in onValueChanged.
		mainScrollLayout.setOnPageChangeListener(this);// 绑定监听器
		// 初始化qushiLayout透明度为0
		qushiLayout.getBackground().setAlpha(0);

		// 获取当前版本versionCode
		versionCode = AppUpdater.getVersionCode(this);

		// 获取传递的cityNum(如提供null则读取配置文件)
		Intent intent = getIntent();
		String cityNumOnLoad = intent.getStringExtra("cityNum");
		// 从配置文件获取cityNum
		configPrefs = getSharedPreferences("CONFIG", Activity.MODE_PRIVATE);

		// 获取配置信息并确定刷新条件
		settingsPrefs = getSharedPreferences(
				"com.alritor.weather_preferences", Activity.MODE_PRIVATE);

		// A city passed in the intent always triggers a fresh request, even when the cache is
		// still current.
		if (cityNumOnLoad != null) {
			// 根据传递的cityNum刷新(不更新配置文件内容)
			requestUrl = baseUrl + "vercode=" + versionCode
					+ "&type=weatherinfo&cn=" + cityNumOnLoad;
			WeatherLoader weatherLoader = new WeatherLoader(this);
			weatherLoader.start();

		} else {
			// 根据配置文件加载首屏天气信息
			requestUrl = baseUrl + "vercode=" + versionCode
					+ "&type=weatherinfo&cn="
					+ configPrefs.getString("cityNum", "101010100");

			// 如配置文件为空，则发起天气请求，从服务器获取天气数据（默认为首都）
			if (configPrefs.getString("cityNum", null) == null) {
				Toast.makeText(this, "正在加载首都天气……", Toast.LENGTH_LONG).show();
				new WeatherLoader(this).start();
			}

		}
		// 如果配置为自动模式，判断缓存天气是否过期
		if (settingsPrefs.getBoolean("setUpdateMode", false)) {
			Long now = System.currentTimeMillis();
			// When no expiry is stored the default equals now, and now < now is false, so a
			// missing validTime never forces a reload.
			long validTime = configPrefs.getLong("validTime", now);
			if (validTime < now) {
				new WeatherLoader(this).start();
			}
		}

		// 读取已缓存的天气数据到界面
		weatherPrefs = getSharedPreferences("JMWEATHER", Activity.MODE_PRIVATE);
		// With no cached condition the placeholder text matches no rule in getWeatherIcon and gets
		// weather04.
		todayIcon.setImageResource(getWeatherIcon(weatherPrefs.getString(
				"imageViewTQtoday", noDataText)));
		cityName = weatherPrefs.getString("textViewCityName",
				noDataText);
		// 根据城市名长度设置字体大小
		int cityNameLen = cityName.length();
		// Integer division: a 2-character name gives 28sp, 4 characters 14sp, 7 characters 8sp.
		cityNameText.setTextSize(56/cityNameLen);// 最多七个字，最小8sp
		cityNameText.setText(cityName);
		dateText.setText(weatherPrefs.getString("textViewDate", noDataText));
		lunarText.setText(weatherPrefs.getString("textViewLunar", noDataText));

		// fbm holds an expiry in milliseconds; if it is absent (0) or already past, the time is
		// shown with the expired suffix.
		if (weatherPrefs.getLong("fbm", 0) > System.currentTimeMillis()) {
			updateTimeText.setText(weatherPrefs.getString("textViewUpdateTime",
					noDataText));
		} else {
			updateTimeText.setText(weatherPrefs.getString("textViewUpdateTime",
					noDataText) + "(已过期)");
		}
		humidityText.setText(weatherPrefs.getString("textViewSd", noDataText));
		uvText.setText(weatherPrefs.getString("textViewUv", noDataText));

		todayTempText.setText(weatherPrefs.getString("jintian", noDataText));
		tomorrowTempText.setText(weatherPrefs.getString("mingtian", noDataText));
		dayAfterTempText.setText(weatherPrefs.getString("houtian", noDataText));

		// The wind direction text picks the background arrow, and the flToday value is drawn over
		// it.
		windTodayText.setBackgroundResource(getWindIcon(weatherPrefs
				.getString("fxToday", noDataText)));
		windTodayText.setText(weatherPrefs.getString("flToday", noDataText));

		adviseText
				.setText(weatherPrefs.getString("textViewAdvise", noDataText));

		// 把获取到的时间作为显示时间在上面摆上
		Time t = new Time();
		t.setToNow();
		String yearString = Integer.toString(t.year);
		// Time.month is zero-based, so January becomes 1.
		String monthString = Integer.toString(t.month + 1);
		String dayString = Integer.toString(t.monthDay);
		String weekDayString = null;
		switch (t.weekDay) {
		case Time.SUNDAY:
			weekDayString = "星期日";
			break;
		case Time.MONDAY:
			weekDayString = "星期一";
			break;
		case Time.TUESDAY:
			weekDayString = "星期二";
			break;
		case Time.WEDNESDAY:
			weekDayString = "星期三";
			break;
		case Time.THURSDAY:
			weekDayString = "星期四";
			break;
		case Time.FRIDAY:
			weekDayString = "星期五";
			break;
		case Time.SATURDAY:
			weekDayString = "星期六";
			break;
		default:
			break;
		}
		dateText.setText(yearString + "年" + monthString + "月" + dayString
				+ "日" + weekDayString);

		// 夜间背景
		if (t.hour >= 19 || t.hour < 6) {
			mainLayout.setBackgroundResource(R.drawable.jmtqbg1);
		}

		// 刷新点击监听
		refreshImage.setOnClickListener(new RefreshClickListener(this));
		jmlogoButton = (Button) findViewById(R.id.buttonJmlogo);
		jmlogoButton.setOnClickListener(new MessageClickListener(this));
		wxytButton = (Button) findViewById(R.id.buttonWxyt);
		wxytButton.setOnClickListener(new MainWxytClickListener(this));
		ldptButton = (Button) findViewById(R.id.buttonLdpt);
		ldptButton.setOnClickListener(new MainLdptClickListener(this));
		jyybtButton = (Button) findViewById(R.id.buttonJyybt);
		jyybtButton.setOnClickListener(new MainJyybtClickListener(this));
		dttButton = (Button) findViewById(R.id.buttonDtt);
		dttButton.setOnClickListener(new OpenDttClickListener(this));
		dzldButton = (Button) findViewById(R.id.buttonDzld);
		dzldButton.setOnClickListener(new OpenDzldpicClickListener(this));

		// 微博相关初始化
		weiboClient = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
				"http://tq.weather.example");
		// 获取已经保存的Token
		accessToken = WeiboTokenStore.loadToken(this);

		StatService.setSessionTimeOut(100);
		// 启动百度定位(仅首次创建时)
		if (++locationStartCount == 1) {
			locationClient = new LocationClient(this.getApplicationContext());
			locationClient.registerLocationListener(locationListener); // 注册监听函数
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true); // 是否打开GPS
			option.setAddrType("all");// 返回的定位结果包含地址信息
			option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
			option.disableCache(true);// 禁止启用缓存定位
			option.setPriority(1);
			locationClient.setLocOption(option);
			locationClient.start();
		}

		// 标题长按事件监听
		titleView.setOnLongClickListener(new ExitLongClickListener(this));

		// UpdateService未运行时启动
		if (!isUpdateServiceRunning()) {
			Intent updateIntent = new Intent(this.getApplicationContext(),
					UpdateService.class);
			this.getApplicationContext().startService(updateIntent);
		}

		// 仅在Wi-Fi连接时加载
		if (isWifiConnected(this)) {
			new AdConfigLoader(this).start();
		}

		activityContext = this;
		jianButton = (Button) findViewById(R.id.buttonJian);
		jianButton.setOnClickListener(new OffersClickListener(this));

		// 摇一摇
		shakeDetector = new ShakeDetector(this);
		shakeDetector.setListener(new CitySelectPromptListener(this));
	}

	/**
	 * listen to value changed event(slide gesture)
	 */
	@Override
	public final void onValueChanged(final int value) {
		if (value == 0) {
			// 主屏页面被选中
			mainTitleText.setText("晴朗天气");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// post only queues the runnable, so the check below runs first and removes it when
				// the background is already fully transparent.
				final Handler fadeOutHandler = new Handler();
				final Runnable fadeOutRunnable = new FadeOutRunnable(this,fadeOutHandler);
				fadeOutHandler.post(fadeOutRunnable);
				if (alpha <= 0) {
					fadeOutHandler.removeCallbacks(fadeOutRunnable);
				}

				trendMode = false;
			} else {
				// Older platforms skip the animation and set the final alpha at once.
				qushiLayout.getBackground().setAlpha(0);
			}

		} else if (value == 1) {
			// 走势图页面被选中
			mainTitleText.setText("未来天气趋势");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// As with fading out, the queued runnable is removed before it runs if alpha is
				// already at full 255.
				final Handler fadeInHandler = new Handler();
				final Runnable fadeInRunnable = new FadeInRunnable(this,fadeInHandler);
				fadeInHandler.post(fadeInRunnable);
				if (alpha >= 255) {
					fadeInHandler.removeCallbacks(fadeInRunnable);
				}
				trendMode = true;
			} else {
				qushiLayout.getBackground().setAlpha(255);
			}
		}
	}

	/**
	 * determine if network is available
	 * 
	 * @return
	 */
	public final boolean isNetworkAvailable() {
		// No active network means offline; otherwise its isAvailable flag decides.
		ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean netState = mgr.getActiveNetworkInfo() != null ? mgr
				.getActiveNetworkInfo().isAvailable() : false;
		return netState;
	}

	// 手动检查版本结束
	void finishVersionCheck() {
		// Clears the flag that the update menu item sets before starting UpdateChecker.
		isUpdating = false;
	}

	// 分享
	public static Bitmap getShareBitmap() {
		return shareBitmap;
	}

	// 腾讯微博授权后打开分享界面
	void authorize(long appId, String appSecret) {
		Context appContext = getApplicationContext();
		// The listener is registered before auth is called, and it receives the application
		// context rather than this activity.
		AuthHelper.register(this, appId, appSecret,
				new TxAuthListener(this, appContext));
		startActivity(new Intent(this, ShareTxWeboActivity.class));
		AuthHelper.auth(this, "");
	}

	// SNS
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// to set authresult if SSO authorize in SSO way
		super.onActivityResult(requestCode, resultCode, data);
		// ssoHandler stays null until a Sina SSO login assigns it; only then are results
		// forwarded.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// A second press within 2000 ms exits. Presses at 0 and 1500 ms exit; presses at 0 and
		// 2500 ms just show the hint twice.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(this, "再按一次退出\"晴朗天气\"", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			// 两秒内连按两次返回退出程序
			this.finish();
			this.overridePendingTransition(R.anim.fade, R.anim.hold);
			// Ends the whole process, so every static field here, including locationStartCount,
			// starts fresh on the next launch.
			System.exit(0);
		}
	}

	/**
	 * 加载动作菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * 监听动作菜单事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.memu_changeCity:
			// change city
			Intent selectCityIntent = new Intent(this, SelectCityActivity.class);
			startActivity(selectCityIntent);
			// Finishing leaves this screen out of the back stack beneath city selection.
			this.finish();
			break;
		case R.id.menu_share:
			// get screenshot bitmap when share
			Bitmap watermark = AssetBitmapLoader
					.loadXorBitmap(this, "jmtq.dat");
			// On the main page the trend panel background is forced transparent before mainLayout
			// is captured; on the trend page only qushiLayout is captured.
			if (!trendMode) {
				qushiLayout.getBackground().setAlpha(0);
				shareBitmap = ScreenshotHelper.captureViewWithWatermark(
						watermark, mainLayout);
			} else {
				shareBitmap = ScreenshotHelper.captureViewWithWatermark(
						watermark, qushiLayout);
			}

			AlertDialog setShareNetwork = new AlertDialog.Builder(this)
					// 设置对话框图标
					.setIcon(android.R.drawable.ic_menu_share)
					// 设置对话框标题
					.setTitle("分享")
					// 设置按钮项
					.setItems(new String[] { "新浪微博", "腾讯微博" },
							new ShareChoiceListener(this)).create();
			setShareNetwork.show();

			break;
		case R.id.menu_advise:
			// 意见反馈
			Intent adviseIntent = new Intent(this, AdviseActivity.class);
			startActivity(adviseIntent);
			break;
		case R.id.menu_help:
			// help
			Intent helpIntent = new Intent(this, HelpActivity.class);
			startActivity(helpIntent);
			break;
		case R.id.menu_update:
			// update
			StatService.onEvent(this, "update", "检查更新客户端", 1);
			// 检查更新
			isUpdating = true;// 标示置于检查过程中
			UpdateChecker updateChecker = new UpdateChecker(this);
			updateChecker.start();
			break;
		case R.id.menu_settings:
			Intent settingsIntent;
			// The test is strictly greater, so API 11 itself still gets SettingsOldActivity.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				settingsIntent = new Intent(this, SettingsActivity.class);
			} else {
				settingsIntent = new Intent(this, SettingsOldActivity.class);
			}
			startActivity(settingsIntent);
			break;
		default:
			break;
		}
		// Every case falls through to the superclass result, including the handled items.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		// Both analytics libraries are told of the pause so session timing stays paired with
		// onResume.
		MobclickAgent.onPause(this);

		// shakeDetector is created at the end of onCreate; the null check covers calls before that
		// point.
		if (shakeDetector != null) {
			shakeDetector.pause();

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
		if (shakeDetector != null) {
			shakeDetector.resume();

		}
	}

	@Override
	protected void onDestroy() {
		// 停止定位并注销监听
		if (locationClient != null) {
			// Only the instance that started location has a client to stop.
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * Maps condition text to a drawable by prefix (indexOf == 0) or substring (>= 0) tests, in a
	 * fixed order where the first match wins. Some results depend on the hour, with 6:00 to 18:59
	 * counted as day. The starting weather16 survives only for 晴转多云 or text beginning with 多云 at
	 * night: 多云转阴 gives weather03 at 10:00 and weather16 at 20:00. Text that matches nothing gets
	 * weather04, and the argument must not be null.
	 */
	public static int getWeatherIcon(String weatherString) {
		int resource = R.drawable.weather16;

		// 获取当前时间
		Time t = new Time();
		t.setToNow();
		int hourTime = t.hour;

		if (weatherString.equals("晴")) {
			if (hourTime <= 18 && hourTime >= 6) {
				resource = R.drawable.weather01;
			} else {
				resource = R.drawable.weather15;
			}
		} else if (weatherString.equals("晴转多云")) {
			if (hourTime <= 18 && hourTime >= 6) {
				resource = R.drawable.weather02;
			}
		} else if (weatherString.indexOf("多云") == 0) {
			if (hourTime <= 18 && hourTime >= 6) {
				resource = R.drawable.weather03;
			}
		} else if (weatherString.indexOf("阴") == 0) {
			resource = R.drawable.weather04;
		} else if (weatherString.indexOf("雷阵雨") == 0) {
			resource = R.drawable.weather10;
		} else if (weatherString.indexOf("冰雹") >= 0) {
			resource = R.drawable.weather14;
		} else if (weatherString.indexOf("雾") == 0) {
			resource = R.drawable.weather05;
		} else if (weatherString.indexOf("沙尘暴") >= 0
				|| weatherString.indexOf("浮尘") >= 0
				|| weatherString.indexOf("扬沙") >= 0
				|| weatherString.indexOf("霾") >= 0) {
			resource = R.drawable.weather06;
		} else if (weatherString.indexOf("阵雨") == 0) {
			if (hourTime <= 18 && hourTime >= 6) {
				resource = R.drawable.weather07;
			} else {
				resource = R.drawable.weather17;
			}
		} else if (weatherString.indexOf("小雨") == 0
				|| weatherString.indexOf("中雨") == 0
				|| weatherString.indexOf("中到大雨") == 0) {
			resource = R.drawable.weather08;
		} else if (weatherString.indexOf("大雨") == 0
				|| weatherString.indexOf("暴雨") >= 0) {
			resource = R.drawable.weather09;
		} else if (weatherString.indexOf("小雪") == 0
				|| weatherString.indexOf("中雪") == 0
				|| weatherString.indexOf("阵雪") == 0) {
			resource = R.drawable.weather11;
		} else if (weatherString.indexOf("大雪") == 0
				|| weatherString.indexOf("暴雪") == 0) {
			resource = R.drawable.weather12;
		} else if (weatherString.indexOf("雨夹雪") == 0) {
			resource = R.drawable.weather13;
		} else {
			resource = R.drawable.weather04;
		}

		return resource;
	}

	/**
	 * Maps wind text by prefix to one of eight direction drawables, or jm_fx when none match.
	 * 东北风3级 gives jm_fxen, and 无持续风向 gives jm_fx. The argument must not be null.
	 */
	static int getWindIcon(String windString) {
		int resid = R.drawable.jm_fx;
		if (windString.indexOf("北风") == 0) {
			resid = R.drawable.jm_fxn;
		} else if (windString.indexOf("东北") == 0
				|| windString.indexOf("东偏北") == 0
				|| windString.indexOf("北偏东") == 0) {
			resid = R.drawable.jm_fxen;
		} else if (windString.indexOf("东风") == 0) {
			resid = R.drawable.jm_fxe;
		} else if (windString.indexOf("东南") == 0
				|| windString.indexOf("东偏南") == 0
				|| windString.indexOf("南偏东") == 0) {
			resid = R.drawable.jm_fxes;
		} else if (windString.indexOf("南风") == 0) {
			resid = R.drawable.jm_fxs;
		} else if (windString.indexOf("西南") == 0
				|| windString.indexOf("西偏南") == 0
				|| windString.indexOf("南偏西") == 0) {
			resid = R.drawable.jm_fxws;
		} else if (windString.indexOf("西风") == 0) {
			resid = R.drawable.jm_fxw;
		} else if (windString.indexOf("西北") == 0
				|| windString.indexOf("西偏北") == 0
				|| windString.indexOf("北偏西") == 0) {
			resid = R.drawable.jm_fxwn;
		} else {
			resid = R.drawable.jm_fx;
		}

		return resid;
	}

	/**
	 * 判断是否通过Wi-Fi连接
	 */
	private static boolean isWifiConnected(Context context) {
		ConnectivityManager conMan = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (conMan != null) {
			// Scans every network rather than only the active one, looking for a connected one
			// whose type name is WIFI.
			NetworkInfo[] netInfos = conMan.getAllNetworkInfo();
			if (netInfos != null) {
				for (int i = 0; i < netInfos.length; i++) {
					if (netInfos[i].getTypeName().equals("WIFI")
							&& netInfos[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	// 判定UpdateService是否已经启动
	private boolean isUpdateServiceRunning() {
		ActivityManager manager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE keeps any running service from being cut off the list; the string must
		// match UpdateService's full class name.
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.alritor.weather.UpdateService".equals(service.service
					.getClassName()))
				return true;
		}
		return false;
	}

}
