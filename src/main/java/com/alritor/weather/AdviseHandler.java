/*
 * Reports how sending feedback turned out, on the thread that built the handler. Message code 1
 * shows a success toast and any other code a failure toast; both paths dismiss the progress dialog
 * and close the activity.
 */
package com.alritor.weather;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AdviseHandler extends Handler
{

    AdviseHandler(AdviseActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
        if(message.what == 1){
        	activity.progressDialog.dismiss();
        	Toast.makeText(activity, "发送成功！感谢您的反馈", Toast.LENGTH_LONG).show();
        	activity.finish();
        }else {
        	activity.progressDialog.dismiss();
        	Toast.makeText(activity, "发送失败！请重试", Toast.LENGTH_LONG).show();
        	activity.finish();
        }
    }

    final AdviseActivity activity;
}
