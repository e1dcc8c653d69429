/*
 * Checks the archive list's delete task. It must delete the archive its confirmation was opened
 * for, not whatever the row holds now. It must also refuse the current user's archive and show a
 * toast instead. A listener records the delete request, and the test runs DeleteArchiveTask
 * directly on a view holder built over a bare FrameLayout, with no RecyclerView involved.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.talvavan.appqingmingjieming.ui.fragment.NameListArchivesFragment;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules of the archive list. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveListRulesTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Only the id is set; the assertions use nothing else.
     */
    private static BaseArchiveBean archive(String id) {
        BaseArchiveBean archive = new BaseArchiveBean();
        archive.setId(id);
        return archive;
    }

    /** Records which archive the list asked to delete. */
    private static class Deletes implements NameListArchivesFragment.OnListFragmentInteractionListener {
        /**
         * Stays null until onDelete runs. The test resets it to null between the two cases.
         */
        BaseArchiveBean deleted;

        @Override
        public void onListFragmentInteraction(BaseArchiveBean item, String name) {
        }

        @Override
        public void onSelect(BaseArchiveBean baseArchiveBean, UserCaseBean userCaseBean) {
        }

        @Override
        public void onDelete(BaseArchiveBean item) {
            deleted = item;
        }

        @Override
        public void onAdd() {
        }
    }

    @Test
    public void deleteRefusesTheDefaultArchiveAndDeletesTheConfirmedOne() {
        Deletes listener = new Deletes();
        NameArchivesRcyAdapter adapter = new NameArchivesRcyAdapter(listener, context);
        // ArchiveViewHolder is an inner class, so it is created through the adapter instance.
        NameArchivesRcyAdapter.ArchiveViewHolder holder = adapter.new ArchiveViewHolder(new FrameLayout(context));

        // The row was rebound to another archive while the confirmation was open.
        holder.archive = archive("b");
        // The task carries archive "a" while the holder now shows "b". The listener receiving "a"
        // shows that the task's own archive is used.
        new DeleteArchiveTask(adapter, archive("a"), holder).run();
        assertEquals("a", listener.deleted.getId());

        listener.deleted = null;
        // Making "a" the current user turns the same call into a refusal: no delete reaches the
        // listener.
        adapter.currentUserId = "a";
        new DeleteArchiveTask(adapter, archive("a"), holder).run();
        assertNull(listener.deleted);
        // The toast text is compared exactly, so any change to the message wording breaks this
        // test.
        assertEquals("默认用户不允许删除，请先切换其他用户", ShadowToast.getTextOfLatestToast());
    }
}
