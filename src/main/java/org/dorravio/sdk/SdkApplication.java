/*
 * Application subclass that hands its lifecycle to SDKControl. attachBaseContext loads the SDK
 * configuration, onCreate runs the platform onCreate and then the SDK setup, and configuration
 * changes and termination are forwarded.
 */
package org.dorravio.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class SdkApplication extends Application {
    /**
     * A static method cannot call super directly, so Application.onCreate runs through the private
     * super$onCreate bridge before the SDK setup.
     */
    public static void safedk_SdkApplication_onCreate_df898659c982c87640f4be2b2001e6f8(SdkApplication application) {
        application.super$onCreate();
        SDKControl.onApplicationCreate(application);// 这里执行各种三方库的初始化
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must come before onCreate, because it creates the plugin lists that onApplicationCreate
        // iterates.
        SDKControl.onAttachBaseContext(this,base);
        MultiDex.install(this);
        android.support.multidex.MultiDex.install(this);
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        SDKControl.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKControl.onConfigurationChanged(newConfig);
    }
    /**
     * Logs the call and runs DexBridge.appClassOnCreateBefore before delegating to the static
     * helper.
     */
    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lorg/dorravio/sdk/SdkApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        safedk_SdkApplication_onCreate_df898659c982c87640f4be2b2001e6f8(this);
    }

    private void super$onCreate() {
        super.onCreate();
    }
}
