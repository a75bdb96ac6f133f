/*
 * Help menu as a plain list: each of the five menuItems entries opens its own activity, chosen in
 * onListItemClick by list position. Lifecycle events are passed to both analytics agents.
 */
package com.alritor.weather;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class HelpActivity extends ListActivity {
	private final String[] menuItems = new String[] { "使用说明", "系统消息", "微博动态",
			"友情链接", "关于" };

	// 初始化
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setListAdapter(new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, menuItems));
	}

	// 针对每个单项，触发相应事件

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Positions follow the order of menuItems, so reordering that array means reordering these
		// cases as well; any other position starts nothing.
		switch (position) {
		case 0:
			startActivity(new Intent(this, InstructionsActivity.class));
			break;
		case 1:
			startActivity(new Intent(this, MessageActivity.class));
			break;
		case 2:
			startActivity(new Intent(this, WeiboMessageActivity.class));
			break;
		case 3:
			startActivity(new Intent(this, FriendlinkActivity.class));
			break;
		case 4:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		}
	}
	/**
	 * Pause and resume are reported to StatService and MobclickAgent, as in the other screens.
	 */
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
