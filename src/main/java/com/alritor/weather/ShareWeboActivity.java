/*
 * Shares today's weather, or a three-day forecast, through the Weibo SDK. Texts come from the
 * JMWEATHER preferences, and today's text fills the edit box. onCreate loads the saved token into
 * the static accessToken and requests the user id asynchronously. requestUserInfo then reads the
 * static userId, so that id must be stored before it is called. The three handlers and the
 * package-visible views and flags are shared with the listener objects built with this activity.
 * Picture posts upload an image file from external storage, not the bitmap shown.
 */
package com.alritor.weather;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alritor.util.WeiboTokenStore;
import com.umeng.analytics.MobclickAgent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.api.AccountAPI;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.api.UsersAPI;

public class ShareWeboActivity extends Activity {
	TextView weiboNameView;
	EditText contentEdit;
	private ImageView mainPicView;
	private CheckBox picCheckBox;
	Button changeButton;
	private Button sendButton;
	ProgressDialog progressDialog;
	private final String noDataText = "暂无数据";
	boolean withPicture = true;
	boolean showingForecast = false;
	Handler shareResultHandler = new WeiboShareHandler(this);
	Handler uidHandler = new WeiboRefreshHandler(this);
	Handler nickHandler = new WeiboNickHandler(this);
	/**
	 * Static so the static requestUserInfo can use them without an instance.
	 */
	static Oauth2AccessToken accessToken;
	static long userId;
	static String nickName;
	static String todayShareText;
	static String forecastShareText;

	// Requests the user's profile for the stored user id.
	static void requestUserInfo(ShareWeboActivity activity) {
		// Before userId is stored, its default of 0 is what gets sent.
		new UsersAPI(accessToken).show(userId, new WeiboUserNameListener(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jmtq_weiboshare);
		weiboNameView = (TextView) this.findViewById(R.id.textViewWeiboName);
		contentEdit = (EditText) findViewById(R.id.editTextWeibo);
		mainPicView = (ImageView) findViewById(R.id.imageViewMainPic);
		picCheckBox = (CheckBox) findViewById(R.id.isPic);
		changeButton = (Button) this.findViewById(R.id.buttonChange);
		sendButton = (Button) this.findViewById(R.id.buttonSend);
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"JMWEATHER", MODE_PRIVATE);
		String cityName = sharedPreferences.getString("textViewCityName",
				noDataText);
		String temp = sharedPreferences.getString("textviewSkTemp", "-");
		String jintian = sharedPreferences.getString("jintian", noDataText);
		String sdString = sharedPreferences
				.getString("textViewSd", noDataText);
		String uvString = sharedPreferences.getString("textViewUv", noDataText);
		String fengliString = sharedPreferences.getString("textViewWindToday",
				noDataText);
		String zhishuString = sharedPreferences.getString("textViewAdvise",
				noDataText);
		String santianString = sharedPreferences
				.getString("santian", noDataText);
		// Order is city, current temperature, today's summary, humidity, UV, wind, then advice.
		todayShareText = cityName + "现在" + temp + "，今天" + jintian + "，"
				+ sdString + "，" + uvString + "，" + fengliString + "；"
				+ zhishuString;
		forecastShareText = cityName + "未来3天天气预报：" + santianString + "。";
		contentEdit.setText(todayShareText);
		getWindow().getDecorView();
		Bitmap bitmap = MainActivity.getShareBitmap();
		mainPicView.setImageBitmap(bitmap);
		picCheckBox.setOnCheckedChangeListener(new WeiboCheckedListener(this));
		// Loaded before the uid request and any post, since all of them use it.
		accessToken = WeiboTokenStore.loadToken(this);
		changeButton.setOnClickListener(new WeiboToggleListener(this));
		sendButton.setOnClickListener(new WeiboShareClickListener(this));
		new AccountAPI(accessToken).getUid(new WeiboUidListener(this));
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

	public final void shareWeibo(boolean isPic) {
		StatusesAPI api = new StatusesAPI(accessToken);
		if (isPic) {
			// Uploads the file at this fixed external-storage path, with "0.0" for both
			// coordinates.
			api.upload(
					contentEdit.getText().toString(),
					Environment.getExternalStorageDirectory()
							+ "/JmWeather/images/jmweather.jpg", "0.0", "0.0",
					new WeiboPostListener(this));
			StatService.onEvent(this, "shareTuWen", "分享图文", 1);

		} else {
			// Text-only post, with the same placeholder coordinates.
			api.update(contentEdit.getText().toString(), "0.0", "0.0",
					new WeiboTextPostListener(this));
			StatService.onEvent(this, "shareChunWen", "分享纯文", 1);
		}
	}

}
