/*
 * Drives the archive pages of the app under Robolectric, with the JUnit rule field `server`
 * wrapping each test. The first test fills the add page's input layout, saves, and reads the case
 * the activity finishes with. The second test saves two records through `NamingRecordApi` and
 * opens the archives list. It then deletes one row by long press and confirmation, and opens the
 * list a second time to check that the deletion holds on reload. `saveRecord` and `indexOf` are
 * the shared helpers. Loading, saving and deleting finish later than the calls that start them, so
 * every check on their outcome waits through `Screens.waitFor` with a time limit.
 */
package com.talvavan.appqingmingjieming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.talvavan.appqingmingjieming.ui.activity.NameArchivesActivity;
import com.talvavan.appqingmingjieming.ui.activity.NameInputFamilyActivity;
import com.talvavan.appqingmingjieming.ui.adapter.NameArchivesRcyAdapter;
import com.talvavan.appqingmingjieming.view.InputUserInfoLayout;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.pay.model.RecordModel;

import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.naming.NamingRecordApi;
import server.ServerRule;

/** The archives: one is added through its page, listed from the server's records and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ArchivesTest {

    @Rule
    public final ServerRule server = new ServerRule();
    private Context context;

    @Before
    public void setUp() {
        // The application context builds every intent here and is the context `saveRecord` hands
        // to the record API.
        context = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void addPageReturnsTheCase() {
        // Launched for a result so that `getResult` can be read below; `getResult` waits until the
        // activity finishes, so it fails if the save click does not close the page.
        try (ActivityScenario<NameInputFamilyActivity> scenario =
                     ActivityScenario.launchActivityForResult(new Intent(context, NameInputFamilyActivity.class))) {
            scenario.onActivity(activity -> {
                Calendar birth = Calendar.getInstance();
                // `set` leaves the milliseconds of the current time in place, so the value is 3
                // March 2019 10:00:00 local time plus a few milliseconds; the text argument
                // carries the same day for display.
                birth.set(2019, Calendar.MARCH, 3, 10, 0, 0);
                InputUserInfoLayout input = activity.findViewById(R.id.Input_userInfoLayout);
                // The gender argument 0 is the value the test later expects back as
                // `Gender.Female`.
                input.fillInfo("张", "", 0, birth.getTimeInMillis(), "2019年3月3日");
                activity.findViewById(R.id.btn_save).performClick();
            });
            // Result code 9 is what the page is expected to finish with after a successful save.
            assertEquals(9, scenario.getResult().getResultCode());
            UserCaseBean userCase = (UserCaseBean) scenario.getResult().getResultData().getSerializableExtra("userCase");
            assertEquals("张", userCase.getName().getFamilyName());
            assertEquals(UserCaseBean.Gender.Female, userCase.getGender());
        }
    }

    /**
     * Saves one male record with the given family name straight through the record API, bypassing
     * any page, and blocks until the callback reports its id.
     */
    private void saveRecord(String familyName) throws InterruptedException {
        UserCaseBean userCase = new UserCaseBean();
        userCase.setFamilyName(familyName);
        userCase.setGender(UserCaseBean.Gender.Male);
        userCase.setBirthday(1262304000000L, UserCaseBean.Birthday.DateType.Solar, UserCaseBean.Birthday.AccurateTime.Known);
        RecordModel record = NamingRecordApi.getInstance().toRecordModel(userCase);
        // A one-element array, because the callback lambda can only assign into an effectively
        // final holder.
        String[] id = new String[1];
        NamingRecordApi.getInstance().saveRecordDefault(context, "ArchivesTest", record, s -> id[0] = s);
        // Fails the test when no id arrives within 5 seconds, so later list checks never run
        // against a record that was not saved.
        assertTrue(Screens.waitFor(() -> id[0] != null, 5000));
    }

    /**
     * Linear scan for the first item with that family name; -1 when none matches, which is also
     * the result on an empty adapter.
     */
    static int indexOf(NameArchivesRcyAdapter archives, String familyName) {
        for (int i = 0; i < archives.getItems().size(); i++) {
            if (familyName.equals(archives.getItems().get(i).getFamily_name())) {
                return i;
            }
        }
        return -1;
    }

    /** The archives are listed and one is deleted, also after the page is recreated by a rotation. */
    @Test
    public void archivesAreListedAndOneIsDeleted() throws Exception {
        saveRecord("赵");
        saveRecord("钱");
        try (ActivityScenario<NameArchivesActivity> scenario = ActivityScenario.launch(new Intent(context, NameArchivesActivity.class))) {
            // Recreated before any check, so every later step works on the new activity instance
            // and the adapter it created.
            scenario.recreate();
            scenario.onActivity(activity -> {
                try {
                    RecyclerView list = activity.findViewById(R.id.list);
                    NameArchivesRcyAdapter archives = (NameArchivesRcyAdapter) list.getAdapter();
                    // The list fills later than the launch; the count is read only after both
                    // names appear, so `before` reflects whatever other records the list also
                    // holds.
                    assertTrue(Screens.waitFor(() -> indexOf(archives, "赵") >= 0 && indexOf(archives, "钱") >= 0, 5000));
                    int before = archives.getItemCount();

                    int position = indexOf(archives, "钱");
                    // A row far down has no view holder until it is scrolled to and bound.
                    list.scrollToPosition(position);
                    // The wait's result is ignored; if the holder is still unbound, the next line
                    // fails on it.
                    Screens.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
                    assertNotNull(Screens.findText(list.findViewHolderForAdapterPosition(position).itemView, "钱"));
                    list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
                    // The long press is expected to open a confirmation dialog, taken here as the
                    // newest dialog Robolectric has seen.
                    Dialog confirm = ShadowDialog.getLatestDialog();
                    ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                    String deleted = activity.getString(R.string.name_delete_success);
                    // The success toast is the sign that the delete round trip finished; only then
                    // are the adapter's contents compared.
                    assertTrue(Screens.waitFor(() -> deleted.equals(ShadowToast.getTextOfLatestToast()), 5000));
                    assertEquals(before - 1, archives.getItemCount());
                    assertEquals(-1, indexOf(archives, "钱"));
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            });
        }
        // Opened again, the page lists the server's records: the deleted one is gone from there too.
        try (ActivityScenario<NameArchivesActivity> again = ActivityScenario.launch(new Intent(context, NameArchivesActivity.class))) {
            again.onActivity(activity -> {
                NameArchivesRcyAdapter archives = (NameArchivesRcyAdapter) ((RecyclerView) activity.findViewById(R.id.list)).getAdapter();
                try {
                    // Waiting for 赵 first proves the list has loaded; checking for 钱 on a list
                    // that has not loaded yet would pass for the wrong reason.
                    assertTrue(Screens.waitFor(() -> indexOf(archives, "赵") >= 0, 5000));
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                assertEquals(-1, indexOf(archives, "钱"));
            });
        }
    }
}
