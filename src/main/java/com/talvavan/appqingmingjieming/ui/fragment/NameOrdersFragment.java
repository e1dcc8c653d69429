/*
 * Lists paid orders page by page in a pull-to-refresh list and opens a report or an analysis
 * screen for a tapped order. The "type" argument sets orderType. That value picks the title. For
 * "nameAnalysis" it limits the request to one product key, and for "qiming" it strips orders whose
 * first product has that key. loadOrders and the refresh and load-more handlers share pageIndex
 * and totalPages: refresh resets to page 1, and each response copies the page values from its
 * metadata and moves pageIndex one ahead while pages remain. Requests carry requestTag, which
 * onDestroy cancels.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.repository.singleton.QiMingRecordManager;
import com.talvavan.appqingmingjieming.ui.activity.analysis.DalviNoAnalysisActivity;
import com.talvavan.appqingmingjieming.ui.adapter.NameOrdersRcyAdapter;
import com.talvavan.appqingmingjieming.utils.ArchiveConverter;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.http.PayApi;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayPointModel;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import base.BaseFragment;

import app.service.ServiceLocator;

import http.HttpRequestFactory;

import lorvavia.DeviceInfoUtils;

import java.util.Iterator;
import java.util.List;

import oms.mmc.fastlist.view.TopBarView;
import oms.mmc.util.MMCUtil;

/**
 * 全部订单列表
 *
 */
public class NameOrdersFragment extends BaseFragment implements NameOrdersRcyAdapter.OnClickCallback {

    private RecyclerView orderList;
    private NameOrdersRcyAdapter orderAdapter;// adapter
    private SmartRefreshLayout refreshLayout;

    /**
     * After a response this holds the next page to request, not the page shown: after page 1 of 3
     * it becomes 2.
     */
    private int pageIndex = 1;  // 当前页码
    private int totalPages = 1; // 总页码

    // 列表类型
    private String orderType;

    /**
     * Built from this instance's toString, so the same per-fragment tag is used both to send
     * requests and to cancel them.
     */
    private String requestTag = toString();


    /**
     * 移除特定订单
     */
    private void removeExcludedOrders(List<PayOrderModel> orders) {
        // Only the "qiming" type filters; for any other type the list is left unchanged.
        if (orderType.equals("qiming")) { // 起名列表中移除姓名分析订单
            // Orders are removed in place from the response list, which is the same list later
            // handed to the adapter.
            Iterator<PayOrderModel> iterator = orders.iterator(); // 使用迭代器来安全删除
            while (iterator.hasNext()) {
                PayOrderModel productList = iterator.next(); // 获取当前订单
                // 检查这个订单的第一个产品ID是否为100860021
                if (productList.getProducts() != null && productList.getProducts().getList() != null && productList.getProducts().getList().size() > 0) {
                    if (((PayPointModel) productList.getProducts().getList().get(0)).getId().equals("100860021")) {
                        iterator.remove(); // 如果是，就移除这个订单
                    }
                }
            }
        }
    }


    private String getToken() {
        return LoginMsgHandler.getInstance().getToken();
    }


    /**
     * 打开姓名分析
     */
    private void openAnalysis(String id, String productTypeId) {
        // Nothing opens when QiMingRecordManager has no record for this id.
        RecordModel recordModel = QiMingRecordManager.getInstance().findRecordById(id);
        if (recordModel != null) {

            UserCaseBean userCaseBean = ArchiveConverter.toUserCaseBean(recordModel);

            // Any product type id other than the three listed, including null, leaves the type as
            // "xiaoji".
            String type = "xiaoji";
            if ("100860001".equals(productTypeId)) {
                type = "daji";
            } else if ("100860002".equals(productTypeId)) {
                type = "tuijian";
            } else if ("100860003".equals(productTypeId)) {
                type = "tianjiang";
            }
            // The analysis screen receives the type, the source "qiming" and the converted case as
            // a Serializable.
            Intent intent = new Intent(getActivity(), DalviNoAnalysisActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("nameType", type);
            bundle.putString("fromSource", "qiming");
            bundle.putSerializable("userCaseBean", userCaseBean);
            intent.putExtras(bundle);
            startActivity(intent);

        }
    }

    private void updateTitle() {
        // Only an exact "nameAnalysis" type gets the name-analysis title; any other value, or
        // null, gets the other title.
        int title = isNameAnalysis() ? R.string.name_my_orders_name_analysis : R.string.name_my_orders_ai;
        ((TopBarView) findView(R.id.OrderList_topBar)).setTitle(getString(title));
    }

    /**
     * 读取订单类型
     */
    private void readOrderType() {
        if (getArguments() != null) {
            orderType = getArguments().getString("type");
        }
    }

    private boolean isNameAnalysis() {
        return "nameAnalysis".equals(orderType);
    }


    /**
     * 刷新
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // Refresh starts again from page 1; load-more reuses the pageIndex that the last response
        // already moved forward.
        pageIndex = 1;
        loadOrders();
    }

    /**
     * 加载更多
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        loadOrders();
    }


    public static NameOrdersFragment newInstance() {
        return new NameOrdersFragment();
    }

    /**
     * 加载订单
     */
    private void loadOrders() {
        requestOrders(getActivity(), requestTag, pageIndex, new OnDataCallBack<ResultModel<PayOrderModel>>() {
            @Override
            public void onCallBack(ResultModel<PayOrderModel> obj) {
                // Processing stops only when the activity is finishing and no adapter exists;
                // otherwise the response is handled.
                if (MMCUtil.isFinishing(getActivity()) && orderAdapter == null) return;

                if (obj != null && obj.getList() != null) {
                    // The page values come from the response metadata, not from the page that was
                    // requested.
                    pageIndex = obj.getMeta().getPage().getCurrent();//当前页
                    totalPages = obj.getMeta().getPage().getTotalPage();//总页数

                    removeExcludedOrders(obj.getList());// 剔除特定Id订单

                    // 首次加载
                    if (pageIndex == 1) {
                        // On page 1 the empty state is checked after filtering, so a first page
                        // whose orders were all removed still shows empty. The list is then
                        // cleared, so a refresh replaces items rather than appending them.
                        if (obj.getList().isEmpty()) {
                            orderAdapter.showEmpty();
                        }
                        orderAdapter.clearData();
                    }

                    // 数据全部加载完毕
                    if (pageIndex == totalPages) {
                        // Example with totalPages 3: the responses for pages 1 and 2 move
                        // pageIndex to 2 and 3, and the page 3 response marks no more data and
                        // leaves pageIndex at 3.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else if (pageIndex < totalPages) {
                        // 页码自增
                        pageIndex += 1;
                    }
                    // 添加数据
                    orderAdapter.addData(obj.getList());

                    if (refreshLayout != null) {
                        // 刷新、加载更多状态刷新
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                    }
                } else {
                    // A null result or a null list shows the error state. The refresh layout is
                    // finished as failed in this branch.
                    orderAdapter.showError();
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }
        });
    }

    /**
     * 获取布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.name_fragment_orders_ai;
    }


    /**
     * View 显示完成
     */
    @Override
    protected void onViewReady() {
        if (orderAdapter != null) {
            // Shows the loading state before the first request, if the adapter already exists.
            orderAdapter.showLoading();
        }
        loadOrders();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 页面初始化
     */
    @Override
    protected void initView() {
        // orderType has to be read before updateTitle, which depends on it.
        readOrderType();
        updateTitle();
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        orderList = (RecyclerView) findView(R.id.list);
        orderList.setLayoutManager(new LinearLayoutManager(getContext()));
        orderAdapter = new NameOrdersRcyAdapter(NameOrdersFragment.this);
        orderList.setAdapter(orderAdapter);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * 请求订单列表
     */
    public void requestOrders(Context context, String tag, int page, final OnDataCallBack<ResultModel<PayOrderModel>> callBack) {
        // Only orders with status "paid" are requested.
        String status_id = "paid";
        String[] in_statuses = new String[]{ //订单状态：已付款
                status_id
        };

        String[] filter_in_product_keys = null;
        // For "nameAnalysis" the server is asked to return only that product key; otherwise null
        // means no product filter.
        if (orderType.equals("nameAnalysis")) { //仅查询姓名分析订单
            filter_in_product_keys = new String[]{"100860021"};
        }

        // Asks for up to 100 orders per page in the "qiming" group, identified by device id and
        // login token.
        PayApi.getOrders(context, tag, DeviceInfoUtils.getDeviceId(context), getToken(), "qiming", in_statuses, filter_in_product_keys, page, 100, callBack);
    }

    /**
     * item列表点击
     */
    @Override
    public void onClick(boolean isReport, String id, String productTypeId) {
        //查看报告
        if (isReport) {
            // A report tap opens the analysis result by order id; any other tap rebuilds the case
            // from the stored record.
            ServiceLocator.getInstance().getNameAnalysisService().goAnalysisResult(getActivity(), id);
        } else {
            //查看排盘数据
            openAnalysis(id, productTypeId);
        }
    }

    /**
     * 页面关闭
     */
    @Override
    public void onDestroy() {
        // Cancels requests sent under this fragment's tag before the fragment is destroyed.
        HttpRequestFactory.getInstance().cancelTag(requestTag);
        super.onDestroy();
    }
}
