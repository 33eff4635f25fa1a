/*
 * Base class for each SDK adapter: every Android lifecycle hook and game-side call is an empty
 * default, so a subclass overrides only what it needs. The one-argument onAttachBaseContext
 * forwards to the two-argument form. doExit reports false unless overridden, and getName reports
 * the runtime subclass name.
 */
package org.dorravio.sdk.bases;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import org.dorravio.sdk.configs.BaseConfig;

/**
 * 应用层调用入口
 */
public class BaseSdk {
    public BaseConfig config;
    public static final String VERSION = "1.0.0";

    /**
     * 系统调用
     **/
    public void onApplicationCreate(final Context outerContext) {
    }

    /**
     * Passes a null application, so an override of the two-argument form must accept a null
     * application.
     */
    public void onAttachBaseContext(Context base) {
        onAttachBaseContext(null, base);

    }

    public void onAttachBaseContext(Application application, Context base) {

    }

    public void onActivityCreate(Activity activity) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onStart() {

    }

    public void onRestart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onWindowFocusChanged(boolean hasFocus) {

    }

    public void onDestroy() {

    }

    public void onTerminate() {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * 游戏调用
     **/

    public void doCustomerService() {

    }

    /**
     * The base reports false, meaning it did not handle the exit.
     */
    public boolean doExit() {
        return false;
    }

    public ILoginCallBack iLoginCallBack;

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Uses the runtime class, so a FirebaseSdk instance returns "FirebaseSdk".
     */
    public String getName() {
        return this.getClass().getSimpleName();
    }

    public void doLogin(){

    }
    public void onBackPressed() {

    }
}
