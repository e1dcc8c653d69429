/*
 * Builds a settings-style list from BaziPersonCenterBean items, using up to four row layouts
 * chosen by viewMode and position. viewMode comes from the list size, or from setViewMode. In mode
 * 1 the last row is the bottom type. In mode 2 row 0 is a notification switch and row 3 shows the
 * app version. Mode 2 hides the icon on every row. A row click passes the bean's click event
 * string to the optional listener.
 */
package oms.mmc.app.eightcharacters.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.entity.BaziPersonCenterBean;
import oms.mmc.app.eightcharacters.tools.CommonUtils;
import oms.mmc.app.eightcharacters.tools.NotifySettings;

/**
 * 个人中心 — - 多列表项适配器
 */
public class PersonCenterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  private final static int POS_BOTTOM_ITEM = 0;//底部

  private final static int POS_NORMAL_ITEM = 1;//普通的item布局

  private final static int POS_SWITCH_ITEM = 2;//switch item布局
  private final static int POS_VERSION_ITEM = 3;//version item布局
  /**
   * 1 or 2 select the special layouts; any other value makes every row the normal type.
   */
  private int viewMode = 0;//view的模式
  private List<BaziPersonCenterBean> items;
  private Context context;
  private OnItemClickListener itemClickListener;

  /**
   * 构造方法传参
   */
  public PersonCenterRecyclerViewAdapter(Context context, List<BaziPersonCenterBean> items)
  {
    // Keeps the application context rather than the Activity, so the adapter does not hold on to a
    // screen.
    if (context instanceof Activity)
    {
      this.context = context.getApplicationContext();
    }
    else
    {
      this.context = context;
    }
    this.items = items;
    // For example, 6 items give mode 1 and 4 items give mode 2. The items list must not be null
    // here, although getItemCount tolerates null.
    viewMode = items.size() > 4 ? 1 : 2;
  }

  public void setOnItemClickListener(OnItemClickListener itemClickListener)
  {
    this.itemClickListener = itemClickListener;
  }

  public void setViewMode(int viewMode)
  {
    this.viewMode = viewMode;
  }

  /**
   * 1获取列表项数量
   */
  @Override
  public int getItemCount()
  {
    if (items == null)
    {
      return 0;
    }
    else
    {
      return items.size();
    }
  }

  /**
   * 2根据列表项的位置的不同选择不同的列表项类型显示
   */
  @Override
  public int getItemViewType(int position)
  {
    // With 6 items in mode 1, only position 5 is the bottom type. With 4 items in mode 2, position
    // 0 is the switch, 3 is the version row, and 1 and 2 are normal.
    if (viewMode == 1 && position == items.size()-1)
    {
      return POS_BOTTOM_ITEM;
    }
    else if (viewMode == 2 && position == 0)
    {
      return POS_SWITCH_ITEM;
    }
    else if (viewMode == 2 && position == 3)
    {
      return POS_VERSION_ITEM;
    }
    else
    {
      return POS_NORMAL_ITEM;
    }
  }

  /**
   * 3.根据不同的列表项创建不同的ViewHolder
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    if (viewType == POS_SWITCH_ITEM)
    {
      return new SwitchViewHolder(layoutInflater.inflate(R.layout.bazi_person_center_item2, parent, false));
    }
    else if (viewType == POS_VERSION_ITEM)
    {
      return new VersionViewHolder(layoutInflater.inflate(R.layout.bazi_person_center_item3, parent, false));
    }
    // Bottom and normal rows share this layout and holder, so both go through the ItemViewHolder
    // branch when bound.
    return new ItemViewHolder(layoutInflater.inflate(R.layout.bazi_person_center_item, parent, false));
  }

  /**
   * 不同的ViewHolder 加载各自不同的数据（就是setView）
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    final BaziPersonCenterBean item = items.get(position);
    if (holder instanceof ItemViewHolder)
    {

      if (viewMode == 1)
      {
        // In mode 1, title type 1 shows text built by CommonUtils instead of the bean title.
        if (item.getTitleType() == 1)
        {
          ((ItemViewHolder)holder).title.setText(CommonUtils.buildResultLegend());
          // An image resource of -1 means no icon is set, leaving whatever the layout or a
          // recycled view already shows.
          if (item.getImgRes() != -1)
          {
            ((ItemViewHolder)holder).icon.setImageResource(item.getImgRes());
          }
        }
        else
        {
          ((ItemViewHolder)holder).title.setText(item.getTitle());
          if (item.getImgRes() != -1)
          {
            ((ItemViewHolder)holder).icon.setImageResource(item.getImgRes());
          }
        }
      }
      else
      {
        ((ItemViewHolder)holder).title.setText(item.getTitle());
        if (item.getImgRes() != -1)
        {
          ((ItemViewHolder)holder).icon.setImageResource(item.getImgRes());
        }
      }

    }
    else if (holder instanceof SwitchViewHolder)
    {
      ((SwitchViewHolder)holder).title.setText(item.getTitle());
      if (item.getImgRes() != -1)
      {
        ((SwitchViewHolder)holder).icon.setImageResource(item.getImgRes());
      }
      // The switch is refreshed from the stored notification setting on every bind, and each
      // toggle writes straight back to it.
      final boolean notifyEnabled = NotifySettings.isNotifyOpen(context);
      ((SwitchViewHolder)holder).toggle.setChecked(notifyEnabled);
      ((SwitchViewHolder)holder).toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
        {
          NotifySettings.setNotifyOpen(context, isChecked);
        }
      });

    }
    else if (holder instanceof VersionViewHolder)
    {
      final String versionName = CommonUtils.getVersionName(context);
      ((VersionViewHolder)holder).title.setText(item.getTitle());
      // A null or empty version name shows an error string; otherwise, for example, "2.1" is shown
      // as "V2.1".
      if (versionName == null || versionName.isEmpty())
      {
        ((VersionViewHolder)holder).versionText.setText(context.getString(R.string.bazi_person_center_setting_version_error));
      }
      else
      {
        ((VersionViewHolder)holder).versionText.setText("V".concat(versionName));
      }
    }

    // All three row layouts must contain baziPersonCenterItemIcon, otherwise this lookup returns
    // null and the call throws.
    if (viewMode == 2)
    {
      holder.itemView.findViewById(R.id.baziPersonCenterItemIcon).setVisibility(View.GONE);
    }
    else
    {
      holder.itemView.findViewById(R.id.baziPersonCenterItemIcon).setVisibility(View.VISIBLE);
    }
    holder.itemView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if (itemClickListener != null)
        {
          // The click event is read from the bean captured at bind time; no listener means the
          // click is ignored.
          itemClickListener.OnItemClick(item.getOnclickEvent());
        }
      }
    });
  }

  public interface OnItemClickListener
  {
    void OnItemClick(String event);
  }

  /**
   * 普通列表项的ViewHolder
   */
  private static class ItemViewHolder extends RecyclerView.ViewHolder
  {
    public ImageView icon;
    public TextView title;

    private ItemViewHolder(View itemView)
    {
      super(itemView);
      icon = itemView.findViewById(R.id.baziPersonCenterItemIcon);
      title = itemView.findViewById(R.id.baziPersonCenterItemTitle);
    }
  }

  private static class SwitchViewHolder extends RecyclerView.ViewHolder
  {
    public ImageView icon;
    public TextView title;
    public Switch toggle;

    private SwitchViewHolder(View itemView)
    {
      super(itemView);
      icon = itemView.findViewById(R.id.baziPersonCenterItemIcon);
      title = itemView.findViewById(R.id.baziPersonCenterItemTitle);
      toggle = itemView.findViewById(R.id.notice_open);
    }
  }

  private static class VersionViewHolder extends RecyclerView.ViewHolder
  {
    public ImageView icon;
    public TextView title;
    public TextView versionText;

    public VersionViewHolder(View itemView)
    {
      super(itemView);
      icon = itemView.findViewById(R.id.baziPersonCenterItemIcon);
      title = itemView.findViewById(R.id.baziPersonCenterItemTitle);
      versionText = itemView.findViewById(R.id.version_code);
    }
  }


}
