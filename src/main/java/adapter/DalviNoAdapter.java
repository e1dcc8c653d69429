/*
 * Feeds a five-column grid exactly ten text cells. setData puts the five fixed titles first and
 * the chart's five texts after them in the same order, so each text lands directly under its
 * title. Each cell is a centred TextView built in code rather than inflated from a layout.
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.lib.base.name.bean.ApiDalvinoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourable and unfavourable elements of a chart in a five-column grid: the row of names
 * (用神, 喜神, 闲神, 仇神, 忌神), then the row of their elements.
 */
public class DalviNoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String[] TITLES = {"用神", "喜神", "闲神", "仇神", "忌神"};

    private final Context context;
    private final List<String> cells = new ArrayList<>();

    public DalviNoAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null bean, or a bean without data, leaves the list empty. The grid then shows nothing at
     * all rather than titles without values. Either way the whole grid is redrawn.
     */
    public void setData(ApiDalvinoBean dalvinoBean) {
        cells.clear();
        ApiDalvinoBean.DataBean data = dalvinoBean == null ? null : dalvinoBean.getData();
        if (data != null) {
            for (String title : TITLES) {
                cells.add(title);
            }
            // This order must match TITLES: cell 5 sits under cell 0, cell 6 under cell 1, and so
            // on up to cell 9 under cell 4.
            cells.add(data.getYongShenText());
            cells.add(data.getXiShenText());
            cells.add(data.getXianShenText());
            cells.add(data.getChouShenText());
            cells.add(data.getJiShenText());
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        // Converts 36 dp to px. At density 3 this is 108 px, and the cast drops any fraction.
        cell.setMinHeight((int) (36 * context.getResources().getDisplayMetrics().density));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(cells.get(position));
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }
}
