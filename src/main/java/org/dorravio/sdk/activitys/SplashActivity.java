/*
 * Shows the splash layout, then looks up a "MainActivity" string in the application's manifest
 * meta-data. When that string is non-empty, it opens that activity class after 1.5 seconds and
 * finishes the splash screen. When the string is missing or empty, or the class cannot be found,
 * the splash screen stays open and nothing else happens.
 */
package org.dorravio.sdk.activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.dorravio.sdk.bases.Macros;
import org.dorravio.sdk.sdkcontrol.R;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Makes the status bar translucent on API 19 and above so the splash layout can draw
            // behind it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        try {
            //获取跳转主
            String mainActivity = getPackageManager()
                    .getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData
                    .getString("MainActivity");
            Log.w(Macros.TAG, "onCreate: "+mainActivity );
            if(mainActivity!=null&&mainActivity.length()>0){
                // The meta-data value must be a fully qualified class name; otherwise
                // Class.forName throws, the catch below prints the trace and no navigation is
                // scheduled.
                final Intent intent=new Intent(this, Class.forName(mainActivity));
                Timer timer=new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        SplashActivity.this.startActivity(intent);
                        SplashActivity.this.finish();
                        // The timer runs its task only once, so cancelling it here releases its
                        // background thread.
                        timer.cancel();
                    }
                },1500);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            e.printStackTrace();
        }

    }
}
