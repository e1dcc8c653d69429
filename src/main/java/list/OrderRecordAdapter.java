/*
 * Shows the records and then one extra footer row. Positions 0 to size-1 are records, and position
 * size is always the footer. The list passed in is kept, and addRecords only appends to it;
 * redrawing after that is left to the caller. The footer text depends first on the public noMore
 * flag and then on footerState. setFooterState redraws only that row. Record rows open their
 * result page through the hosting fragment's activity.
 */
package list;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.bean.OrderRecordData;
import com.velviria.lib.jieyizhuanqu.ui.activity.LanvaVikDetailActivity;

import java.util.List;

import app.order.net.OrderNetFacade;

/**
 * The question orders, newest page last, with a footer that tells whether more are loading or
 * there are no more. Tapping an answered order opens its result page.
 */
public class OrderRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /** Set once the last page has come. */
    public boolean noMore;

    /**
     * The caller's own list, held without copying, so changes the caller makes to it show here
     * once the view is refreshed.
     */
    private final List<OrderRecordData> records;
    private final LayoutInflater inflater;
    private final Fragment fragment;
    /**
     * Read only when the footer is bound. 1 shows the loading text; any other value shows nothing,
     * unless noMore is set.
     */
    private int footerState;

    public OrderRecordAdapter(List<OrderRecordData> records, Context context, OrderNetFacade repository, Fragment fragment) {
        this.records = records;
        this.inflater = LayoutInflater.from(context);
        this.fragment = fragment;
    }

    public void addRecords(List<OrderRecordData> more) {
        records.addAll(more);
    }

    /** 1 while the next page loads, 0 otherwise. */
    public void setFooterState(int state) {
        footerState = state;
        // The footer sits at position records.size(), so only that row is rebound. For example,
        // with 20 records, position 20 is redrawn.
        notifyItemChanged(records.size());
    }

    @Override
    public int getItemCount() {
        // One more than the records, for the footer. An empty list still has one row: the footer
        // alone.
        return records.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == records.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.list_order_record_footer : R.layout.list_order_record_item;
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract. The views are looked
        // up by id on each bind instead of being held in fields.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position == records.size()) {
            TextView footer = view.findViewById(R.id.order_record_footer);
            // noMore wins over footerState: with noMore set, the end text shows even while
            // footerState is 1. With neither set, the footer is blank.
            footer.setText(noMore ? "没有更多了" : footerState == 1 ? "正在加载…" : "");
            return;
        }
        final OrderRecordData record = records.get(position);
        ((TextView) view.findViewById(R.id.order_record_title)).setText(record.getTitle());
        ((TextView) view.findViewById(R.id.order_record_name)).setText(record.getName());
        ((TextView) view.findViewById(R.id.order_record_time)).setText(record.getCreated_at());
        // record is captured when the row is bound, and a reused holder is rebound with a new
        // listener, so a tap always opens the row shown.
        view.setOnClickListener(v -> {
            // The fragment may be detached by the time of the tap. getActivity then returns null
            // and the tap does nothing.
            Activity activity = fragment.getActivity();
            // Orders with no result url do not open, so taps on orders without an answer are
            // ignored.
            if (activity != null && !TextUtils.isEmpty(record.getResult_url())) {
                LanvaVikDetailActivity.launch(activity, record.getResult_url());
            }
        });
    }
}
