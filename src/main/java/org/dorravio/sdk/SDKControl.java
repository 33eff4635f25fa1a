/*
 * Loads SDKSetting.json from assets, creates the ad, statistics and payment SDK classes it names,
 * and relays host lifecycle events and game requests to them, all through static state.
 * onAttachBaseContext must run first: it builds the SDK lists and reads the GameActivity
 * meta-data. onApplicationCreate then registers lifecycle callbacks. When the activity whose
 * simple class name matches that meta-data is created, it becomes app and the SDKs get their
 * callbacks. Game calls are posted to that activity's UI thread, and results return through
 * callbacks that, for a Unity engine, call UnitySendMessage on the "SDKControl" object.
 */
package org.dorravio.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.dorravio.sdk.ads.AdConfig;
import org.dorravio.sdk.ads.AdType;
import org.dorravio.sdk.ads.IAd;
import org.dorravio.sdk.ads.IAdCallBack;
import org.dorravio.sdk.bases.BaseSdk;
import org.dorravio.sdk.bases.EngineType;
import org.dorravio.sdk.bases.ILoginCallBack;
import org.dorravio.sdk.configs.SdkConfig;
import org.dorravio.sdk.pays.IPay;
import org.dorravio.sdk.pays.IPayCallBack;
import org.dorravio.sdk.pays.PayConfig;
import org.dorravio.sdk.statistics.IStatistics;
import org.dorravio.sdk.statistics.StatisticsConfig;
import org.dorravio.sdk.utils.CLog;
import org.dorravio.sdk.utils.DeviceUtils;
import org.dorravio.sdk.utils.FileUtils;

public class SDKControl {

    /**
     * Holds the game activity, set in onActivityCreate. Every method that posts to the UI thread
     * dereferences it, so those calls need the game activity to have been created first.
     */
    public static Activity app;
    /**
     * Starts as Unity and is overwritten from the engine setting in onAttachBaseContext. Only
     * Unity causes callback results to be sent to the engine.
     */
    private static EngineType engineType=EngineType.Unity;
    /**
     * Each SDK instance appears here once, because getSdk reuses an instance with the same
     * getName. The same object can also sit in more than one typed list below when config entries
     * of different kinds share a name.
     */
    private static List<BaseSdk> baseSdks;
    private static List<IAd> iAds;
    private static List<IStatistics> iStatistics;
    private static List<IPay> iPays;
    /**
     * A simple class name from the manifest meta-data "GameActivity". It is compared with
     * getSimpleName, so a package-qualified value would never match any activity.
     */
    private static String gameActivityClass;
    /**
     * Lazily filled cache of GameConfigs.json, read by getGameConfigs.
     */
    private static String gameConfigs=null;
    public static Application application;
    private static SdkConfig sdkConfig;
    public static boolean isDebug=true;

    /**
     * Default ad callback, which reports only "true" or "false" to Unity's OnAdCallBack.
     * initAdCallBack replaces it for providers already loaded and for any wired later in
     * onActivityCreate.
     */
    private static IAdCallBack iAdCallBack = new IAdCallBack() {
        static  final  String ON_AD_CALL_BACK="OnAdCallBack" ;
        @Override
        public void onSuccess() {
            if(engineType==EngineType.Unity){
                CLog.w("Ad onSuccess:", "true");
                sendUnityMessage(ON_AD_CALL_BACK,"true");
            }
        }

        @Override
        public void onFailure(String err, boolean isShowTip) {
            if(engineType==EngineType.Unity){
                CLog.w("Ad onFailure:", "false");
                sendUnityMessage(ON_AD_CALL_BACK,"false");
            }
            // The two-argument failure shows the error toast only on request, while the
            // one-argument form always shows it.
            if(isShowTip) {
                Toast.makeText(SDKControl.app, err, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(String err) {
            if(engineType==EngineType.Unity){
                CLog.w("Ad onFailure:", "false");
                sendUnityMessage(ON_AD_CALL_BACK,"false");
            }
            Toast.makeText(SDKControl.app, err, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Default pay callback. The product id is not forwarded, so Unity only learns true or false. A
     * reissue is reported as "false", exactly like a failure, plus a fixed "pay cancel" toast.
     */
    private static IPayCallBack iPayCallBack =new IPayCallBack() {
        static  final  String ON_PAY_CALL_BACK="OnPayCallBack" ;
        @Override
        public void onSuccess(int id) {
            if(engineType==EngineType.Unity){
                sendUnityMessage(ON_PAY_CALL_BACK,"true");
            }
        }

        @Override
        public void onFailure(int id, String err) {
            if(engineType==EngineType.Unity){
                sendUnityMessage(ON_PAY_CALL_BACK,"false");
            }
            Toast.makeText(SDKControl.app, err, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onReissue(int id) {
            if(engineType==EngineType.Unity){
                sendUnityMessage(ON_PAY_CALL_BACK,"false");
            }
            Toast.makeText(SDKControl.app, "pay cancel", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Default login callback, which is assigned straight into each BaseSdk's iLoginCallBack field
     * rather than through an init method. The success method name ooSuccess is kept as declared by
     * ILoginCallBack.
     */
    private static ILoginCallBack iLoginCallBack=new ILoginCallBack() {
        static  final  String ON_LOGIN_CALL_BACK="OnLoginCallBack" ;
        @Override
        public void ooSuccess() {
            if(engineType==EngineType.Unity){
                sendUnityMessage(ON_LOGIN_CALL_BACK,"true");
            }
        }

        @Override
        public void onFailure() {
            if(engineType==EngineType.Unity){
                sendUnityMessage(ON_LOGIN_CALL_BACK,"false");
            }
        }
    };
    /**
     * Every hook acts only for the activity whose simple class name equals gameActivityClass, so
     * other screens of the app do not drive the SDKs.
     */
    private final static Application.ActivityLifecycleCallbacks ACTIVITY_LIFECYCLE_CALLBACKS=new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            CLog.w("onActivityCreated:", activity.getClass().getSimpleName(), gameActivityClass);
            if(activity.getClass().getSimpleName().equals(gameActivityClass)) {
                onActivityCreate(activity);
                // The no-argument Handler binds to the calling thread's looper, here the main
                // thread where lifecycle callbacks run. The auto-login then happens one second
                // (1000 ms) after creation, and only if the settings enable isAutoLogin.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (sdkConfig != null && sdkConfig.isAutoLogin) {
                            doLogin();
                        }
                    }
                }, 1000);
            }

        }
        @Override
        public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
            CLog.w("onActivityPostCreated:",gameActivityClass,activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if(activity.getClass().getSimpleName().equals(gameActivityClass)) {
                onStart();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if(activity.getClass().getSimpleName().equals(gameActivityClass)) {
                onResume();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if(activity.getClass().getSimpleName().equals(gameActivityClass)) {
                onPause();
            }
        }
        @Override
        public void onActivityStopped(Activity activity) {
            if(activity.getClass().getSimpleName().equals(gameActivityClass)) {
                onStop();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            CLog.w("onActivitySaveInstanceState");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if(activity.getClass().getSimpleName().equals(gameActivityClass)) {
                onDestroy();
            }
        }
    };
    /**
     * app is assigned before the SDKs' own onActivityCreate, so they can already use
     * SDKControl.app. Callbacks are installed from the current static fields, so a callback
     * replaced earlier through an init method is the one that gets wired here.
     */
    private static void onActivityCreate(Activity activity) {
        app=activity;
        DeviceUtils.initDeviceInfo();
        for (BaseSdk baseSdk : baseSdks) {
            baseSdk.onActivityCreate(activity);
        }
        // permitAll lifts StrictMode checks such as disk and network access for the rest of the
        // main thread's work, including every later SDK call posted to it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        for (IAd iAd:iAds) {
            iAd.initCallBack(iAdCallBack);
        }
        for (IPay iPay:iPays) {
            iPay.initCallBack(iPayCallBack);
        }
        for (BaseSdk sdk :
                baseSdks) {
            sdk.iLoginCallBack=iLoginCallBack;
        }

    }

    /**
     * This and the following lifecycle forwarders call the SDKs in baseSdks order, which is the
     * order they were first created: ads, then statistics, then payments, as listed in the
     * settings.
     */
    private static void onStop(){
        for (BaseSdk baseSdk : baseSdks) {
            baseSdk.onStop();
        }
    }

    private static void onStart(){
        for (BaseSdk baseSdk : baseSdks) {
            baseSdk.onStart();
        }
    }
    private static void onPause(){
        for (BaseSdk baseSdk : baseSdks) {
            baseSdk.onPause();
        }
    }
    private static void onDestroy(){
        for (BaseSdk baseSdk : baseSdks) {
            baseSdk.onDestroy();
        }
    }

    private static void onResume() {
        for (BaseSdk baseSdk : baseSdks) {
            baseSdk.onResume();
        }
    }

    /**
     * The host activity must call this and the other public forwarders itself, since
     * ActivityLifecycleCallbacks does not deliver these events.
     */
    public static void onNewIntent(Intent intent) {
        for (BaseSdk baseSdk : baseSdks) {
            baseSdk.onNewIntent(intent);
        }
    }

    public static void onRestart() {
        for (BaseSdk baseSdk : baseSdks) {
            baseSdk.onRestart();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseSdk baseSdk : baseSdks) {
            baseSdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The context must be the Application, or the cast throws ClassCastException. baseSdks must
     * already exist, so onAttachBaseContext has to run earlier.
     */
    public static void onApplicationCreate(Context context) {
        application=(Application) context;
        for (BaseSdk baseSdk : baseSdks) {
            baseSdk.onApplicationCreate(context);
        }
        // 注册Activity切换监听
        application.registerActivityLifecycleCallbacks(ACTIVITY_LIFECYCLE_CALLBACKS);
    }

    /**
     * Also unregisters the lifecycle callbacks, so activity events stop reaching the SDKs after
     * this call.
     */
    public static void onTerminate(){
        for (BaseSdk baseSdk : baseSdks) {
            baseSdk.onTerminate();
        }
        // 销毁Activity的生命周期监听
        application.unregisterActivityLifecycleCallbacks(ACTIVITY_LIFECYCLE_CALLBACKS);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        for (BaseSdk baseSdk : baseSdks) {
            baseSdk.onWindowFocusChanged(hasFocus);
        }
    }
    public static void onConfigurationChanged(final Configuration newConfig) {
        for (BaseSdk baseSdk : baseSdks) {
            baseSdk.onConfigurationChanged(newConfig);
        }
    }

    public static void onBackPressed() {
        for (BaseSdk baseSdk : baseSdks) {
            baseSdk.onBackPressed();
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BaseSdk baseSdk : baseSdks) {
            baseSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * The parameter named app shadows the static Activity field, so the SDKs' onAttachBaseContext
     * receives the Application. The lists are recreated on every call, which drops any SDKs loaded
     * before. Each enabled config entry goes through getSdk and is cast to its kind's interface,
     * so a class that does not implement it throws ClassCastException.
     */
    public static void onAttachBaseContext(Application app, Context context) {
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        baseSdks=new ArrayList<>();
        iAds=new ArrayList<>();
        iStatistics=new ArrayList<>();
        iPays=new ArrayList<>();
        // Gson returns null for null or empty text. In that case no SDK is loaded, and the engine
        // keeps its Unity default.
        String settingJson= FileUtils.getFromAssets(context, "SDKSetting.json");
        sdkConfig =new Gson().fromJson(settingJson,SdkConfig.class);
        if(sdkConfig !=null) {
            if(sdkConfig.adConfigs !=null){
                for (AdConfig item : sdkConfig.adConfigs) {
                    if (!item.enable) {
                        continue;
                    }
                    CLog.w("初始化广告1.0");
                    CLog.w(item.name);
                    BaseSdk baseSdk=  getSdk(item.name,item.className);
                    if(baseSdk!=null){
                        CLog.w("添加成功广告sdk");
                        // The instance is added to the typed list before initConfig, so a provider
                        // whose initConfig throws still stays registered.
                        iAds.add((IAd) baseSdk) ;
                        ((IAd) baseSdk).initConfig(item);
                    }else {
                        CLog.w("未添加成功广告sdk");
                    }
                }
            }


            if(sdkConfig.statisticConfigs !=null){
                for (StatisticsConfig item : sdkConfig.statisticConfigs){
                    if(!item.enable){
                        continue;
                    }
                    CLog.w("初始化统计");
                    CLog.w(item.name);
                    BaseSdk baseSdk=getSdk(item.name,item.className);
                    if(baseSdk!=null){
                        CLog.w("添加成功统计sdk");
                        iStatistics.add((IStatistics)baseSdk);
                        ((IStatistics) baseSdk).initConfig(item);
                    }else {
                        CLog.w("未添加成功统计sdk");
                    }
                }
            }

            if(sdkConfig.payConfigs !=null){
                for (PayConfig item: sdkConfig.payConfigs) {
                    if(!item.enable){
                        continue;
                    }
                    CLog.w("初始化支付");
                    CLog.w(item.name);
                    BaseSdk baseSdk=getSdk(item.name,item.className);
                    if(baseSdk!=null){
                        CLog.w("初始化成功 支付");
                        iPays.add((IPay) baseSdk);
                        ((IPay)baseSdk).initConfig(item);
                    }else {
                        CLog.w("初始化失败 支付");
                    }
                }
            }
        }
        for (BaseSdk baseSdk : baseSdks) {
            baseSdk.onAttachBaseContext(app, context);
        }
        // engine must be the exact name of an EngineType constant, or valueOf throws
        // IllegalArgumentException. The result decides whether callback results are forwarded to
        // Unity; without a setting it stays Unity.
        if(sdkConfig !=null) {
            engineType=EngineType.valueOf(sdkConfig.engine);
        }
        // Whatever type the meta-data value has, its toString becomes the class name to match.
        // Without this key, gameActivityClass stays null and no activity ever matches.
        Object o=info.metaData!=null?info.metaData.get("GameActivity"):null;
        if(o!=null){
            gameActivityClass=o.toString();
        }
    }

    /**
     * Stores the new callback and pushes it to the ad providers loaded so far. Providers wired
     * later in onActivityCreate receive it from the static field.
     */
    public static void initAdCallBack(IAdCallBack iCallBack) {
        iAdCallBack=iCallBack;
        for (IAd iAd:iAds) {
            iAd.initCallBack(iCallBack);
        }
    }
    public static void initPayCallBack(IPayCallBack iCallBack){
        iPayCallBack=iCallBack;
        for (IPay iPay:iPays) {
            iPay.initCallBack(iCallBack);
        }
    }

    public static void initLoginCallBack(ILoginCallBack iCallBack) {
        iLoginCallBack=iCallBack;
        for (BaseSdk sdk :
                baseSdks) {
            sdk.iLoginCallBack=iCallBack;
        }
    }

    /**
     * Returns true as soon as the work is posted; the real outcome arrives through iAdCallBack.
     * Providers are tried in list order, and the first that returns true stops the loop. For
     * example, with two providers returning false then true, the second shows and no failure is
     * sent. If none succeeds, including when the list is empty, onFailure("ad not ready") fires.
     */
    public static boolean showAd(String adType,final String adId,final String placement) {
        CLog.w(adType.toUpperCase());
        // Upper-casing lets lower-case input match an AdType constant name. An unknown name makes
        // valueOf throw on the UI thread, but only when at least one provider exists.
        final String finalAdType = adType.toUpperCase();
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean result=false;
                for (IAd iAd:iAds) {
                    result= iAd.showAd(AdType.valueOf(finalAdType),adId,placement);
                    if(result) break;
                }
                if(iAdCallBack!=null && !result){
                    iAdCallBack.onFailure("ad not ready");
                }
            }
        });
        return  true;
    }

    /**
     * Same as the three-argument form, with a null placement.
     */
    public static boolean showAd(String adType,String adId){
        return showAd(adType,adId,null);
    }

    /**
     * Same as the three-argument form, with both the id and the placement null.
     */
    public static boolean showAd(String adType){
        return showAd(adType,null,null);
    }


    /**
     * Unlike showAd, the type is not upper-cased here, so it must be the exact constant name.
     * Every provider is asked to hide, with an empty id.
     */
    public static void hideAd(final String adType) {
        CLog.w("hideAd-1------" + adType.toString());

        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IAd iAd : iAds) {
                    iAd.hideAd(AdType.valueOf(adType) ,"");
                }
            }
        });
    }
    /**
     * Same as the one-argument hideAd, but passes the given id to every provider.
     */
    public static void hideAd(final String adType,final String adId) {
        CLog.w("hideAd-2------" + adType.toString());

        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IAd iAd : iAds) {
                    iAd.hideAd(AdType.valueOf(adType) ,adId);

                }
            }
        });
    }

    /**
     * Returns true right after posting. Providers are tried in order until one's pay returns true;
     * if none does, iPayCallBack gets onFailure with "pay not ready".
     */
    public static boolean doPay(final int id) {
        CLog.w("doPay",id);
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IPay iPay:iPays) {
                   if( iPay.pay(id)){
                       return;
                   }
                }
                if(iPayCallBack!=null){
                    iPayCallBack.onFailure(id,"pay not ready");
                }
            }
        });
        return true;
    }
    /**
     * Pays with id -1 when the game gives no product.
     */
    public static boolean doPay() {
        return doPay(-1);
    }
    /**
     * Returns the name of the process whose pid matches this one, found through ActivityManager,
     * rather than asking the PackageManager. Gives "" when app is null or no process matches.
     */
    public static String getPackageName(){
        if(app==null){
            return  "";
        }
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager)app.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return  "";
    }

    /**
     * Resolves the application label resource. labelRes is 0 when the label is a plain string, so
     * getString throws; that and any other exception are caught and yield null.
     */
    public static String getAppName() {
        String appName=null;
        try {
            PackageInfo packageInfo=app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            int labelRes=packageInfo.applicationInfo.labelRes;
            appName= app.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            appName=null;
        }
        return appName;
    }

    /**
     * Caches only a non-null result, so a missing file is read again on every call.
     */
    public static String getGameConfigs() {
        if(gameConfigs ==null){
            gameConfigs =FileUtils.getFromAssets(app,"GameConfigs.json");
        }
        return gameConfigs;
    }

    /**
     * Every SDK is asked to log in, not just the first one.
     */
    public static void doLogin() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (BaseSdk baseSdk :
                        baseSdks) {
                    baseSdk.doLogin();
                }
            }
        });
    }

    public static void DoRate() {
        DeviceUtils.showGoogleReview();
    }

    /**
     * The first SDK whose doExit returns true handles the exit itself, and Unity gets
     * OnExitCancelCallBack. If none handles it, a confirm dialog appears: confirm finishes the
     * game activity, and cancel sends the same Unity message. These messages are sent whatever the
     * engine setting is.
     */
    public static void doExit() {
        CLog.w("DoExit");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (BaseSdk baseSdk :
                        baseSdks) {
                    if(baseSdk.doExit()){
                        sendUnityMessage("OnExitCancelCallBack","");
                        return;
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(app);
                builder.setTitle("退出程序")
                        .setMessage("是否退出程序")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                app.finish();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CLog.w("取消退出");
                                sendUnityMessage("OnExitCancelCallBack","");
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    /**
     * Every statistics provider receives the same id, name and value. None is skipped.
     */
    public  static void doStatistics(final String id, final String name, final String value){
        CLog.w("doStatistics",app==null,id,name,value);
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (IStatistics iStatistic : iStatistics) {
                        iStatistic.doStatistics(id, name, value);
                    }
                }
            });
    }

    /**
     * The variable arguments are handed on as the same array to every statistics provider.
     */
    public  static void doStatisticsPay(final Object... params){
        CLog.w("doStatisticsPay");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IStatistics iStatistic : iStatistics) {
                    iStatistic.doStatistics(params);
                }
            }
        });
    }

    /**
     * Sends the fixed tag "Event" ahead of the three values, so providers can tell events apart
     * from the plain call.
     */
    public  static void doStatisticsEvent(final String id, final String name, final String value){
        CLog.w("doStatisticsEvent",app==null,id,name,value);
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IStatistics iStatistic : iStatistics) {
                    iStatistic.doStatistics("Event",id, name, value);
                }
            }

        });
    }
    /**
     * Uses an empty string as the extra data.
     */
    public  static void doStatisticsLevel( final String level, final String status){
        doStatisticsLevel(level,status,"");
    }
    /**
     * Sends the fixed tag "Level" ahead of the level, status and extra data.
     */
    public  static void doStatisticsLevel( final String level, final String status, final String objs){
        CLog.w("doStatisticsLevel",app==null,level,status,objs);
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IStatistics iStatistic : iStatistics) {
                    iStatistic.doStatistics("Level",level, status, objs);
                }
            }

        });
    }

    /**
     * Every SDK is asked to open its customer service.
     */
    public static void doCustomerService() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (BaseSdk baseSdk :baseSdks) {
                    baseSdk.doCustomerService();
                }
            }
        });
    }

    /**
     * First looks for an existing instance whose getName equals the config name. If there is none,
     * it creates className with its no-argument constructor. Lookup, instantiation and access
     * failures are printed and give null, and nothing is added. A class that is not a BaseSdk
     * throws ClassCastException, which is not caught. A new instance is only found again later if
     * its getName equals the config name.
     */
    private static  BaseSdk getSdk(String name,String className){
        BaseSdk sdk=null;
        for (BaseSdk baseSdk: baseSdks) {
            if(baseSdk.getName().equals(name)){
                sdk=baseSdk;
                break;
            }
        }
        if(sdk==null){
            try {
                sdk=(BaseSdk) Class.forName(className).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            if(sdk!=null) {
                baseSdks.add(sdk);
            }
        }
        return sdk;
    }

    /**
     * Both view getters return the activity's android.R.id.content container, which needs app to
     * be set.
     */
    public static ViewGroup getRooViewGroup(){
        return app.findViewById(android.R.id.content);
    }

    public static ViewGroup getBannerViewGrop(){
        return app.findViewById(android.R.id.content);
    }


    /**
     * Looks up the Unity player class by name at run time, so when it is absent the exception is
     * only printed and nothing is sent. UnitySendMessage is static and is therefore invoked with a
     * null receiver. It targets the object "SDKControl", passing the method name and a single
     * string argument.
     */
    private static void sendUnityMessage(String method, String args){
        try {
            Class classType = Class.forName("com.unity3d.player.UnityPlayer");
            Method sendMessage = classType.getMethod("UnitySendMessage", String.class, String.class, String.class);
            sendMessage.invoke(null,"SDKControl",method,args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
