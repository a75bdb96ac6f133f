/*
 * Shows a long, fixed list of usage notes in a scrollable text view and reports each pause and
 * resume of the screen to two analytics libraries; nothing the user does or stores changes what is
 * shown.
 */
package com.alritor.weather;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class InstructionsActivity extends Activity {
	
	/**
	 * Built only from string literals joined with +, so it is one compile-time constant; blank
	 * lines ("\n\n") separate the numbered items, and single "\n" breaks separate the sub-items of
	 * the feedback entry.
	 */
	private final String instructionsText = "1、用户添加桌面云帆气象小部件，如果时间静止不动，可能是清理软件在清理时将云帆气象的后台服务关闭了；" +
			"请在清理软件设置中将云帆气象加入清理忽略名单，并在清理软件中设置允许开机自动启动服务。" +
			"桌面小部件可能需要安装在手机内存上才能正常运行。" +
			"\n\n2、云帆气象卫星图分为标准和高分辨率，其中标准图大小约50K大小，高分辨率图约500K大小，建议用户根据自己的流量情况选择。" +
			"\n\n3、自动定位结果与网络、位置、信号等因素有关；用户使用自动定位功能前请确保读取地理位置权限未被安全软件等拦截。" +
			"\n\n4、使用新浪微博分享天气时，如果需要切换微博账号，请点击右上角的微博昵称进行注销，然后再重新登录。" +
			"\n\n5、用户通过云帆气象的升级更新时，apk安装包会保存在内存卡上的/JmWeather/update/文件夹中。" +
			"\n\n6、云帆气象->“设置”->“开机自动启动服务”仅当未添加云帆气象桌面小部件时生效。" +
			"\n\n7、单站雷达图默认为首都单站雷达，用户可以点击右上角的“设置”来设定默认城市的单站雷达。" +
			"\n\n8、在城市天气主界面摇一摇，快速进入选择天气城市界面。" +
			"\n\n9、主界面向左滑动即可查看气温趋势图，长按主界面顶栏的“云帆气象”可以完全退出。" +
			"\n\n10、您可以通过以下途径给我们反馈：" +
			"\n①客户端反馈功能" + 
			"\n②云帆论坛bbs.yunfan.example" +
			"\n③新浪微博私信：@云帆气象@云帆网" +
			"\n④邮箱：tq@yunfan.example" +
			"\n⑤微信、易信：“云帆气象”" + 
			"\n\n11、此版本适用平台：Android2.2及以上。" +
			"\n\n备注：云帆气象移动应用软件由云帆网出品，旨在为老百姓提供便利，使用过程完全免费，建议用户通过官网tq.yunfan.example下载或官网推荐的应用市场上下载官方的云帆气象。";
	
	private TextView instructionsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions);
		instructionsView = (TextView) findViewById(R.id.textViewInstructions);
		instructionsView.setText(instructionsText);
		// A plain TextView does not scroll, so without a movement method any text taller than the
		// view would be cut off.
		instructionsView.setMovementMethod(new ScrollingMovementMethod());
	}
	
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(InstructionsActivity.this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the pause calls above, so each library sees one resume for every pause.
        StatService.onResume(this);
        MobclickAgent.onResume(InstructionsActivity.this);
    }
}
