/*
 * Lays the names list out as positions in one adapter: position 0 is the header, positions 1 to
 * nameCount() are names, and the rest are services to pay for. The header's radio buttons report
 * single/double and male/female choices through CallBackListener. The chosen gender is kept in
 * analyzeGender, and a later tap on a name passes it to the fragment's listener. Names come from
 * the inherited item list and pay items from appendPayList, and the unlock flags choose each pay
 * image. While a state row is showing, the inherited counting and view types apply instead.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.fragment.NameListNameFragment;
import com.talvavan.appqingmingjieming.view.NameDisplayView;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.image.ImageLoaderManager;

/**
 * The names of one pay service: a header to switch single/double names (and the gender of an
 * expected birth), the names with the family name in front, and the other services to unlock at
 * the end. A display limit above 0 shows only that many names.
 */
public class NamesListRcyAdapter extends StateListAdapter<NameBean, RecyclerView.ViewHolder> {

    /**
     * Row kinds for list mode; being positive, they never collide with the negative state types of
     * StateListAdapter.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_NAME = 2;
    private static final int TYPE_PAY = 3;

    private final FragmentActivity activity;
    private final NameListNameFragment.OnListFragmentInteractionListener listener;
    private final CallBackListener callBackListener;
    /**
     * Flags for the paid services already bought; when this is null, every service counts as
     * locked.
     */
    private final BaseArchiveBean.UnlockBean unlockBean;
    /**
     * Kept apart from the names so the services always follow them; appendPayList adds to it and
     * only clear empties it.
     */
    private final List<ApiPayListBean.DataBean> payItems = new ArrayList<>();
    private UserCaseBean userCase;
    /**
     * A value of 0 or below shows every name.
     */
    private int displayLimit;
    /** The gender the names were asked for, as the fragment's openAnalyzeGender: true for male. */
    private boolean analyzeGender = true;

    public NamesListRcyAdapter(FragmentActivity activity, String payService,
                               NameListNameFragment.OnListFragmentInteractionListener listener,
                               String intentMode, CallBackListener callBackListener,
                               BaseArchiveBean.UnlockBean unlockBean) {
        this.activity = activity;
        this.listener = listener;
        this.callBackListener = callBackListener;
        this.unlockBean = unlockBean;
    }

    public void setDisplayLimit(int displayLimit) {
        this.displayLimit = displayLimit;
    }

    public void setUserCase(UserCaseBean userCase) {
        this.userCase = userCase;
    }

    @Override
    public void clear() {
        // Emptied before super.clear() so that its notifyDataSetChanged already sees no pay rows.
        payItems.clear();
        super.clear();
    }

    /**
     * Adds after any services already held; a null list or null data changes nothing and redraws
     * nothing.
     */
    public void appendPayList(ApiPayListBean payList) {
        if (payList != null && payList.getData() != null) {
            payItems.addAll(payList.getData());
            notifyDataSetChanged();
        }
    }

    /**
     * With 5 names and a limit of 3 this returns 3; with a limit of 0 it returns all 5.
     */
    private int nameCount() {
        int count = getItems().size();
        return displayLimit > 0 ? Math.min(displayLimit, count) : count;
    }

    @Override
    public int getItemCount() {
        if (!isShowingList()) {
            return super.getItemCount();
        }
        // The 1 is the header, so 3 shown names and 2 services give 6 rows.
        return 1 + nameCount() + payItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!isShowingList()) {
            return super.getItemViewType(position);
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        // With 3 names, positions 1 to 3 are names and positions 4 and 5 are pay rows.
        return position <= nameCount() ? TYPE_NAME : TYPE_PAY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_LOADING:
                return createLoadingViewHolder(parent);
            case TYPE_EMPTY:
                return createEmptyViewHolder(parent);
            case TYPE_ERROR:
                return createErrorViewHolder(parent);
            case TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.name_item_names_header, parent, false));
            case TYPE_PAY:
                return new PayViewHolder(inflater.inflate(R.layout.name_fragment_item_display_pay_image, parent, false));
            default:
                // TYPE_NAME, the only other type getItemViewType returns, ends up here.
                return new NameViewHolder(inflater.inflate(R.layout.item_name_list_single_name, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) holder);
        } else if (holder instanceof NameViewHolder) {
            // Position 1 is the first name, since the header takes position 0.
            bindName((NameViewHolder) holder, getItems().get(position - 1));
        } else if (holder instanceof PayViewHolder) {
            // Subtracts the header and the shown names, so with 3 names position 4 is pay item 0.
            bindPay((PayViewHolder) holder, payItems.get(position - 1 - nameCount()));
        }
    }

    private void bindHeader(HeaderViewHolder holder) {
        // Without a user case, the double-name button is checked.
        boolean single = userCase != null && userCase.getSize() == UserCaseBean.Size.Single;
        holder.single.setChecked(single);
        holder.dual.setChecked(!single);
        // The listeners are set again on every bind because holders are reused.
        holder.single.setOnClickListener(v -> callBackListener.onClickLeft());
        holder.dual.setOnClickListener(v -> callBackListener.onClickRight());
        // Only an expected birth has no gender yet, so only then can names of either gender be asked for.
        boolean chooseGender = userCase != null && userCase.isYuChanQi();
        holder.genderGroup.setVisibility(chooseGender ? View.VISIBLE : View.GONE);
        // analyzeGender outlives the header row, so a rebound header shows the gender last chosen.
        holder.male.setChecked(analyzeGender);
        holder.female.setChecked(!analyzeGender);
        holder.male.setOnClickListener(v -> {
            // The field is set before the callback runs, and name taps read it at tap time.
            analyzeGender = true;
            callBackListener.onClickMale();
        });
        holder.female.setOnClickListener(v -> {
            analyzeGender = false;
            callBackListener.onClickFemale();
        });
    }

    private void bindName(NameViewHolder holder, final NameBean name) {
        List<String> hanzi = new ArrayList<>();
        List<String> wuxing = new ArrayList<>();
        if (userCase != null) {
            // The family name's characters lead the row, each with an empty five-element so the
            // two lists stay aligned character by character.
            for (char c : userCase.getName().getFamilyName().toCharArray()) {
                hanzi.add(String.valueOf(c));
                wuxing.add("");
            }
        }
        // For family name 李 and name 明远 with elements 火 and 土, the view gets 李, 明, 远 and "", 火, 土.
        hanzi.addAll(Arrays.asList(name.getNames()));
        wuxing.addAll(Arrays.asList(name.getElements()));
        holder.nameView.setData(null, hanzi, wuxing.toArray(new String[0]));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // analyzeGender is read when the row is tapped, not when it is bound, so a gender
                // switched after binding still applies.
                listener.onAnalysis(name, analyzeGender);
            }
        });
    }

    private void bindPay(final PayViewHolder holder, final ApiPayListBean.DataBean data) {
        // A bought service shows its unlocked image and any other service shows its locked one.
        String url = isUnlocked(data.getCode()) ? data.getUnlock_image() : data.getLock_image();
        ImageLoaderManager.getInstance().loadUrlImage(activity, url, holder.image, R.drawable.name_pay_image_placeholder);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The tapped service is passed as it is to the fragment's listener.
                listener.onSelectTab(data);
            }
        });
    }

    private boolean isUnlocked(String code) {
        if (unlockBean == null) {
            return false;
        }
        // A flag of 1 means bought; any code not named here, xiaojiming included, follows the
        // xiaojiming flag.
        switch (code) {
            case "dajiming":
                return unlockBean.getDajiming() == 1;
            case "tuijianjiming":
                return unlockBean.getTuijianjiming() == 1;
            case "tianjiangjiming":
                return unlockBean.getTianjiangjiming() == 1;
            default:
                return unlockBean.getXiaojiming() == 1;
        }
    }

    public interface CallBackListener {
        void onClickLeft();

        void onClickRight();

        void onClickMale();

        void onClickFemale();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final RadioButton single;
        final RadioButton dual;
        final View genderGroup;
        final RadioButton male;
        final RadioButton female;

        HeaderViewHolder(View view) {
            super(view);
            single = view.findViewById(R.id.names_header_single);
            dual = view.findViewById(R.id.names_header_double);
            genderGroup = view.findViewById(R.id.names_header_gender);
            male = view.findViewById(R.id.names_header_male);
            female = view.findViewById(R.id.names_header_female);
        }
    }

    static class NameViewHolder extends RecyclerView.ViewHolder {
        final NameDisplayView nameView;

        NameViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.ItemNameList_nameView);
            // The collect icon and the name type are hidden once per holder here rather than on
            // every bind, since binding never shows them again.
            view.findViewById(R.id.ItemNameList_ivCollect).setVisibility(View.GONE);
            TextView type = view.findViewById(R.id.ItemNameList_tvNameType);
            type.setVisibility(View.GONE);
        }
    }

    static class PayViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PayViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image);
        }
    }
}
