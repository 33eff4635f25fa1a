package org.dorravio.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README: mvn test -Dtest=AppStart): runs the app under Robolectric as Android would, with the Android
 * log on the console. Robolectric creates the manifest's SdkApplication; this plays the host's part: it starts the
 * launcher activity, then the activity that the splash opens. It asserts nothing and is left out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void showLog() {
        ShadowLog.stream = System.out;
    }

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("application: " + application.getClass().getName());
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        System.out.println("launcher: " + splash.getClass().getName());
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = shadowOf(application).getNextStartedActivity();
        }
        System.out.println("the splash opened " + next + ", finishing: " + splash.isFinishing());
        Activity game = Robolectric.buildActivity(activityClass(next), next).setup().get();
        System.out.println("game activity: " + game.getClass().getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
