/*
 * Starts the app the way a launcher would and checks that the resolved activity is HomeActivity.
 * Its base container must hold HomeIndexFragment, whose view shows the app title in its top bar,
 * the "我的" label and the feed list.
 */
package com.talvavan.appqingmingjieming;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.talvavan.appqingmingjieming.ui.activity.HomeActivity;
import com.talvavan.appqingmingjieming.ui.fragment.HomeIndexFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ServerRule;

/** The app starts through the manifest's launcher and shows the home page. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void launcherOpensHomePage() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The package manager resolves the launcher activity declared in the manifest and returns
        // null when none is declared, which the next assertion reports.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity", launch);
        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(launch)) {
            scenario.onActivity(activity -> {
                assertTrue(activity instanceof HomeActivity);
                // The root page is looked up by container id, so it must be the fragment placed in
                // base_container.
                Fragment root = ((FragmentActivity) activity).getSupportFragmentManager()
                        .findFragmentById(R.id.base_container);
                assertTrue(root instanceof HomeIndexFragment);
                View page = root.requireView();
                assertNotNull(Screens.findText(page.findViewById(R.id.HomeIndex_topBar), "起名解名"));
                assertNotNull(Screens.findText(page, "我的"));
                assertNotNull(page.findViewById(R.id.vFastListView));
            });
        }
    }
}
