/*
 * Launches the BaZi entry screen for one person, taps its three entries and checks the intent each
 * one starts. The open helper clears the shadow's queue of started activities before each click,
 * so the intent it reads back belongs to that click alone. The lambda stores the intents in an
 * array, and the assertions on them run after the scenario has closed. The first two intents are
 * then launched again to show that their pages start without finishing at once.
 */
package com.talvavan.appqingmingjieming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.talvavan.appqingmingjieming.ui.activity.BaZiAnalysisEnterActivity;
import com.talvavan.lib.base.bean.Person;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oms.mmc.app.eightcharacters.activity.MiangeActivity;
import oms.mmc.app.eightcharacters.activity.PaiPanActivity;
import server.ServerRule;

/** The BaZi menu that the form's BaZi mode opens: each entry opens its page with its type. */
@RunWith(RobolectricTestRunner.class)
public class NamingBaziMenuTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Returns null when the click starts nothing, because Robolectric's getNextStartedActivity
     * yields null on an empty queue.
     */
    private static Intent open(FragmentActivity activity, int entry) {
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(entry).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void entriesOpenTheChartAndTheReadings() {
        Context context = ApplicationProvider.getApplicationContext();
        // Only the name is checked later: once in the archive view and once in the person
        // forwarded by the third entry.
        Person person = new Person("", "", false, "张三", 1, 0, 1589673600000L);
        Intent intent = new Intent(context, BaZiAnalysisEnterActivity.class).putExtra("baziPerson", person);
        // The lambda can capture only effectively final locals, so the results go into slots 0 to
        // 2 in click order.
        Intent[] opened = new Intent[3];
        try (ActivityScenario<FragmentActivity> scenario = ActivityScenario.launch(intent)) {
            scenario.onActivity(activity -> {
                View root = activity.getWindow().getDecorView();
                assertNotNull(Screens.findText(root.findViewById(R.id.BaZiAnalysisEnter_archiveView), "张三"));
                opened[0] = open(activity, R.id.BaziAnalysisEnter_ivPaiPan);
                opened[1] = open(activity, R.id.BaziAnalysisEnter_ivXingGe);
                opened[2] = open(activity, R.id.BaziAnalysisEnter_ivJianKang);
            });
        }
        assertEquals(PaiPanActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(1, opened[0].getIntExtra("type", -1));
        assertEquals(MiangeActivity.class.getName(), opened[1].getComponent().getClassName());
        assertEquals(0, opened[1].getIntExtra("type", -1));
        // For the third entry only the type and the forwarded person are checked, not its target
        // class.
        assertEquals(4, opened[2].getIntExtra("type", -1));
        assertEquals("张三", ((Person) opened[2].getSerializableExtra("baziPerson")).getName());

        // Both pages open for the person.
        for (int i = 0; i < 2; i++) {
            try (ActivityScenario<FragmentActivity> page = ActivityScenario.launch(opened[i])) {
                page.onActivity(activity -> assertEquals(false, activity.isFinishing()));
            }
        }
    }
}
