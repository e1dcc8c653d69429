/*
 * Shows one row per character entry, inflated from name_item_zixing and filled with five of the
 * entry's texts. setData copies the given list into the adapter's own list. Later changes to the
 * caller's list therefore do not show until setData is called again.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.name.bean.ApiZixingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 字形音义列表：每个字一行，字、拼音、五行、字义和说明。
 */
public class ZiXingAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final Activity activity;
    private final List<ApiZixingBean.ZiXingBean.DataBean> items = new ArrayList<>();

    public ZiXingAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Shows data in place of the current rows; null shows none. */
    public void setData(List<ApiZixingBean.ZiXingBean.DataBean> data) {
        // Cleared before adding so that each call replaces the rows rather than appending to them.
        // The whole list is redrawn afterwards.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.name_item_zixing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Views are looked up by id through BaseViewHolder on every bind. Each getter's text goes
        // into the view with the matching id.
        ApiZixingBean.ZiXingBean.DataBean item = items.get(position);
        ((TextView) holder.getViewById(R.id.ZiXingItem_tvTitle)).setText(item.getTvTitle());
        ((TextView) holder.getViewById(R.id.ZiXingItem_tvPinyin)).setText(item.getTvpinyin());
        ((TextView) holder.getViewById(R.id.ZiXingItem_tvWuxing)).setText(item.getTvWuxing());
        ((TextView) holder.getViewById(R.id.ZiXingItem_tvJieShao)).setText(item.getTvjieShao());
        ((TextView) holder.getViewById(R.id.ZiXingItem_tvContent)).setText(item.getTvContent());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
