/*
 * Checks how the app starts and how its parts are connected. It covers which modules
 * SDKSetting.json yields, the splash handing over to the game activity, and lifecycle and host
 * events reaching every module. It also covers app info and root views, and how setting loading
 * copes with disabled, unknown, duplicated or absent entries. Module lists are read from
 * SDKControl's private static fields through control(). Other asset sets are supplied by calling
 * onAttachBaseContext again with a ContextWrapper whose getAssets returns a different
 * AssetManager.
 */
package org.dorravio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.dorravio.sdk.activitys.SplashActivity;
import org.dorravio.sdk.bases.BaseSdk;
import org.dorravio.sdk.utils.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class AppTest extends GameTestBase {

    @Test
    public void appStartCreatesAndConfiguresTheSettingModules() throws Exception {
        // Start-up lines the modules write under the AppSdk tag; containsAll ignores their order
        // and any extra lines.
        List<String> log = log("AppSdk");
        assertTrue(log.containsAll(Arrays.asList("AppLovinSdk onApplicationCreate create:", "FirebaseSdk create",
                "FacebookSdk create", "初始化成功 支付")));
        List<BaseSdk> baseSdks = control("baseSdks");
        // Module order follows the setting's entries, with the Recorder from the base class
        // appended last.
        assertEquals("[AppLovinOwnSdk, FirebaseSdk, FacebookSdk, StoreBillingSdk, Recorder]", names(baseSdks));
    }

    @Test
    public void splashShowsThenOpensTheMainActivity() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // setup runs create, start and resume, so the splash view is already in the content frame.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        Intent next = null;
        // Polls up to 100 times at 50 ms, about five seconds in all, for the splash to start the
        // next activity; next stays null if it never does.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = shadowOf(application).getNextStartedActivity();
        }
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it has handed over.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameActivityLifecycleReachesModules() {
        UnityPlayerActivity activity = startGame();
        assertSame(activity, SDKControl.app);
        // Device info is logged once the game activity has been created.
        assertTrue(log("AppSdk").stream().anyMatch(message -> message.startsWith("device: ")));
        // This second of looper time is what lets the automatic doLogin run before teardown; the
        // login test in GameCallsTest passes no time and records only its own explicit call.
        idle(1000);
        game.pause().stop().destroy();
        assertEquals(Arrays.asList("onActivityCreate", "onStart", "onResume", "doLogin", "onPause", "onStop",
                "onDestroy"), recorder.calls);
    }

    @Test
    public void otherActivitiesAreIgnored() {
        // A plain Activity is not the game activity, so SDKControl neither adopts it nor forwards
        // its lifecycle to modules.
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        other.pause().stop().destroy();
        assertNotSame(other.get(), SDKControl.app);
        assertTrue(recorder.calls.isEmpty());
    }

    @Test
    public void hostForwardedEventsReachModules() {
        UnityPlayerActivity activity = startGame();
        // Drops the start-up calls so that only the forwarded events below are checked.
        recorder.calls.clear();
        game.newIntent(new Intent());
        Intent request = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        game.windowFocusChanged(false);
        // Some events are called directly on the activity, as the host forwards them.
        activity.onConfigurationChanged(new Configuration());
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        game.pause().stop().restart();
        activity.onBackPressed();
        // The application's onTerminate reaches the modules as well.
        RuntimeEnvironment.getApplication().onTerminate();
        // containsAll tolerates extra calls, such as the onPause and onStop from the pause and
        // stop above.
        assertTrue(recorder.calls.toString(), recorder.calls.containsAll(Arrays.asList("onNewIntent",
                "onActivityResult", "onWindowFocusChanged", "onConfigurationChanged", "onRequestPermissionsResult",
                "onRestart", "onBackPressed", "onTerminate")));
    }

    @Test
    public void appInfoAndRootViews() {
        UnityPlayerActivity activity = startGame();
        assertEquals("org.dorravio.sdk.sdkcontrol", SDKControl.getPackageName());
        assertEquals("SDKControl", SDKControl.getAppName());
        // getGameConfigs returns the GameConfigs.json asset text unchanged.
        assertEquals(FileUtils.getFromAssets(activity, "GameConfigs.json"), SDKControl.getGameConfigs());
        assertTrue(SDKControl.getGameConfigs().contains("\"version\""));
        ViewGroup root = activity.findViewById(android.R.id.content);
        assertSame(root, SDKControl.getRooViewGroup());
        // Banners go into the same content view as the root.
        assertSame(root, SDKControl.getBannerViewGrop());
    }

    @Test
    public void gameConfigsAreReadOnceAndMissingAssetsAreNull() {
        startGame();
        // assertSame shows the text is kept after the first read; each asset read builds a new
        // String object.
        assertSame(SDKControl.getGameConfigs(), SDKControl.getGameConfigs());
        // A missing asset gives null rather than an exception.
        assertNull(FileUtils.getFromAssets(SDKControl.app, "Missing.json"));
    }

    @Test
    public void settingSkipsDisabledAndUncreatableEntriesAndSharesLoadedModules() throws Exception {
        // Builds a throwaway APK holding only an SDKSetting.json asset, so the setting can be
        // swapped without touching the app's own assets.
        File apk = File.createTempFile("setting", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/SDKSetting.json"));
            // Four entries: a loadable module, a class that does not exist, a disabled module, and
            // a repeat of the first entry.
            zip.write(("{\"engine\":\"Unity\",\"statisticConfigs\":["
                    + "{\"name\":\"FirebaseSdk\",\"className\":\"org.dorravio.sdk.firebase.FirebaseSdk\",\"enable\":true},"
                    + "{\"name\":\"Missing\",\"className\":\"org.dorravio.sdk.Missing\",\"enable\":true},"
                    + "{\"name\":\"FacebookSdk\",\"className\":\"org.dorravio.sdk.facebook.FacebookSdk\",\"enable\":false},"
                    + "{\"name\":\"FirebaseSdk\",\"className\":\"org.dorravio.sdk.firebase.FirebaseSdk\",\"enable\":true}]}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        final AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        Application application = RuntimeEnvironment.getApplication();
        // Re-runs setting loading with a context whose assets come from the temporary APK.
        SDKControl.onAttachBaseContext(application, new ContextWrapper(application) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
        List<BaseSdk> baseSdks = control("baseSdks");
        List<Object> statistics = control("iStatistics");
        // Only FirebaseSdk is created: the unknown class and the disabled entry are skipped, and
        // the repeated entry adds no second module.
        assertEquals("[FirebaseSdk]", names(baseSdks));
        assertEquals(2, statistics.size());
        // iStatistics still holds two entries, and the second is that same instance, so a repeated
        // entry reuses the module that was already loaded.
        assertSame(baseSdks.get(0), statistics.get(1));
    }

    @Test
    public void startsWithoutSettingsOrManifestMetaData() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // An AssetManager with no added paths holds no SDKSetting.json at all.
        final AssetManager noAssets = new AssetManager();
        SDKControl.onAttachBaseContext(application, new ContextWrapper(application) {
            @Override
            public AssetManager getAssets() {
                return noAssets;
            }
        });
        List<BaseSdk> none = control("baseSdks");
        // After reloading the list is empty, so the Recorder that addRecorder added is gone too.
        assertTrue(none.isEmpty());
        // The game still starts and runs its delayed work with no modules.
        startGame();
        idle(1000);
        // Clears the manifest meta-data, then reloads from the app's real assets.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .applicationInfo.metaData = null;
        SDKControl.onAttachBaseContext(application, application);
        List<BaseSdk> baseSdks = control("baseSdks");
        // Four modules load without meta-data; the start-up list shows five names only because the
        // Recorder is appended as the fifth.
        assertEquals(4, baseSdks.size());
    }

    /**
     * Formats module names the way List.toString does, for example [FirebaseSdk] or [A, B].
     */
    private static String names(List<BaseSdk> baseSdks) {
        StringBuilder names = new StringBuilder();
        for (BaseSdk sdk : baseSdks) {
            names.append(names.length() == 0 ? "" : ", ").append(sdk.getName());
        }
        return "[" + names + "]";
    }
}
