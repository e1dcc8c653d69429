package com.talvavan.appqingmingjieming.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.talvavan.appqingmingjieming.ui.fragment.NameListArchivesFragment;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/** The rules of the archive and names lists. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveListRulesTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    private static BaseArchiveBean archive(String id) {
        BaseArchiveBean archive = new BaseArchiveBean();
        archive.setId(id);
        return archive;
    }

    /** Records which archive the list asked to delete. */
    private static class Deletes implements NameListArchivesFragment.OnListFragmentInteractionListener {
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
        NameArchivesRcyAdapter.ArchiveViewHolder holder = adapter.new ArchiveViewHolder(new FrameLayout(context));

        // The row was rebound to another archive while the confirmation was open.
        holder.archive = archive("b");
        new DeleteArchiveTask(adapter, archive("a"), holder).run();
        assertEquals("a", listener.deleted.getId());

        listener.deleted = null;
        adapter.currentUserId = "a";
        new DeleteArchiveTask(adapter, archive("a"), holder).run();
        assertNull(listener.deleted);
        assertEquals("默认用户不允许删除，请先切换其他用户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void namesListShowsHeaderLimitedNamesThenServicesOrOneStateRow() {
        NamesListRcyAdapter adapter = new NamesListRcyAdapter(null, "xiaojiming", null, "qiming", null, new BaseArchiveBean.UnlockBean());
        adapter.showLoading();
        assertEquals(1, adapter.getItemCount());
        assertEquals(-8, adapter.getItemViewType(0));

        List<NameBean> names = new ArrayList<>(Collections.nCopies(8, new NameBean()));
        adapter.setDisplayLimit(5);
        adapter.setItems(names);
        ApiPayListBean services = new ApiPayListBean();
        services.setData(Collections.nCopies(3, new ApiPayListBean.DataBean()));
        adapter.appendPayList(services);
        assertEquals(1 + 5 + 3, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(5));
        assertEquals(3, adapter.getItemViewType(6));

        adapter.clear();
        adapter.setItems(new ArrayList<>());
        assertEquals(1, adapter.getItemCount());
        assertEquals(-1024, adapter.getItemViewType(0));
    }
}
