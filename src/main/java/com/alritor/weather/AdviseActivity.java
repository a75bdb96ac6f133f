/*
 * Feedback screen: onCreate binds the feedback and email fields and the submit button, and fills
 * the version, device model and OS version fields from AppUpdater and Build before any click can
 * happen. Submitting is delegated to AdviseSubmitListener, and AdviseHandler receives this
 * activity; both are in this package and can reach the package-visible fields. onPause and
 * onResume pass lifecycle events to StatService and MobclickAgent.
 */
package com.alritor.weather;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.alritor.util.AppUpdater;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AdviseActivity extends Activity {
	EditText adviseContent;
	EditText emailInput;
	private Button submitButton;
	final String adviseUrl = "http://tq.weather.example/advise/advise_android/";
	static List adviseList;
	
	String adviseText;// 反馈内容 
	String versionCode;// 版本代码 
	String versionName;// 版本名称 
	String email;// 用户邮箱 
	String deviceModel;// 设备型号 
	String osVersion;// 手机系统版本 
	
	ProgressDialog progressDialog;// 进度条
	
	/**
	 * Returns false when there is no active network at all; otherwise it returns whether the
	 * active network reports itself available.
	 */
	public final boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
		if (cm.getActiveNetworkInfo() != null) {
			return cm.getActiveNetworkInfo().isAvailable();
		} 
		else {
			return false; 
			}
		}
	
	
	/**
	 * Created during field initialization, before onCreate runs, so at that point the handler only
	 * gets the activity reference.
	 */
	Handler handler = new AdviseHandler(this);
	// 初始化
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.advise);
		
		adviseContent = (EditText) findViewById(R.id.editTextAdvise);
		emailInput = (EditText) findViewById(R.id.editTextEmail);
		submitButton= (Button)findViewById(R.id.adviseSubmit);
		
		versionCode = String.valueOf(AppUpdater.getVersionCode(AdviseActivity.this));
		versionName =  AppUpdater.getVersionName(AdviseActivity.this);
		deviceModel = Build.MODEL;
		osVersion = Build.VERSION.RELEASE;
		
		submitButton.setOnClickListener(new AdviseSubmitListener(this));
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
