/*
 * Shows pay options as images in a RecyclerView, one per ApiPayListBean.DataBean. Binding picks
 * each item's locked or unlocked image URL. With no archive set it is always the locked image.
 * With an archive, the item's code chooses one unlock flag from archive.getUnlock(), where 1 means
 * unlocked. The image is loaded asynchronously through ImageLoaderManager and shown at half its
 * pixel size. A tap passes the bean currently bound to that holder to the listener. setItems and
 * setArchive each trigger a full refresh.
 */
package app.namelist;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.fragment.NameMainGuidePayFragment;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.utils.ViewSizeUtils;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoaderManager;

import mmc.image.LoadImageCallback;

public class PayImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until setArchive is called; while null, every item shows its locked image.
     */
    private BaseArchiveBean archive;
    private List<ApiPayListBean.DataBean> items;
    private final NameMainGuidePayFragment.OnListFragmentInteractionListener listener;
    private final int typeLocked = 2;
    private final int typeUnlocked = 1;

    public static class PayImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Rewritten on every bind, so a tap on a recycled holder reports the item it shows now.
         */
        private ApiPayListBean.DataBean bean;
        private final ImageView image;
        private final View rootView;

        private PayImageViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.image = (ImageView) view.findViewById(R.id.iv_image);
        }
    }

    public PayImageAdapter(NameMainGuidePayFragment.OnListFragmentInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * A flag of exactly 1 selects the unlocked image; any other value, such as 0, selects the
     * locked one.
     */
    private String pickImageUrl(int useIndex, ApiPayListBean.DataBean mBean) {
        return useIndex == 1 ? mBean.getUnlock_image() : mBean.getLock_image();
    }

    private void onItemClick(PayImageViewHolder holder, View view) {
        if (this.listener != null) {
            this.listener.onPaySelect(holder.bean);
        }
    }

    /**
     * Copies the element references into a fresh list, so later adds or removes on the caller's
     * list do not change the adapter. A null argument throws from addAll.
     */
    public void setItems(List<ApiPayListBean.DataBean> data) {
        this.items = new ArrayList<>();
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    public void setArchive(BaseArchiveBean mArchive) {
        this.archive = mArchive;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Before the first setItems, the list is empty and nothing is bound.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, so onCreateViewHolder always builds a PayImageViewHolder
        // and ignores viewType.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PayImageViewHolder) {
            String url;
            final PayImageViewHolder viewHolder = (PayImageViewHolder) holder;
            viewHolder.bean = this.items.get(position);
            // An image load starts only when the item view's context is an Activity, which
            // loadBitmap needs. Otherwise this bind loads no image.
            if (viewHolder.rootView.getContext() instanceof Activity) {
                Activity mActivity = (Activity) viewHolder.rootView.getContext();
                if (this.archive != null) {
                    String code = viewHolder.bean.getCode();
                    // A null code would throw NullPointerException in this string switch.
                    switch (code) {
                        case "yibanming":
                            url = pickImageUrl(this.archive.getUnlock().getYibanming(), viewHolder.bean);
                            break;
                        // Several codes share a flag. The yuchanqi tianjiang, tuijian and daji
                        // variants read the same flags as tianjiangjiming, tuijianjiming and
                        // dajiming.
                        case "qiming_yuchanqi_tianjiang":
                            url = pickImageUrl(this.archive.getUnlock().getTianjiangjiming(), viewHolder.bean);
                            break;
                        case "tianjiangjiming":
                            url = pickImageUrl(this.archive.getUnlock().getTianjiangjiming(), viewHolder.bean);
                            break;
                        case "yuchanqi_tuijian":
                            url = pickImageUrl(this.archive.getUnlock().getTuijianjiming(), viewHolder.bean);
                            break;
                        case "yuchanqi_daji":
                            url = pickImageUrl(this.archive.getUnlock().getDajiming(), viewHolder.bean);
                            break;
                        // Shown unlocked whatever the archive says, as is any code not listed
                        // below.
                        case "zhenrenqiming":
                            url = viewHolder.bean.getUnlock_image();
                            break;
                        case "xiaojiming":
                            url = pickImageUrl(this.archive.getUnlock().getXiaojiming(), viewHolder.bean);
                            break;
                        case "dajiming":
                            url = pickImageUrl(this.archive.getUnlock().getDajiming(), viewHolder.bean);
                            break;
                        case "tuijianjiming":
                            url = pickImageUrl(this.archive.getUnlock().getTuijianjiming(), viewHolder.bean);
                            break;
                        default:
                            url = viewHolder.bean.getUnlock_image();
                            break;
                    }
                } else {
                    url = viewHolder.bean.getLock_image();
                }
                ImageLoaderManager.getInstance().loadBitmap(mActivity, url, new LoadImageCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // The view is sized to half the bitmap's pixels, e.g. a 600x300 bitmap
                        // becomes 300x150.
                        ViewSizeUtils.setSize(viewHolder.image, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                        viewHolder.image.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFail() {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(viewHolder.rootView.getContext(), "图片加载失败", 0).show();
                    }
                });
            }
            // A new listener is set on each bind; it reads viewHolder.bean at tap time, not at
            // bind time.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayImageAdapter.this.onItemClick(viewHolder, view);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.name_fragment_item_display_pay_image, parent, false));
    }
}
