/*
 * Backs a single-choice channel list. getView draws a radio button that is checked only at
 * selectedPos, and onItemClick moves that index and notifies the callback. The adapter must also
 * be registered as the ListView's item click listener, or the selection never changes.
 */
package com.talvavan.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvavan.pay.model.PayChannelModel;

import java.util.List;

/**
 * 支付渠道列表，单选，默认选中第一项
 */
public class PayListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public interface OnPosSelectCallback {
        /**
         * @param pos 渠道在列表数据中的位置（不含列表头）
         */
        void onPosSelected(int pos);
    }

    private final LayoutInflater inflater;
    private final List<PayChannelModel> channels;
    /**
     * Starts at 0, so the first channel shows as checked before any click, and no callback fires
     * for it.
     */
    private int selectedPos = 0;
    private OnPosSelectCallback callback;

    public PayListAdapter(Context context, List<PayChannelModel> channels) {
        this.inflater = LayoutInflater.from(context);
        this.channels = channels;
    }

    public void setOnPosSelectCallback(OnPosSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null list reads as empty instead of failing.
        return channels == null ? 0 : channels.size();
    }

    @Override
    public PayChannelModel getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pay_list_item, parent, false);
        }
        TextView nameText = convertView.findViewById(R.id.pay_item_name);
        RadioButton checkView = convertView.findViewById(R.id.pay_item_check);
        nameText.setText(getItem(position).getName());
        // Rows are recycled, so the check state is set on every bind, not only on inflate.
        checkView.setChecked(position == selectedPos);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表头也占位置，换算成数据中的位置
        int pos = position;
        if (parent instanceof ListView) {
            // With one header view, a click at list position 3 becomes channel index 2.
            pos -= ((ListView) parent).getHeaderViewsCount();
        }
        // Header clicks (negative), out-of-range positions and repeat clicks on the current choice
        // are ignored, so the callback reports only real changes.
        if (pos < 0 || pos >= getCount() || pos == selectedPos) {
            return;
        }
        selectedPos = pos;
        // Redraws all rows so the previously checked radio button is cleared.
        notifyDataSetChanged();
        if (callback != null) {
            callback.onPosSelected(pos);
        }
    }
}
