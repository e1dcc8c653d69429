/*
 * Lists BaziXuetang entries by name in a ListView, keeping each row's text view in a holder stored
 * as the view's tag so recycled rows skip the lookup. Each name is converted to simplified or
 * traditional Chinese before it is shown. translate picks the script on every call by comparing a
 * localized resource string with "简体", so the resources for the current locale decide the output.
 */
package app.bazi.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.entity.BaziXuetang;

import lorvavia.ChineseConverter;

/**
 * 八字学堂列表适配器
 */
public class BaziXuetangAdapter extends BaseAdapter {

    private List<BaziXuetang> items;
    private LayoutInflater inflater;
    private Context context;

    public BaziXuetangAdapter(Context context, List<BaziXuetang> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * 简体繁体转化
     */
    public String translate(String srcName) {
        // When the resource resolves to exactly "简体", the name is simplified. Any other value,
        // including a translated label, gives traditional.
        if (context.getResources().getString(R.string.eightcharacters_bazixuetanf_jinjie_jianti).equals("简体"))
            return ChineseConverter.toSimplified(srcName);
        return ChineseConverter.toTraditional(srcName);
    }

    @Override
    public BaziXuetang getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each item's hashCode, not from its position.
        return items.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent. The holder is then set as the tag so that a
            // recycled convertView reuses it.
            convertView = inflater.inflate(R.layout.eightcharacters_bazi_xuetang_listview_item, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.bookName_textView_bazi_xuetang_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String srcName = getItem(position).getName();
        String dstName = translate(srcName);
        holder.nameView.setText(dstName);

        return convertView;
    }

    private class ViewHolder {
        TextView nameView;
    }
}
