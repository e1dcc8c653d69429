/*
 * Shows a growing list of orders followed by one footer row. The footer's text comes from
 * noMoreData and loadState, which the paging caller sets. The adapter keeps the caller's own list,
 * so addData appends into that same list, and the caller must notify afterwards because addData
 * does not. Tapping a row opens the order's url in LanvaVikDetailActivity.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.bean.V3OrderData;
import com.velviria.lib.jieyizhuanqu.ui.activity.LanvaVikDetailActivity;

import java.util.List;

/**
 * The V3 question orders, pages appended at the end, with a footer that tells whether the next
 * page is loading or there are no more. Tapping an order opens its page.
 */
public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /** Set once the last page has come. */
    public boolean noMoreData;

    private final List<V3OrderData> orders;
    private final Context context;
    private int loadState;

    public OrderAdapter(List<V3OrderData> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    public void addData(List<V3OrderData> more) {
        // Appending the held list to itself would double every order, so that case is skipped.
        // Nothing is notified here.
        if (more != orders) {
            orders.addAll(more);
        }
    }

    /** 1 while the next page loads, 0 otherwise. */
    public void setLoadState(int state) {
        loadState = state;
        // The footer always sits at index orders.size(), so only that row is rebound.
        notifyItemChanged(orders.size());
    }

    @Override
    public int getItemCount() {
        // One more than the number of orders, to make room for the footer. An empty list therefore
        // still shows a single footer row.
        return orders.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == orders.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.list_order_record_footer : R.layout.list_order_record_item;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position == orders.size()) {
            TextView footer = view.findViewById(R.id.order_record_footer);
            // noMoreData takes priority over loadState. When neither applies, the footer shows
            // empty text.
            footer.setText(noMoreData ? "没有更多了" : loadState == 1 ? "正在加载…" : "");
            return;
        }
        final V3OrderData order = orders.get(position);
        ((TextView) view.findViewById(R.id.order_record_title)).setText(order.getSubject());
        ((TextView) view.findViewById(R.id.order_record_name)).setText(order.getOrder_sn());
        ((TextView) view.findViewById(R.id.order_record_time)).setText(order.getPay_time());
        view.setOnClickListener(v -> {
            // An order without a url, or a context that is not an Activity, makes the tap do
            // nothing.
            if (context instanceof Activity && !TextUtils.isEmpty(order.getUrl())) {
                LanvaVikDetailActivity.launch((Activity) context, order.getUrl());
            }
        });
    }
}
