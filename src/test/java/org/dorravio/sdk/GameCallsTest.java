/*
 * Exercises the SDKControl calls the game makes (pay, login, exit, rate and customer service) and
 * checks where their results go. By default results become lines under the Unity tag; if the test
 * installs its own callbacks, they go there instead. SDKControl keeps its callbacks in static
 * fields, so @Before saves the originals and @After puts them back. @After also clears the paid
 * switch, so every test starts unpaid.
 */
package org.dorravio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.dorravio.sdk.ads.IAdCallBack;
import org.dorravio.sdk.bases.ILoginCallBack;
import org.dorravio.sdk.billing.StoreBillingSdk;
import org.dorravio.sdk.pays.IPayCallBack;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GameCallsTest extends GameTestBase {
    private IAdCallBack adCallBack;
    private IPayCallBack payCallBack;
    private ILoginCallBack loginCallBack;

    @Before
    public void keepCallBacks() throws Exception {
        // Read by reflection because the fields are private and static; restoring them keeps one
        // test's callbacks from leaking into later tests.
        adCallBack = control("iAdCallBack");
        payCallBack = control("iPayCallBack");
        loginCallBack = control("iLoginCallBack");
    }

    @After
    public void restoreCallBacks() {
        SDKControl.initAdCallBack(adCallBack);
        SDKControl.initPayCallBack(payCallBack);
        SDKControl.initLoginCallBack(loginCallBack);
        StoreBillingSdk.setPaidForTest(false);
    }

    @Test
    public void payAnswersUnpaid() {
        startGame();
        // With the paid switch off, a pay request gives a toast and one false line for Unity once
        // the looper runs.
        SDKControl.doPay(1);
        idle(0);
        assertEquals("purchase not paid", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("SDKControl.OnPayCallBack: false"), unity());
    }

    @Test
    public void payAnswersPaidOnlyWhenSetAndNotReadyWithoutPayModule() throws Exception {
        startGame();
        // With paid set, a request carrying no id succeeds after idling.
        StoreBillingSdk.setPaidForTest(true);
        SDKControl.doPay();
        idle(0);
        List<Object> pays = control("iPays");
        // Emptying the pay module list leaves nothing to handle the next request.
        pays.clear();
        SDKControl.doPay(2);
        assertEquals("pay not ready", ShadowToast.getTextOfLatestToast());
        // The first line comes from the paid request, the second from the request with no pay
        // module.
        assertEquals(Arrays.asList("SDKControl.OnPayCallBack: true", "SDKControl.OnPayCallBack: false"), unity());
    }

    @Test
    public void loginRunsEveryModuleAndItsResultReachesUnity() {
        startGame();
        // No looper time has passed, so the automatic start-up login has not run and only this
        // explicit doLogin is recorded.
        SDKControl.doLogin();
        assertEquals(Arrays.asList("onActivityCreate", "onStart", "onResume", "doLogin"), recorder.calls);
        assertTrue(log("AppSdk").contains("faceLogin"));
        // Fires the login callback the Recorder was handed, as a module does when login succeeds.
        recorder.iLoginCallBack.ooSuccess();
        assertEquals(Collections.singletonList("SDKControl.OnLoginCallBack: true"), unity());
    }

    @Test
    public void ownCallBacksSetBeforeTheGameStartsGetTheResults() {
        final List<String> results = new ArrayList<>();
        SDKControl.initAdCallBack(new IAdCallBack() {
            @Override public void onSuccess() { results.add("ad shown"); }
            @Override public void onFailure(String adId) { results.add("ad failed"); }
            @Override public void onFailure(String adId, boolean isShowAd) { results.add("ad failed"); }
        });
        SDKControl.initPayCallBack(new IPayCallBack() {
            @Override public void onSuccess(int id) { results.add("paid " + id); }
            @Override public void onFailure(int id, String err) { results.add("not paid " + id); }
            @Override public void onReissue(int id) { results.add("reissue " + id); }
        });
        ILoginCallBack login = new ILoginCallBack() {
            @Override public void ooSuccess() { results.add("logged in"); }
            @Override public void onFailure() { results.add("login failed"); }
        };
        SDKControl.initLoginCallBack(login);
        startGame();
        SDKControl.showAd("video");
        // Payment is unpaid here, so the pay callback gets its failure with the same id, 3.
        SDKControl.doPay(3);
        idle(0);
        recorder.iLoginCallBack.ooSuccess();
        assertEquals(Arrays.asList("ad shown", "not paid 3", "logged in"), results);
        // The installed callbacks replace the Unity lines entirely.
        assertTrue(unity().isEmpty());
    }

    @Test
    public void rateOpensTheStorePage() {
        UnityPlayerActivity activity = startGame();
        SDKControl.DoRate();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=org.dorravio.sdk.sdkcontrol", intent.getDataString());
    }

    @Test
    public void exitConfirmFinishesTheGame() {
        UnityPlayerActivity activity = startGame();
        SDKControl.doExit();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button finishes the game activity once the looper runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitCancelOrAModuleTakingOverTellsUnity() {
        UnityPlayerActivity activity = startGame();
        SDKControl.doExit();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancel sends one exit-cancel line with an empty value to Unity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        // The Recorder's doExit now returns true and takes over the exit: no new dialog appears,
        // yet Unity still gets a cancel line.
        recorder.takesExit = true;
        SDKControl.doExit();
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());
        // Two cancel lines: one from the dialog's cancel and one from the module taking over.
        assertEquals(Collections.nCopies(2, "SDKControl.OnExitCancelCallBack: "), unity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void customerServiceRunsEveryModule() {
        startGame();
        SDKControl.doCustomerService();
        // Checks the last call the Recorder received.
        assertEquals("doCustomerService", recorder.calls.get(recorder.calls.size() - 1));
    }
}
