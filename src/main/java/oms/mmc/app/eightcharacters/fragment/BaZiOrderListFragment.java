/*
 * Shows paged orders fetched from ContactRepository in a pull-to-refresh RecyclerView.
 * onLayoutBefore obtains the repository before any page is loaded. The data source then fetches
 * one page per call, wraps each order with BAZI_TYPE and updates the paging state from the
 * server's pager. onListTypeClassesReady maps that type to BaziOrderViewHolder, which binds each
 * wrapped order.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.bazi.ui.BaziOrderViewHolder;
import app.loadview.LoadViewFactory;
import paging.BaseDataSource;
import paging.BaseListFragment;

import oms.mmc.android.fast.framwork.base.IDataSource;
import oms.mmc.android.fast.framwork.loadview.DefaultLoadMoreViewFactory;
import oms.mmc.android.fast.framwork.loadview.ILoadMoreViewFactory;
import oms.mmc.android.fast.framwork.widget.pull.SwipePullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.entity.bean.BaZiV1V3OrderBean;
import oms.mmc.app.eightcharacters.net.ContactRepository;
import oms.mmc.factory.load.factory.ILoadViewFactory;

/**
 * 八字订单列表
 */

public class BaZiOrderListFragment extends BaseListFragment {

    /**
     * Set in onLayoutBefore and read in loadPage, so loading relies on that hook having run first.
     */
    private ContactRepository mApiService;



    @Override
    protected View createPlaceholderView(LayoutInflater inflater) {
        // A plain empty View serves as the placeholder, so nothing visible is shown there.
        return new View(inflater.getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public RecyclerView.LayoutManager onGetListLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onLayoutAfter() {
        super.onLayoutAfter();
        // The cast assumes the refresh layout supplied by the base class is a
        // SwipePullRefreshLayout.
        SwipePullRefreshLayout swipeRefresh = (SwipePullRefreshLayout) getRefreshLayout();
        swipeRefresh.setColorSchemeColors(Color.RED);
    }

    @Override
   public void onLayoutBefore() {
        super.onLayoutBefore();
        mApiService = ContactRepository.getInstance();
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.bazi_fragment_ling_order, parent, false);
    }

    @Override
    public IDataSource<BaseItemData> onListDataSourceReady() {
        return new BaseDataSource<BaseItemData>(getActivity()) {
            @Override
            protected ArrayList<BaseItemData> loadPage(int page, boolean init) throws Exception {
                ArrayList<BaseItemData> list = new ArrayList<>();


                // The fetch runs directly inside loadPage; any exception it throws leaves loadPage
                // through its throws clause.
                BaZiV1V3OrderBean bazi = mApiService.fetchOrders(page);

                for (BaZiV1V3OrderBean.ListBean basePayOrderBean : bazi.getList()) {
                    list.add(new ItemDataWrapper(BAZI_TYPE, basePayOrderBean));
                }

                // Paging state comes from the server's pager, not from the page that was
                // requested. With current 2 and total_page 3, mHasMore is true; with current 3 of
                // 3, it becomes false.
                mPage = bazi.getPager().getCurrent();
                mHasMore = mPage < bazi.getPager().getTotal_page();
                return list;
            }
        };
    }

    @Override
    public HashMap<Integer, Class> onListTypeClassesReady() {
        HashMap<Integer, Class> classes = new HashMap<>();
        // Uses the same BAZI_TYPE key that loadPage gives every wrapper, which ties each order
        // item to BaziOrderViewHolder.
        classes.put(BAZI_TYPE, BaziOrderViewHolder.class);
        return classes;
    }

    @Override
    public ILoadMoreViewFactory onLoadMoreViewFactoryReady() {
        return new DefaultLoadMoreViewFactory();
    }

    private static final int BAZI_TYPE = 0x01;

    @Override
    public ILoadViewFactory onLoadViewFactoryReady() {
        return new LoadViewFactory();
    }
}
