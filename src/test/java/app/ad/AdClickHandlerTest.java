/*
 * Feeds the shared AdClickHandler clicks of each content type on a Robolectric activity, then
 * reads the shadow's started intents and the latest toast. The silent cases are checked before the
 * unknown type is clicked, because its toast would otherwise hide whether they showed one.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.talvavan.appqingmingjieming.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import oms.mmc.repository.dto.model.AdClickModel;

/** How a tapped block's content type and content decide what opens. */
@RunWith(RobolectricTestRunner.class)
public class AdClickHandlerTest {

    private static AdClickModel click(String type, String content) {
        // The third argument is null in every click.
        return new AdClickModel(type, content, null);
    }

    @Test
    public void contentTypesOpenTheirTargetOrNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdClickHandler handler = AdClickHandler.getInstance();

        handler.handleAdClick(activity, click("app", HomeActivity.class.getName()));
        // getNextStartedActivity removes the intent it returns, so the later assertNull sees only
        // what the clicks after this one started.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Nothing opens for a class that is not there, for JSON without a module name, for the
        // fortune modules, or for a click that lacks its content.
        handler.handleAdClick(activity, click("app", "com.example.NoSuchActivity"));
        handler.handleAdClick(activity, click("model", "{\"data\":\"x\"}"));
        handler.handleAdClick(activity, click("model", "{\"modulename\":\"fortune_daily\"}"));
        handler.handleAdClick(activity, click("model", "not json"));
        handler.handleAdClick(activity, click("internal-url", null));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No toast has been shown at all yet, so every case above fails silently.
        assertNull(ShadowToast.getLatestToast());

        // A type this version does not know is answered with a toast.
        handler.handleAdClick(activity, click("mini-game", "x"));
        // The unknown type is the only case that shows the upgrade toast.
        assertEquals("当前版本不支持此功能，请升级到最新版本", ShadowToast.getTextOfLatestToast());
    }
}
