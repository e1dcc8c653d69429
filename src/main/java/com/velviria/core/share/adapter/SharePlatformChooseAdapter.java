/*
 * Shows a list of PlatformItem entries as cells with an icon above a label. setPlatforms swaps in
 * a whole new list and refreshes the view. Binding sets each item's name and icon and stores the
 * position in a view tag. One PlatformItemClickListener, built around this adapter, is attached to
 * a cell only if an OnItemClickListener had been set before that cell was bound.
 */
package com.velviria.core.share.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.core.share.R;
import com.velviria.core.share.model.PlatformItem;
import com.velviria.core.share.utils.DensityUtils;

import java.util.ArrayList;

public class SharePlatformChooseAdapter extends RecyclerView.Adapter<SharePlatformChooseAdapter.PlatformViewHolder> {
    private ArrayList<PlatformItem> platforms = new ArrayList<>();

    /**
     * Returns the live list, not a copy; changes made through it appear only after a notify call.
     */
    public ArrayList<PlatformItem> getPlatforms()
    {
        return platforms;
    }

    /**
     * A single listener is shared by all cells; the position tag set during binding tells them
     * apart.
     */
    private final View.OnClickListener clickListener = new PlatformItemClickListener(this);

    @Override
    public void onBindViewHolder(PlatformViewHolder holder, int position) {
        PlatformItem item = platforms.get(position);
        holder.nameView.setText(item.getName());
        // The icon gets explicit square bounds of dp2px(48) because setCompoundDrawables uses the
        // bounds as they are; it goes in the top slot, above the name.
        Drawable drawable = holder.itemView.getContext().getResources().getDrawable(item.getIconRes());
        drawable.setBounds(0,0, DensityUtils.dp2px(holder.itemView.getContext(),48)
                ,DensityUtils.dp2px(holder.itemView.getContext(),48));
        holder.nameView.setCompoundDrawables(null,drawable,null,null);
        holder.itemView.setTag(R.id.share_item_position_tag , position);
        // Cells bound before setOnItemClickListener is called get no click listener until they are
        // bound again.
        if (onItemClickListener != null)
        {
            holder.itemView.setOnClickListener(clickListener);
        }
    }

    @Override
    public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.share_item_bottom_sheet_share_dialog,parent,false);
        return new PlatformViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return platforms.size();
    }

    /**
     * Keeps the caller's list by reference; it must not be null, since getItemCount calls size on
     * it.
     */
    public void setPlatforms(ArrayList<PlatformItem> platforms)
    {
        this.platforms = platforms;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view , int position);
    }
    /**
     * Stays null until setOnItemClickListener is called; onBindViewHolder checks it to decide
     * whether to attach clicks.
     */
    OnItemClickListener onItemClickListener;

    protected static class PlatformViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView ;

        public PlatformViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.platform_name_tv);
        }
    }
}
