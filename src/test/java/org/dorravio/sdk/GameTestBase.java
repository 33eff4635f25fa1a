/*
 * Shared fixture for the tests. Before each test it appends a Recorder to SDKControl's private
 * baseSdks list, so every call SDKControl forwards to modules is captured in order. The helpers
 * start the game activity, move the main looper's clock, and collect Robolectric's captured log
 * messages for one tag. Another helper reads SDKControl's private static fields by reflection,
 * which lets tests inspect and swap module lists and callbacks.
 */
package org.dorravio.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.dorravio.sdk.bases.BaseSdk;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric has created the manifest's SdkApplication, which loaded SDKSetting.json's modules, before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    /**
     * A module beside SDKSetting.json's that records what SDKControl hands every module.
     */
    static class Recorder extends BaseSdk {
        /**
         * Call names in the order they arrive, one per forwarded event; tests clear it to ignore
         * the start-up calls.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The answer doExit gives; true means the module takes over the exit.
         */
        boolean takesExit;

        @Override public void onActivityCreate(Activity activity) { calls.add("onActivityCreate"); }
        @Override public void onStart() { calls.add("onStart"); }
        @Override public void onResume() { calls.add("onResume"); }
        @Override public void onPause() { calls.add("onPause"); }
        @Override public void onStop() { calls.add("onStop"); }
        @Override public void onDestroy() { calls.add("onDestroy"); }
        @Override public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
        @Override public void onRestart() { calls.add("onRestart"); }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); }
        @Override public void onWindowFocusChanged(boolean hasFocus) { calls.add("onWindowFocusChanged"); }
        @Override public void onConfigurationChanged(Configuration newConfig) { calls.add("onConfigurationChanged"); }
        @Override public void onBackPressed() { calls.add("onBackPressed"); }
        @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { calls.add("onRequestPermissionsResult"); }
        @Override public void onTerminate() { calls.add("onTerminate"); }
        @Override public void doLogin() { calls.add("doLogin"); }
        @Override public void doCustomerService() { calls.add("doCustomerService"); }
        @Override public boolean doExit() { calls.add("doExit"); return takesExit; }
    }

    /**
     * A new Recorder for each test, because JUnit creates a new instance for each test method.
     */
    final Recorder recorder = new Recorder();
    /**
     * Set by startGame; tests use it to drive pause, stop, restart, destroy, new intents and focus
     * changes.
     */
    ActivityController<UnityPlayerActivity> game;

    @Before
    public void addRecorder() throws Exception {
        List<BaseSdk> baseSdks = control("baseSdks");
        // Appended after the setting's modules; reloading the settings leaves it out of the new
        // list.
        baseSdks.add(recorder);
    }

    /**
     * Creates, starts and resumes the activity that the GameActivity meta-data names.
     */
    UnityPlayerActivity startGame() {
        // setup runs create, start, post-create and resume, and makes the window visible.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        return game.get();
    }

    static void idle(long millis) {
        // Runs the tasks that are due and advances the looper's clock by millis; zero runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        // Keeps only the message text; the level and tag are dropped.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * What the game's Unity side has been sent.
     */
    static List<String> unity() {
        return log("Unity");
    }

    @SuppressWarnings("unchecked")
    static <T> T control(String field) throws Exception {
        // getDeclaredField finds private fields, and because the field is static, get takes null;
        // the cast is unchecked, so a wrong T fails only where the value is used.
        Field declared = SDKControl.class.getDeclaredField(field);
        declared.setAccessible(true);
        return (T) declared.get(null);
    }
}
