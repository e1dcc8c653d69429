/*
 * Puts extra "more" cells after the rows of another RecyclerView adapter. Positions below the
 * wrapped adapter's count are passed to it for view type, view creation and binding. Positions at
 * or past that count get view type 1, their own layout and a MoreViewHolder. The extra list is
 * filled once in the constructor, and only when MMCShareConstant.isShowMore() is true; otherwise
 * the item count equals the wrapped count. Each extra cell stores its position in a view tag and
 * shares one click listener built around this adapter.
 */
package com.velviria.core.share.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.core.share.R;
import com.velviria.core.share.model.PlatformItem;
import com.velviria.core.share.constant.MMCShareConstant;
import com.velviria.core.share.utils.DensityUtils;

import java.util.ArrayList;

public class ShareMoreDecorateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Extra items shown after the wrapped rows; only addMorePlatform adds to it, and the
     * constructor calls that at most once.
     */
    private ArrayList<PlatformItem> morePlatforms = new ArrayList<>();

    /**
     * One listener instance is shared by every extra cell; the position tag set while binding
     * tells the cells apart.
     */
    private View.OnClickListener itemClickListener = new MoreItemClickListener(this);

    public interface OnClickMorePlatformItemListener {
        void onClickMorePlatformClick(View view, int position);
    }

    /**
     * Package-visible callback for the extra cells; it stays null until
     * setOnClickMorePlatformItemListener is called.
     */
    OnClickMorePlatformItemListener clickListener;

    private RecyclerView.Adapter wrappedAdapter;
    /**
     * The context is used only to read the extra item's label. The wrapped adapter is kept by
     * reference and its count is read on every call, so any change to it moves where the extra
     * cells begin.
     */
    public ShareMoreDecorateAdapter(Context context, RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
        if (MMCShareConstant.isShowMore()) {
            addMorePlatform(context);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the marker returned by getItemViewType for extra cells, so the wrapped adapter
        // must not use type 1 itself, or its rows would get this layout.
        if (viewType == 1)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.share_item_more_bottom_sheet_share_dialog,parent,false);
            return new MoreViewHolder(view);
        }
        return  wrappedAdapter.onCreateViewHolder(parent,viewType);
    }

    private void addMorePlatform(Context context) {
        PlatformItem platformItem = new PlatformItem();
        platformItem.setName(context.getResources().getString(R.string.share_platform_more));
        platformItem.setPlatformType(MMCShareConstant.PlatformType.more);
        platformItem.setIconRes(R.drawable.ic_share_more);
        morePlatforms.add(platformItem);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Same boundary as getItemViewType, so a row bound here was created as a MoreViewHolder.
        if (position >= wrappedAdapter.getItemCount())
        {

            // The adapter position goes into a tag so the shared click listener can work out which
            // cell was tapped.
            holder.itemView.setTag(R.id.share_item_position_tag, position);

            // This works out to position minus the wrapped count: with 5 wrapped rows, position 5
            // maps to index 0.
            int index = position + 1 - wrappedAdapter.getItemCount() - 1;
            Drawable drawable = holder.itemView.getContext().getResources().getDrawable(morePlatforms.get(index).getIconRes());

            // setCompoundDrawables draws with the bounds already on the drawable, so the icon is
            // given a square of dp2px(48) on each side before it is placed above the text.
            drawable.setBounds(0,0, DensityUtils.dp2px(holder.itemView.getContext(),48)
                    ,DensityUtils.dp2px(holder.itemView.getContext(),48));

            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            moreViewHolder.nameView.setCompoundDrawables(null,drawable,null,null);

            holder.itemView.setOnClickListener(itemClickListener);
            // The label is read again from the string resource rather than from the stored item's
            // name.
            String nameSource = holder.itemView.getResources().getString(R.string.share_platform_more);
            moreViewHolder.nameView.setText(nameSource);

        }else
        {
            wrappedAdapter.onBindViewHolder(holder,position);
        }
    }
    protected static class MoreViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView ;

        public MoreViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.platform_name_tv);
        }
    }
    @Override
    public int getItemCount() {
        // Example: 5 wrapped rows plus the one extra item gives 6; with no extra item the count is
        // just the wrapped count.
        if (morePlatforms != null && morePlatforms.size()>0)
        {
            return wrappedAdapter.getItemCount() + morePlatforms.size();
        }else
        {
            return wrappedAdapter.getItemCount();
        }

    }


    public void setOnClickMorePlatformItemListener(OnClickMorePlatformItemListener onItemClickListener) {

        this.clickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= wrappedAdapter.getItemCount())
        {

            return 1;
        }else
        {
            return wrappedAdapter.getItemViewType(position);
        }

    }
}
