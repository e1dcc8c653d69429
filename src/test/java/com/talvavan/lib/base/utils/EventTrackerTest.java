/*
 * Checks that EventTracker hands events to the statistics SDK. It reads what was logged under the
 * MobclickAgent tag in Robolectric's ShadowLog. The expected message is "event", the event id and,
 * when one is given, its parameter, separated by single spaces.
 */
package com.talvavan.lib.base.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** An event the app tracks reaches the statistics SDK with its parameters. */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Test
    public void eventReachesTheTracker() {
        EventTracker.trackEventWithParams("home_block_click", "banner_1");
        EventTracker.trackEvent("app_open");
        assertTrue(logged("event home_block_click banner_1"));
        assertTrue(logged("event app_open"));
    }

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            // The match must be exact, so any extra or missing space or word fails it.
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
