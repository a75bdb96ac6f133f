/*
 * Splash screen that picks a picture and then decides where to go next. The picture depends on the
 * hour, and a stored welcome.jpg replaces it when today's date falls within the begin and end
 * values saved in CONFIG. A first run, detected by the absence of the shared_prefs directory,
 * opens FirstWelcomeActivity. Otherwise StartMainRunnable is posted after delayMillis unless
 * isLock is set; in that case a notice is shown, UpdateCheckThread is started and a tap goes to
 * OldVersionClickListener.
 */
package com.alritor.weather;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

public class WelcomeActivity extends Activity {

    private ImageView welcomeView;
    private final int delayMillis = 5000; // 开场时间
    private Bitmap bitmap = null;
    Handler handler = new WelcomeHandler(this);

    public final boolean isNetworkAvailable() {
        ConnectivityManager manager = 
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo() != null
                ? manager.getActiveNetworkInfo().isAvailable() : false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        welcomeView = (ImageView) findViewById(R.id.welcome);

        /*
         * 根据日期与时间显示起始页面
         */
        boolean firstRun = !new File(getApplicationInfo().dataDir + "/shared_prefs/").exists();
        SharedPreferences configPrefs = 
                getSharedPreferences("CONFIG", MODE_PRIVATE);
        // begin and end are compared, inclusive at both ends, with the yyyyMMdd integer built
        // below, and both share one default.
        int begin = configPrefs.getInt("begin", 19920317);
        int end = configPrefs.getInt("end", 19920317);
        boolean isLock = configPrefs.getBoolean("isLock", false);

        Time now = new Time();
        now.setToNow();

        // Hours 6 to 9 get the morning picture, hours 0 to 5 and 19 to 23 get the night one, and
        // hours 10 to 18 keep the layout's image.
        if (now.hour > 5 && now.hour < 10) {
            welcomeView.setImageResource(R.drawable.welcome2); // 起个大早
        } else if (now.hour < 6 || now.hour > 18) {
            welcomeView.setImageResource(R.drawable.welcome3); // 深夜模式
        }

        // Time.month is 0-based, hence the +1; month and day are padded to two digits so that
        // joining them to the year gives a yyyyMMdd number that orders correctly.
        String monthStr = now.month + 1 + "";
        String dateStr = now.monthDay + "";
        if (now.month + 1 < 10) {
            monthStr = "0" + monthStr;
        }
        if (now.monthDay < 10) {
            dateStr = "0" + dateStr;
        }
        int date = Integer.valueOf(now.year + "" + monthStr + dateStr);

        // 如果在时间范围内 寻找welcome.jpg
        if (date >= begin && date <= end) {
            // decodeFile returns null when the file is missing or cannot be decoded, which leaves
            // the view with no image.
            bitmap = BitmapFactory
                    .decodeFile(getFilesDir() + "/welcome.jpg");
            welcomeView.setImageBitmap(bitmap);
        }

        /*
         * 首次加载用户引导界面
         */
        if (firstRun) {
            Intent guideIntent = new Intent(this, FirstWelcomeActivity.class);
            startActivity(guideIntent);
            finish();
        } else if (!isLock) {
            // A new Handler on the main thread runs StartMainRunnable after 5000 ms.
            new Handler().postDelayed(new StartMainRunnable(this), delayMillis);
        } else {
            Toast.makeText(this, "此版本过旧，必须升级才能继续使用", Toast.LENGTH_LONG).show();
            /*
             * 检查更新
             */
            new UpdateCheckThread(this).start();
            welcomeView.setOnClickListener(new OldVersionClickListener(this));
        }
    }

}
