/*
 * Exercises the AppPersonManager singleton against its stored tables. Archives written by
 * saveArchive are read back through listAllArchives and findContact. The default person id is
 * saved and read through a Context, apart from the archives. saveUserCase stores a case only once,
 * however often it is called.
 */
package app.naming2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The naming archives kept in the contacts and orders tables. */
@RunWith(RobolectricTestRunner.class)
public class AppPersonManagerStoreTest {

    /**
     * Builds an archive whose unique id is "record-" plus the id, with a fixed gender, birthday
     * and default hour. Its unlock sets only dajiming, so every other unlock flag keeps its
     * default.
     */
    private static BaseArchiveBean archive(String id, String familyName, int dajiming) {
        BaseArchiveBean archive = new BaseArchiveBean();
        archive.setId(id);
        archive.setUnique_id("record-" + id);
        archive.setFamily_name(familyName);
        archive.setGender(1);
        archive.setBirthday("20200102030000");
        archive.setDefault_hour(0);
        BaseArchiveBean.UnlockBean unlock = new BaseArchiveBean.UnlockBean();
        unlock.setDajiming(dajiming);
        archive.setUnlock(unlock);
        return archive;
    }

    @Test
    public void savedArchivesComeBackNewestFirstWithTheirUnlocks() {
        AppPersonManager manager = AppPersonManager.getInstance();
        manager.saveArchive(archive("a1", "王", 1));
        manager.saveArchive(archive("a2", "李", 0));
        // Saving an archive again replaces it and makes it the newest.
        manager.saveArchive(archive("a1", "王", 1));

        // a1 was saved twice, so only two archives come back, with a1 first because its second
        // save is the latest.
        List<BaseArchiveBean> archives = manager.listAllArchives();

        assertEquals(2, archives.size());
        BaseArchiveBean first = archives.get(0);
        assertEquals("a1", first.getId());
        assertEquals("record-a1", first.getUnique_id());
        assertEquals(1, first.getUnlock().getDajiming());
        // tianjiangjiming was never set on the unlock, so it reads back as 0.
        assertEquals(0, first.getUnlock().getTianjiangjiming());
        assertEquals(0, archives.get(1).getUnlock().getDajiming());
        assertEquals("a1", manager.findContact("a1").getContactId());
        // An id that was never saved gives null, not an empty contact.
        assertNull(manager.findContact("a3"));

        // The default person is the stored one, not the archive updated last.
        Context context = ApplicationProvider.getApplicationContext();
        manager.saveDefaultPersonId(context, "a2");
        // Both values of the flag return the stored id here.
        assertEquals("a2", manager.getDefaultPersonId(context, true));
        assertEquals("a2", manager.getDefaultPersonId(context, false));
    }

    @Test
    public void aUserCaseIsSavedOnlyOnce() {
        AppPersonManager manager = AppPersonManager.getInstance();
        UserCaseBean userCase = UserCaseBean.getInstance("张", 1, "19900503140000", "1", false);
        userCase.setArchiveId("u1");
        userCase.setRecordId("record-u1");
        // Before any save, the case's archive id is unknown to the store.
        assertFalse(manager.isArchiveExists(userCase));

        manager.saveUserCase(userCase);
        manager.saveUserCase(userCase);

        assertTrue(manager.isArchiveExists(userCase));
        // The second save added no contact, so one row remains.
        assertEquals(1, manager.listAllContacts().size());
    }
}
