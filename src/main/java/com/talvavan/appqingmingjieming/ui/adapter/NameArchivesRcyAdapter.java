/*
 * Binds the archive list: each row shows one archive's surname, gender, solar and lunar birthdays,
 * the lock state of four naming features and payment hints. Taps are forwarded to the fragment's
 * interaction listener with a fixed key string. The list contents live in the StateListAdapter
 * base; reloadArchives fills them from AppPersonManager and removeArchive shrinks them.
 * currentUserId caches the default person id: binding uses it to hide the set-default label, and
 * DeleteArchiveTask uses it to refuse deleting the default. A long press builds that task and
 * shows a confirmation.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.fragment.NameListArchivesFragment;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import lorvavia.SpUtils;
import com.talvavan.lib.base.utils.TrackUtils;
import com.talvavan.lib.base.widget.FamilyNameLinearLayout;
import app.naming2.AppPersonManager;
import app.naming2.CollectionDbControl;
import analytics.AnalyticsTracker;

import java.util.ArrayList;

/**
 * 我的档案列表的 RecyclerViewAdapter
 */
public class NameArchivesRcyAdapter extends StateListAdapter<BaseArchiveBean, RecyclerView.ViewHolder> {
    /**
     * May be null; every tap handler and DeleteArchiveTask check it and do nothing, analytics
     * included, when it is absent.
     */
    final NameListArchivesFragment.OnListFragmentInteractionListener interactionListener;

    public onUpdateUserDataAndViewListener updateListener;

    /**
     * Read at construction and after removeArchive changes the default; reloadArchives does not
     * refresh it.
     */
    String currentUserId;

    Context context;

    public NameArchivesRcyAdapter(NameListArchivesFragment.OnListFragmentInteractionListener listener,
                                  Context context) {
        // Items start as an empty list until reloadArchives fills them.
        this.items = new ArrayList<>();
        interactionListener = listener;
        this.context = context;
        loadCurrentUserId();
    }

    private void saveArchiveId(String id) {
        // Deletes both the person record for the id and every collection row tied to that archive
        // id.
        AppPersonManager.getInstance().deleteContact(id);
        CollectionDbControl.getInstance().deleteByArchiveId(id);
    }

    private void loadCurrentUserId() {
        currentUserId = AppPersonManager.getInstance().getDefaultPersonId(BaseApplication.getInstance(),
                false);
    }

    public void reloadArchives() {
        setItems(AppPersonManager.getInstance().listAllArchives());
    }

    public void removeArchive(BaseArchiveBean archiveBean) {
        // Reads the default id fresh instead of from the cached field. For example, deleting
        // default A from [A, B, C] removes A, saves B as default, reloads currentUserId and then
        // deletes A's records. Taking get(0) only after removeItem is what keeps A from being
        // chosen again.
        String currentUserId = AppPersonManager.getInstance().getDefaultPersonId(BaseApplication.getInstance(), false);
        //判断需要删除的是不是默认用户
        if (currentUserId.equals(archiveBean.getId())) {
            //删除列表的item
            super.removeItem(archiveBean);
            //删除成功以后 判断档案列表还有没有数据
            if (!getItems().isEmpty()) {
                //如果还有数据就把对应位置的数据设为默认数据
                AppPersonManager.getInstance().saveDefaultPersonId(BaseApplication.getInstance(),
                        getItems().get(0).getId());
                //加载最新的currentUserId
                loadCurrentUserId();
                saveArchiveId(archiveBean.getId());
            } else {
                //如果没有数据就设置一个固定的默认值
                AppPersonManager.getInstance().saveDefaultPersonId(BaseApplication.getInstance(), "example666");
                //加载最新的currentUserId
                loadCurrentUserId();
                // With no archives left, the fixed placeholder id becomes the default before the
                // records are deleted. reloadArchives then refetches the list from
                // AppPersonManager, and the cached user case is removed.
                saveArchiveId(archiveBean.getId());
                reloadArchives();
                //将缓存一起清除
                SpUtils.remove(context, "userCaseCache");
            }
        } else {
            // A non-default archive is removed from the list and its records deleted without
            // touching the default id.
            super.removeItem(archiveBean);
            saveArchiveId(archiveBean.getId());
        }
    }

    private void onSetDefaultClick(ArchiveViewHolder archiveViewHolder, UserCaseBean userCase, View v) {
        //设为默认
        if (interactionListener != null) {
            AnalyticsTracker.getInstance().click().element("设为默认").page("我的起名").build().send();
            // Passes the holder's archive, read at click time, plus the user case built when the
            // row was bound.
            interactionListener.onSelect(archiveViewHolder.archive, userCase);
        }
    }

    private void onUpdateClick(ArchiveViewHolder archiveViewHolder, UserCaseBean userCase, View v) {
        // Copied to a local first, so the listener that passed the null check is the one called.
        onUpdateUserDataAndViewListener listener = this.updateListener;
        if (listener != null) {
            listener.onUpdateDataAndView(archiveViewHolder.archive, userCase);
        }
    }

    private void onXiaojiClick(ArchiveViewHolder archiveViewHolder, View v) {
        //小吉名字
        if (interactionListener != null) {
            AnalyticsTracker.getInstance().click().element("小吉名字").page("我的起名").build().send();
            TrackUtils.trackXiaoji(context);
            // Xiaoji uses one key regardless of the due-date flag, unlike the other three
            // features.
            interactionListener.onListFragmentInteraction(archiveViewHolder.archive, "xiaojiming");
        }
    }

    private void onDajiClick(ArchiveViewHolder archiveViewHolder, View v) {
        //大吉名字
        if (interactionListener != null) {
            AnalyticsTracker.getInstance().click().element("大吉名字").page("我的起名").build().send();
            TrackUtils.trackDaji(context);
            //如果是预产期
            if (archiveViewHolder.archive.isYuChanQi()) {
                interactionListener.onListFragmentInteraction(archiveViewHolder.archive, "yuchanqi_daji");
            } else {
                interactionListener.onListFragmentInteraction(archiveViewHolder.archive, "dajiming");
            }

        }
    }

    private void onTuijianClick(ArchiveViewHolder archiveViewHolder, View v) {
        //推荐名字
        if (interactionListener != null) {
            AnalyticsTracker.getInstance().click().element("推荐吉名").page("我的起名").build().send();
            TrackUtils.trackTuijian(context);
            //如果是预产期
            if (archiveViewHolder.archive.isYuChanQi()) {
                interactionListener.onListFragmentInteraction(archiveViewHolder.archive, "yuchanqi_tuijian");
            } else {
                interactionListener.onListFragmentInteraction(archiveViewHolder.archive, "tuijianjiming");
            }

        }
    }

    private void onTianjiangClick(ArchiveViewHolder archiveViewHolder, View v) {
        //天降吉名
        if (interactionListener != null) {
            AnalyticsTracker.getInstance().click().element("天降吉名").page("我的起名").build().send();
            TrackUtils.trackTianjiang(context);
            //如果是预产期
            if (archiveViewHolder.archive.isYuChanQi()) {
                interactionListener.onListFragmentInteraction(archiveViewHolder.archive, "qiming_yuchanqi_tianjiang");
            } else {
                interactionListener.onListFragmentInteraction(archiveViewHolder.archive, "tianjiangjiming");
            }

        }
    }

    private boolean onArchiveLongClick(final BaseArchiveBean archiveBean, final ArchiveViewHolder archiveViewHolder,
                                       View v) {
        // An id containing the placeholder string cannot be deleted; the long press is still
        // consumed by returning true.
        if (archiveBean.getId().contains("example666")) {
            return true;
        }
        //点击长按删除
        DeleteArchiveTask runnable = new DeleteArchiveTask(this, archiveBean, archiveViewHolder);
        showDeleteConfirm(archiveViewHolder, runnable);
        return true;
    }

    private void setLockIcon(Button btnButton, int iconResid) {
        // Only the value 1 shows the unlocked background; 0 or any other value shows the lock, so
        // getDajiming() returning 2 still shows locked.
        if (iconResid == 1) {
            btnButton.setBackgroundResource(R.drawable.name_ic_btn_unlock);
        } else {
            btnButton.setBackgroundResource(R.drawable.name_ic_btn_lock);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Error, empty and loading holders from the base class need no binding.
        if (!(holder instanceof ArchiveViewHolder)) {
            return;
        }
        final ArchiveViewHolder archiveViewHolder = (ArchiveViewHolder) holder;
        // The holder's archive is what the tap handlers read at click time; the local archive is
        // captured by the long-press lambda.
        archiveViewHolder.archive = getItems().get(position);
        final BaseArchiveBean archive = getItems().get(position);
        // The default hour is passed in its string form, and the resulting user case supplies the
        // displayed name, gender and dates.
        final UserCaseBean userCaseBean = UserCaseBean.getInstance(
                archive.getFamily_name(),
                archive.getGender(),
                archive.getBirthday(),
                String.valueOf(archive.getDefault_hour()),
                archive.isYuChanQi());
        archiveViewHolder.familyNameLayout.setText(userCaseBean.getName().getFamilyName());
        archiveViewHolder.genderTextView.setText(userCaseBean.getGender().getValue());
        // Gender index 0 shows the female icon and 1 the male icon. Index -1 hides the gender text
        // and shows the birth image instead. Other indexes leave both as earlier bindings set
        // them.
        if (userCaseBean.getGender().getIndex() == 0) {
            archiveViewHolder.genderTextView.setVisibility(View.VISIBLE);
            archiveViewHolder.genderTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.name_ic_gender_female, 0);
            archiveViewHolder.birthImage.setVisibility(View.GONE);
        } else if (userCaseBean.getGender().getIndex() == 1) {
            archiveViewHolder.genderTextView.setVisibility(View.VISIBLE);
            archiveViewHolder.genderTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.name_ic_gender_male, 0);
            archiveViewHolder.birthImage.setVisibility(View.GONE);
        } else if (userCaseBean.getGender().getIndex() == -1) {
            archiveViewHolder.genderTextView.setVisibility(View.GONE);
            archiveViewHolder.birthImage.setVisibility(View.VISIBLE);
        }
        // Cleared first, so rows whose birthday dateTime is 0 skip the block below and offer no
        // long-press delete.
        archiveViewHolder.itemView.setOnLongClickListener(null);
        if (userCaseBean.getBirthday().getDateTime() != 0) {
            archiveViewHolder.solarDateTextView.setText(userCaseBean.getBirthday().getSolarDateString(archiveViewHolder.itemView.getContext()));
            archiveViewHolder.lunarDateTextView.setText(userCaseBean.getBirthday().getLunarDateString(archiveViewHolder.itemView.getContext()));
            // The current default archive hides the set-default label with INVISIBLE, keeping its
            // space in the layout.
            if (archive.getId().equals(currentUserId)) {
                archiveViewHolder.defaultTextView.setVisibility(View.INVISIBLE);
            } else {
                archiveViewHolder.defaultTextView.setVisibility(View.VISIBLE);
                archiveViewHolder.defaultTextView.setOnClickListener(v -> onSetDefaultClick(archiveViewHolder,
                        userCaseBean, v));
            }

            if (archiveViewHolder.archive.getUnlock() != null) {
                setLockIcon(archiveViewHolder.xiaojiButton, archiveViewHolder.archive.getUnlock().getXiaojiming());
                setLockIcon(archiveViewHolder.dajiButton, archiveViewHolder.archive.getUnlock().getDajiming());
                setLockIcon(archiveViewHolder.tuijianButton, archiveViewHolder.archive.getUnlock().getTuijianjiming());
                setLockIcon(archiveViewHolder.tianjiangButton
                        , archiveViewHolder.archive.getUnlock().getTianjiangjiming());
                // Paid archives show the pay label unless the gender is -1, in which case the
                // update-info label replaces it.
                if (archiveViewHolder.archive.getUnlock().isPay()) {
                    archiveViewHolder.payTextView.setVisibility(View.VISIBLE);
                    if (archive.getGender() == -1) {
                        archiveViewHolder.updateMsgTextView.setVisibility(View.VISIBLE);
                        archiveViewHolder.payTextView.setVisibility(View.GONE);
                    } else {
                        archiveViewHolder.updateMsgTextView.setVisibility(View.GONE);

                        archiveViewHolder.payTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    archiveViewHolder.payTextView.setVisibility(View.GONE);
                    archiveViewHolder.updateMsgTextView.setVisibility(View.GONE);
                }
            } else {
                // 默认解锁小吉
                setLockIcon(archiveViewHolder.xiaojiButton, 1);
                // Without unlock data, the other three features show locked.
                setLockIcon(archiveViewHolder.dajiButton, 0);
                setLockIcon(archiveViewHolder.tuijianButton, 0);
                setLockIcon(archiveViewHolder.tianjiangButton, 0);
                archiveViewHolder.payTextView.setVisibility(View.GONE);
                archiveViewHolder.updateMsgTextView.setVisibility(View.GONE);
            }

            {
                // Every listener is reassigned on each bind, so a recycled holder never calls back
                // with a previous row's data.
                archiveViewHolder.updateMsgTextView.setOnClickListener(v -> onUpdateClick(archiveViewHolder
                        , userCaseBean, v));
            }
            {
                archiveViewHolder.xiaojiButton.setOnClickListener(v -> onXiaojiClick(archiveViewHolder, v));
            }

            {
                archiveViewHolder.dajiButton.setOnClickListener(v -> onDajiClick(archiveViewHolder, v));
            }
            {
                //推荐名字
                archiveViewHolder.tuijianButton.setOnClickListener(v -> onTuijianClick(archiveViewHolder, v));
            }
            {
                //天降吉名
                archiveViewHolder.tianjiangButton.setOnClickListener(v -> onTianjiangClick(archiveViewHolder, v));
            }
            {
                //点击长按删除
                archiveViewHolder.itemView.setOnLongClickListener(v -> onArchiveLongClick(archive,
                        archiveViewHolder, v));
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The three reserved view types map to the base class's error, empty and loading holders.
        // Any other type inflates an archive row with attachToRoot false, so RecyclerView adds it
        // itself.
        if (viewType == -10086) {
            return createErrorViewHolder(parent);
        }
        if (viewType == -1024) {
            return createEmptyViewHolder(parent);
        }
        if (viewType == -8) {
            return createLoadingViewHolder(parent);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.name_fragment_item_archive, parent, false);
        return new ArchiveViewHolder(view);
    }

    public void setUpdateListener(onUpdateUserDataAndViewListener listener) {
        // The public field can also be set directly; onUpdateClick reads whichever value is
        // current at click time.
        this.updateListener = listener;
    }

    public interface onUpdateUserDataAndViewListener {
        void onUpdateDataAndView(BaseArchiveBean archive, UserCaseBean userCase);
    }

    public class ArchiveViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept as a public final copy of the view passed to the base constructor.
         */
        public final View itemView;

        private ImageView birthImage;
        private FamilyNameLinearLayout familyNameLayout;
        private TextView genderTextView;

        private TextView birthdayIndexTextView;
        private TextView solarDateTextView;
        private TextView lunarDateTextView;
        private TextView defaultTextView;
        private Button xiaojiButton;
        private Button dajiButton;
        private Button tuijianButton;
        private Button tianjiangButton;

        private TextView payTextView;
        private TextView updateMsgTextView;

        /**
         * Assigned in onBindViewHolder and null until the holder is first bound.
         */
        public BaseArchiveBean archive;

        public ArchiveViewHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            birthImage = itemView.findViewById(R.id.img_forecastbirth);
            familyNameLayout = itemView.findViewById(R.id.diy_family_name);
            genderTextView = itemView.findViewById(R.id.tv_gender);
            birthdayIndexTextView = itemView.findViewById(R.id.iv_birthday_index);
            solarDateTextView = itemView.findViewById(R.id.iv_birthday_solar);
            lunarDateTextView = itemView.findViewById(R.id.iv_birthday_lunar);
            defaultTextView = itemView.findViewById(R.id.tv_default);
            xiaojiButton = itemView.findViewById(R.id.tv_xiaoji);
            dajiButton = itemView.findViewById(R.id.tv_daji);
            tuijianButton = itemView.findViewById(R.id.tv_tuijian);
            tianjiangButton = itemView.findViewById(R.id.tv_tianjiang);
            payTextView = itemView.findViewById(R.id.tv_isPay);
            updateMsgTextView = itemView.findViewById(R.id.tv_update_msg);
        }
    }

}
