/*
 * Shows a user's paid orders as rows of subject, creation time and an action label, with the
 * loading, empty and error rows taken from StateListAdapter. The first product of each order
 * decides whether its row is a name-analysis report or a chart. A tap passes that choice, the
 * order's record id and the product id to the callback given at construction. Callers fill the
 * list through addData, which appends, and empty it through clearData.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayPointModel;

import java.util.List;

/**
 * 已付款订单列表：姓名分析订单查看报告，其余订单查看排盘
 */
public class NameOrdersRcyAdapter extends StateListAdapter<PayOrderModel, RecyclerView.ViewHolder> {

    /** The product of a paid name analysis. */
    private static final String NAME_ANALYSIS_PRODUCT = "100860021";

    public interface OnClickCallback {
        /** isReport: a name-analysis report; id: the order's record; productTypeId: its first product. */
        void onClick(boolean isReport, String id, String productTypeId);
    }

    private final OnClickCallback callback;

    public NameOrdersRcyAdapter(OnClickCallback callback) {
        this.callback = callback;
    }

    public void clearData() {
        clear();
    }

    public void addData(List<PayOrderModel> orders) {
        setItems(orders);
    }

    /**
     * Returns null when the order has no product list or the list is empty; otherwise it returns
     * the first product's id, so later products never affect the row.
     */
    private static String productId(PayOrderModel order) {
        if (order.getProducts() == null || order.getProducts().getList() == null || order.getProducts().getList().isEmpty()) {
            return null;
        }
        PayPointModel product = order.getProducts().getList().get(0);
        return product.getId();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) return createLoadingViewHolder(parent);
        if (viewType == TYPE_EMPTY) return createEmptyViewHolder(parent);
        if (viewType == TYPE_ERROR) return createErrorViewHolder(parent);
        // Item rows keep the base view type 0, so every type other than the three state types
        // lands here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.name_item_order, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // State rows get their text when they are created, so there is nothing to bind.
        if (!isShowingList()) {
            return;
        }
        final PayOrderModel order = items.get(position);
        final String productId = productId(order);
        // Comparing from the constant keeps a null id false, so an order without products shows
        // the chart action.
        final boolean isReport = NAME_ANALYSIS_PRODUCT.equals(productId);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.OrderItem_tvTitle)).setText(order.getSubject());
        ((TextView) view.findViewById(R.id.OrderItem_tvTime)).setText(order.getCreatedAt());
        ((TextView) view.findViewById(R.id.OrderItem_tvAction)).setText(isReport ? R.string.name_order_view_report : R.string.name_order_view_paipan);
        view.setOnClickListener(v -> callback.onClick(isReport, order.getRecordId(), productId));
    }
}
