/*
 * Checks that each statistics entry point reaches Firebase's analytics log, and that only a
 * JSON-object label becomes event parameters.
 */
package org.dorravio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.dorravio.sdk.utils.CommonUtils;
import org.junit.Test;

public class StatisticsTest extends GameTestBase {

    @Test
    public void eachStatisticsCallReachesFirebase() {
        startGame();
        SDKControl.doStatisticsEvent("", "shop", "{\"item\":\"sword\"}");
        SDKControl.doStatisticsLevel("3", "win");
        SDKControl.doStatisticsLevel("4", "lose", "boss");
        SDKControl.doStatisticsPay("Event", "", "pay", "");
        SDKControl.doStatistics("Level", "5", "start");
        // Worked example: "3" becomes level=3 and the JSON label becomes item=sword, while the
        // extra "boss" item is not logged.
        assertEquals(Arrays.asList("logEvent shop item=sword", "logEvent win level=3", "logEvent lose level=4",
                "logEvent pay", "logEvent start level=5"), log("FirebaseAnalytics"));
    }

    @Test
    public void labelsThatAreNoJsonObjectLogNoParameters() {
        startGame();
        // Plain text and broken JSON both fail isJson, so these events are logged without
        // parameters.
        SDKControl.doStatisticsEvent("", "open", "plain");
        SDKControl.doStatisticsEvent("", "close", "{\"broken\":");
        assertEquals(Arrays.asList("logEvent open", "logEvent close"), log("FirebaseAnalytics"));
        assertTrue(CommonUtils.isJson("{\"a\":\"1\"}"));
        assertFalse(CommonUtils.isJson("word"));
        // A JSON array parses, but it is not an object, so it is rejected too.
        assertFalse(CommonUtils.isJson("[\"a\"]"));
    }
}
