/*
 * Shows a fixed grid or list of eight rows using the item_kaiyun_head layout. Each row click
 * reports the same fixed message to the listener given in the constructor.
 */
package oms.mmc.app.eightcharacters.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.eightcharacters.R;

public class KaiYunToolAdapter extends RecyclerView.Adapter<KaiYunToolAdapter.KaiYunViewHolder>
{

  @Override
  public void onBindViewHolder(@NonNull KaiYunViewHolder holder, final int position)
  {

    holder.itemView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The listener comes from the constructor and is not null-checked, so a null listener
        // fails here on click.
        itemClickListener.itemClickListen("你好");
      }
    });
  }

  @NonNull
  @Override
  public KaiYunViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    return new KaiYunViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kaiyun_head, parent, false));
  }

  @Override
  public int getItemCount()
  {
    // The row count is fixed at 8 and does not depend on the items list.
    return 8;
  }

  public class KaiYunViewHolder extends RecyclerView.ViewHolder
  {
    private ImageView icon;
    private TextView title;

    public KaiYunViewHolder(@NonNull View itemView)
    {
      super(itemView);
      icon = itemView.findViewById(R.id.item_kaiyun_head);
      title = itemView.findViewById(R.id.item_kaiyun_title);
    }
  }



  //::::::::::::::::interface
  public interface ItemClickListen
  {
    public void itemClickListen(String msg);
  }

  private ItemClickListen itemClickListener;

  //构造
  private List<String> items=new ArrayList<String>();
  public KaiYunToolAdapter(List<String> items, ItemClickListen itemClickListener)
  {
    this.items = items;
    this.itemClickListener = itemClickListener;
  }
}
