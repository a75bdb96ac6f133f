/*
 * Handles the feedback form's submit button. It copies the typed feedback and email into the
 * activity, then packs them with the version and device fields into the static
 * AdviseActivity.adviseList as name-value pairs. Feedback shorter than five characters only shows
 * a toast. Otherwise it shows a progress dialog and starts an AdviseSubmitThread on the activity.
 */
package com.alritor.weather;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class AdviseSubmitListener implements View.OnClickListener {

    final AdviseActivity activity;
    
    AdviseSubmitListener(final AdviseActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		// 获取用户输入的信息
		activity.adviseText = activity.adviseContent.getText().toString();
		activity.email = activity.emailInput.getText().toString();
		// 组合数据
		Map<String, String> params = new HashMap<String, String>();
		params.put("advise", activity.adviseText);
		params.put("email", activity.email);
		params.put("vercode", activity.versionCode);
		params.put("vername", activity.versionName);
		params.put("phone", activity.deviceModel);
		params.put("phoneVersion", activity.osVersion);
		// The static list is rebuilt on every click, even when the length check below rejects the
		// input. Pair order follows HashMap iteration, not the order of the puts.
		AdviseActivity.adviseList = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			AdviseActivity.adviseList.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		// 至少5个字符
		if (activity.adviseText.length() < 5) {
			// Length is counted in chars: 4 characters are rejected and 5 pass. A rejected click
			// sends nothing, but the list above has already been replaced.
			Toast.makeText(activity, "反馈信息不能少于5个字符哦~", Toast.LENGTH_LONG).show();
		} else {
			// 向后台提交数据
			activity.progressDialog = ProgressDialog.show(activity, null, "正在发送……");
			// The dialog is shown before the thread starts and is held on the activity, so it
			// stays reachable after this click returns.
			final AdviseSubmitThread adviseUpdate = new AdviseSubmitThread(activity);
			adviseUpdate.start();
		}
	}
}
