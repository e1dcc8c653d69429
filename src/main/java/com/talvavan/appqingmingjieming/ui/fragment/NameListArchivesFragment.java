/*
 * Shows the user's saved archive records in a list with pull-to-refresh and load-more controls. It
 * fetches them through NamingRecordApi and converts each result with AppPersonManager before
 * handing it to the adapter. onAttach reads the hideAddBtn argument and requires the host to
 * implement OnListFragmentInteractionListener; initView then builds the title bar, list, adapter
 * and add button; onViewReady shows the loading state and fetches. An item's update action stores
 * that archive and opens the update dialog. The dialog's completion callback reloads the list and,
 * when the edited archive is the default person, caches its converted user case and sets an
 * activity result.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.adapter.NameArchivesRcyAdapter;
import com.talvavan.appqingmingjieming.ui.dialog.UpdateUserDialogFragment;
import com.talvavan.appqingmingjieming.utils.ArchiveConverter;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import oms.mmc.app.eightcharacters.net.GsonUtils;
import lorvavia.SpUtils;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import analytics.AnalyticsTracker;
import app.ui.base2.BaseLayoutFragment;
import app.naming.NamingRecordApi;
import app.naming2.AppPersonManager;

public class NameListArchivesFragment extends BaseLayoutFragment implements UpdateUserDialogFragment.OnUserUpdateListener {

    /**
     * Holds the fragment most recently built by newInstance; each call to newInstance overwrites
     * it.
     */
    private static NameListArchivesFragment instance = null;
    private OnListFragmentInteractionListener mListener;
    private NameArchivesRcyAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    private TextView mAddArchivesView;
    // 档案页添加档案按钮
    private boolean hideAddBtn;
    // 保存当前维护的档案选中的档案
    private BaseArchiveBean mArchiveBean;
    // 获取档案列表
    private int page = 1;
    /**
     * Taken from toString() when the instance is constructed and sent as the tag argument of every
     * queryRecords call.
     */
    private String fragmentTag = toString();

    /**
     * 导航栏初始化
     */
    private void setupTitleBar() {
        TextView titleBarLabel = (TextView) findView(R.id.tv_bar_title);
        titleBarLabel.setText(R.string.name_my_archives);

        View backView = findView(R.id.iv_top_left);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is null once the fragment is detached, so a back tap at that point
                // is ignored instead of throwing.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * Stores the archive so onUpdateUserCaseBeanAndView can later compare its id with the default
     * person id. The dialog is built from the archive's own converted user case, and this fragment
     * registers as its listener only when newInstance returns a non-null dialog.
     */
    private void showUpdateUserDialog(BaseArchiveBean bean, UserCaseBean userCaseBean) {
        mArchiveBean = bean;
        UserCaseBean userCaseBean1 = ArchiveConverter.toUserCase(bean);
        UpdateUserDialogFragment dialog = UpdateUserDialogFragment.newInstance(getActivity(), userCaseBean1);
        if (dialog != null) {
            dialog.setUpdateListener(this);
        }
    }

    /**
     * Puts the hideAddBtn flag into the arguments bundle, which the framework keeps across
     * recreation; onAttach reads it back.
     */
    public static NameListArchivesFragment newInstance(boolean hide) {
        instance = new NameListArchivesFragment();
        Bundle args = new Bundle();
        args.putBoolean("hideAddBtn", hide);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Requests the current page of records. A non-empty list replaces the adapter's items (clear,
     * then setItems) and ends both the refresh and load-more indicators. An empty list calls
     * reloadArchives, and a null model or null list shows the error state. Null checks let the
     * callback run without an adapter or refresh layout.
     */
    private void loadArchives() {
        NamingRecordApi.getInstance().queryRecords(getActivity(), fragmentTag, page, new OnDataCallBack<ResultModel<RecordModel>>() {
            @Override
            public void onCallBack(ResultModel<RecordModel> model) {
                if (model != null && model.getList() != null) {
                    if (model.getList().isEmpty()) {
                        if (mAdapter != null) {
                            mAdapter.reloadArchives();
                        }
                    } else {
                        if (mAdapter != null) {
                            mAdapter.clear();
                            List<BaseArchiveBean> convertRecords = AppPersonManager.getInstance()
                                    .convertRecords(getActivity(), model);
                            mAdapter.setItems(convertRecords);
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(true);
                            mRefreshLayout.finishLoadMore(true);
                        }
                    }
                } else {
                    if (mAdapter != null) {
                        mAdapter.showError();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_archives_fragment;
    }

    @Override
    protected void onViewReady() {
        // The null check lets the fetch still go out when the adapter has not been built yet; only
        // the loading state is skipped.
        if (mAdapter != null) {
            mAdapter.showLoading();
        }
        loadArchives();
    }

    /**
     * Removes the given archive from the adapter's current items; no request is made.
     */
    public void refreshArchiveItem(BaseArchiveBean archive) {
        if (mAdapter != null) {
            mAdapter.removeArchive(archive);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        setupTitleBar();
        RecyclerView list = (RecyclerView) findView(R.id.list);
        mRefreshLayout = (RefreshLayout) findView(R.id.refreshLayout);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NameArchivesRcyAdapter(mListener, getActivity());
        list.setAdapter(mAdapter);
        // 设置下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only ends the refresh indicator. Records are fetched from onViewReady and again
                // after a user update, not from this listener.
                mRefreshLayout.finishRefresh(true);
            }
        });
        // 设置上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mRefreshLayout.finishLoadMore(true);
            }
        });
        mAddArchivesView = (TextView) findView(R.id.tv_add_archives);
        // hideAddBtn was read in onAttach, which runs before the view is built; with no arguments
        // it stays false and the button shows.
        if (this.hideAddBtn) {
            mAddArchivesView.setVisibility(View.GONE);
        } else {
            mAddArchivesView.setVisibility(View.VISIBLE);
        }

        findView(R.id.tv_add_archives).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking event and onAdd fire only while a host listener is attached; after
                // onDetach clears it, the tap does nothing.
                if (mListener != null) {
                    AnalyticsTracker.getInstance().eventBuilder().setAction("添加姓名")
                            .page("我的起名")
                            .build()
                            .send();
                    mListener.onAdd();
                }
            }
        });

        // The adapter hands back the tapped archive and its user case; the dialog path keeps the
        // archive for the later default-person comparison.
        mAdapter.setUpdateListener((baseArchiveBean, userCaseBean) -> {
            NameListArchivesFragment.this.showUpdateUserDialog(baseArchiveBean, userCaseBean);
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            this.hideAddBtn = args.getBoolean("hideAddBtn");
        }
        // A host that does not implement the listener fails at attach time rather than on the
        // first callback.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    /**
     * Reloads the list first. It then compares the archive stored by showUpdateUserDialog with the
     * default person id. Only on a match, and while an activity is present, is the updated archive
     * converted, written as JSON to the userCaseCache preference, and result code 7 set on the
     * activity.
     */
    @Override
    public void onUpdateUserCaseBeanAndView(BaseArchiveBean archive, UserCaseBean userCaseBean) {
        if (mAdapter != null) {
            mAdapter.showLoading();
        }
        loadArchives();
        String personId = AppPersonManager.getInstance().getDefaultPersonId(BaseApplication.getInstance(), false);
        if (mArchiveBean != null && personId != null && mArchiveBean.getId().equals(personId)) {
            if (getActivity() != null) {
                UserCaseBean usercase = ArchiveConverter.toUserCase(archive);

                SpUtils.put(getActivity(), "userCaseCache", GsonUtils.toJson(usercase));
                getActivity().setResult(7);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the host reference makes the add-button guard skip its work after detach.
        mListener = null;
    }

    /**
     * Host contract. This fragment calls onAdd itself and passes the listener on to the adapter in
     * initView.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(BaseArchiveBean item, String name);

        void onSelect(BaseArchiveBean baseArchiveBean, UserCaseBean userCaseBean);

        void onDelete(BaseArchiveBean item);

        void onAdd();
    }
}
