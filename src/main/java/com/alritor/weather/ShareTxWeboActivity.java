/*
 * Shares today's weather, or a three-day forecast, to Tencent Weibo. Both texts are built in
 * onCreate from values cached in the JMWEATHER preferences, and today's text fills the edit box.
 * The share bitmap comes from MainActivity. The package-visible views and flags, plus the static
 * texts and nickname, are shared with the listener and callback objects built with this activity.
 * shareWeibo posts whatever the edit box holds, with or without the picture, using the access
 * token from the SDK's stored preferences. The user info request runs asynchronously into
 * userInfoCallback.
 */
package com.alritor.weather;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tencent.weibo.sdk.android.api.UserAPI;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;
import com.umeng.analytics.MobclickAgent;

public class ShareTxWeboActivity extends Activity {
	TextView weiboNameView;
	EditText contentEdit;
	private ImageView mainPicView;
	private ImageView weiboIconView;
	private TextView weiboTitleView;
	private CheckBox picCheckBox;
	Button changeButton;
	private Button sendButton;
	private HttpCallback userInfoCallback;
	ProgressDialog progressDialog;
	private HttpCallback weiboCallback;
	/**
	 * Placeholder for any cached value that is missing.
	 */
	private final String noDataText = "暂无数据";
	/**
	 * Defaults are picture on and today's text showing.
	 */
	boolean withPicture = true;
	boolean showingForecast = false;
	static String nickName;
	static String todayShareText;
	static String forecastShareText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jmtq_weiboshare);

		weiboNameView = (TextView) this.findViewById(R.id.textViewWeiboName);
		weiboTitleView = (TextView) this.findViewById(R.id.weiboTitle);
		contentEdit = (EditText) findViewById(R.id.editTextWeibo);
		mainPicView = (ImageView) findViewById(R.id.imageViewMainPic);
		weiboIconView = (ImageView) this.findViewById(R.id.weiboIcon);
		picCheckBox = (CheckBox) findViewById(R.id.isPic);
		changeButton = (Button) this.findViewById(R.id.buttonChange);
		sendButton = (Button) this.findViewById(R.id.buttonSend);
		weiboTitleView.setText("分享到腾讯微博");
		weiboIconView.setImageBitmap(null);
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"JMWEATHER", MODE_PRIVATE);
		String cityName = sharedPreferences.getString("textViewCityName",
				noDataText);
		String temp = sharedPreferences.getString("textviewSkTemp", "-");
		String jintian = sharedPreferences.getString("jintian", noDataText);
		sharedPreferences.getString("textViewSd", noDataText);
		String uvString = sharedPreferences.getString("textViewUv", noDataText);
		String fengliString = sharedPreferences.getString("textViewWindToday",
				noDataText);
		String zhishuString = sharedPreferences.getString("textViewAdvise",
				noDataText);
		String santianString = sharedPreferences
				.getString("santian", noDataText);
		// Order is city, current temperature, today's summary, UV, wind, then the advice text,
		// followed by a signature.
		todayShareText = cityName + "现在" + temp + "，今天" + jintian + "，"
				+ uvString + "，" + fengliString + "；" + zhishuString+"  ---来自@sampleforecast";
		forecastShareText = cityName + "未来3天天气预报：" + santianString
				+ "。 ---来自@sampleforecast ";
		contentEdit.setText(todayShareText);
		getWindow().getDecorView();
		// The same static bitmap is fetched again when posting with a picture.
		Bitmap bitmap = MainActivity.getShareBitmap();
		mainPicView.setImageBitmap(bitmap);
		picCheckBox.setOnCheckedChangeListener(new TxShareCheckedListener(this));
		changeButton.setOnClickListener(new TxToggleListener(this));
		sendButton.setOnClickListener(new TxShareClickListener(this));
		userInfoCallback = new TxUserInfoCallback(this);
		weiboCallback = new TxShareResultCallback(this);
		// The token is read from the SDK's stored preferences under "ACCESS_TOKEN"; the same key
		// is read again in shareWeibo.
		AccountModel accountModel = new AccountModel(Util.getSharePersistent(
				this.getApplicationContext(), "ACCESS_TOKEN"));
		UserAPI userAPI = new UserAPI(accountModel);
		userAPI.getUserInfo(this, "json", userInfoCallback, null, 4);
	}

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

	/**
	 * Posts the edit box text as it stands, so user edits are kept. The picture variant sends a
	 * freshly fetched share bitmap. Both report to weiboCallback and log an analytics event for
	 * their kind.
	 */
	public final void shareWeibo(Context context, boolean isPic) {
		AccountModel accountModel = new AccountModel(
				Util.getSharePersistent(context, "ACCESS_TOKEN"));
		WeiboAPI weiboAPI = new WeiboAPI(accountModel);
		if (isPic) {
			weiboAPI.addPic(context, contentEdit.getText().toString(), "json",
					0.0, 0.0, MainActivity.getShareBitmap(), 0, 0, weiboCallback,
					null, 4);
			StatService.onEvent(this, "shareTuWen", "分享图文", 1);
		} else {
			weiboAPI.addWeibo(context, contentEdit.getText().toString(), "json",
					0.0, 0.0, 0, 0, weiboCallback, null, 4);
			StatService.onEvent(this, "shareChunWen", "分享纯文", 1);
		}
	}
}
