/*
 * Shows the chosen user case (family name, gender, solar and lunar birthday) above a list of paid
 * naming items, and chains the loads that fill that list. onAttach takes the host activity and
 * listener, and onCreate fetches the activity-scoped CaseViewModel and the AppPersonManager
 * singleton. initView wires the views and adapter, and onViewReady starts observing the case. Each
 * case change runs refreshUserCase, then bindUserCase, refreshArchive, loadRecords and finally
 * loadPayData, while setLoadState swaps between the list and the load-state view. The bazi
 * button's text and visibility depend on whether the gender value is "unkown" and on the archive's
 * paid unlock.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.repository.singleton.PayManager;
import com.talvavan.appqingmingjieming.ui.dialog.UpdateUserDialogFragment;
import com.talvavan.appqingmingjieming.utils.BannerUtils;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.widget.FamilyNameLinearLayout;
import com.talvavan.pay.LoadStateView;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;

import app.ui.base2.BaseLayoutFragment;
import app.naming.NamingRecordApi;
import app.naming2.AppPersonManager;
import viewmodel.CaseViewModel;
import app.namelist.PayImageAdapter;
import stats.StatisticsAgent;
import lorvavia.SpUtils;
import analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import mmc.image.LoadImageCallback;

/**
 * The host activity must implement OnListFragmentInteractionListener, or onAttach throws.
 */
public class NameMainGuidePayFragment extends BaseLayoutFragment {
    /**
     * Set in onAttach and cleared in onDetach; the top bar handlers check it for null before use.
     */
    private OnListFragmentInteractionListener listener;
    private LoadStateView loadStateView;
    private RecyclerView recyclerView;
    private FamilyNameLinearLayout familyNameLayout;
    private PayImageAdapter listAdapter;
    private TextView genderText;
    private TextView solarBirthdayText;
    private TextView lunarBirthdayText;
    private UserCaseBean userCase;
    private CaseViewModel userCaseViewModel;
    private AppPersonManager archiveManager;
    private FragmentActivity activity;
    private BaseArchiveBean archiveBean;
    /**
     * Built from this instance's toString() when the field is initialised, and passed as the
     * request tag to queryRecords.
     */
    private String requestTag = toString();
    /**
     * Never changed in this class, so queryRecords always asks for page 1.
     */
    private int pageIndex = 1;
    private ImageView forecastBirthImage;
    private Button baziButton;

    /**
     * Takes no arguments; all state comes from the host activity and the shared view model.
     */
    public static NameMainGuidePayFragment newInstance() {
        NameMainGuidePayFragment fragment = new NameMainGuidePayFragment();
        return fragment;
    }

    /**
     * Hides the left icon in favour of two text buttons; their analytics events fire only while a
     * listener is attached.
     */
    private void initTopBar() {
        View topLeftImg = findView(R.id.iv_top_left);
        topLeftImg.setVisibility(View.GONE);

        TextView topLeftTv = (TextView) findView(R.id.tv_top_left);
        topLeftTv.setVisibility(View.VISIBLE);
        topLeftTv.setText(R.string.name_title_archives_search);
        topLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onNameArchives();
                    AnalyticsTracker.getInstance().click().element("我的起名").page("起好名").build().send();
                    StatisticsAgent.onEvent(getActivity(),"V100_qihaoming_TAB","我的档案");
                }
            }
        });
        TextView topRightTv = (TextView) findView(R.id.tv_top_right);
        topRightTv.setText(R.string.name_title_archives_add);
        topRightTv.setVisibility(View.VISIBLE);
        topRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAddFamilyName();
                    AnalyticsTracker.getInstance().click().element("添加姓名").page("起好名").build().send();
                    StatisticsAgent.onEvent(getActivity(),"V100_qihaoming_TAB","添加档案");
                }
            }
        });
        TextView barTitle = (TextView) findView(R.id.tv_bar_title);
        barTitle.setText(R.string.name_tab_good);
    }

    /**
     * Does nothing until a user case exists, which is why the first bind waits for the view model
     * to deliver one.
     */
    private void bindUserCase() {
        if (userCase == null) {
            return;
        }
        /*姓*/
        familyNameLayout.setText(userCase.getName().getFamilyName());
        /*性别*/
        genderText.setText(userCase.getGender().getValue());
        // Index 0 shows the female icon, 1 the male icon, and -1 hides the label; any other index
        // leaves visibility as it was.
        if (userCase.getGender().getIndex() == 0) {
            genderText.setVisibility(View.VISIBLE);
            genderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.name_ic_gender_female, 0);
        } else if (userCase.getGender().getIndex() == 1) {
            genderText.setVisibility(View.VISIBLE);
            genderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.name_ic_gender_male, 0);
        } else if(userCase.getGender().getIndex() == -1){
            genderText.setVisibility(View.GONE);
        }
        solarBirthdayText.setText(userCase.getBirthday().getSolarDateString(contentView.getContext()));
        lunarBirthdayText.setText(userCase.getBirthday().getLunarDateString(contentView.getContext()));
        /*八字分析*/
        archiveBean = archiveManager.toArchiveBean(archiveManager.findContact(userCase.getArchiveId()));
        // The button is looked up here rather than in initView, so updateBaziButton only works
        // once bindUserCase has run; every other caller is reached through this method.
        baziButton = (Button) findView(R.id.btn_bazi);
        updateBaziButton();
        /*八字分析*/
        baziButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unknown gender on a paid archive opens the profile-update dialog; otherwise
                // the host switches to the bazi tab. An unknown gender on an unpaid archive never
                // gets here, because updateBaziButton hides the button.
                if(userCase.getGender().getValue().equals("unkown") && archiveBean.getUnlock().isPay()){
                    UpdateUserDialogFragment updateUserDialogFragment
                            = UpdateUserDialogFragment.newInstance(getActivity(), userCase);
                    if(updateUserDialogFragment != null) {
                        updateUserDialogFragment.setUpdateListener(new UpdateUserDialogFragment.OnUserUpdateListener() {
                            @Override
                            public void onUpdateUserCaseBeanAndView(final BaseArchiveBean animArchiveBean, UserCaseBean animUserCase) {
                                // Replaces the fragment's own case and archive with the edited
                                // ones, but refreshes only the family name on screen. It then
                                // saves the archive id as the default person and broadcasts
                                // "updateUserDataView" so other receivers can redraw.
                                archiveBean = animArchiveBean;
                                userCase = animUserCase;
                                familyNameLayout.setText(userCase.getName().getFamilyName());
                                archiveManager.saveDefaultPersonId(getActivity(), archiveBean.getId());
                                Intent intent = new Intent();
                                intent.setAction("updateUserDataView");
                                if (getActivity() != null) {
                                    getActivity().sendBroadcast(intent);
                                }
                            }
                        });
                    }
                }else {
                    listener.onSelectBaziTab();
                    AnalyticsTracker.getInstance().click().element("查看八字分析").page("起好名").build().send();
                    StatisticsAgent.onEvent(getActivity(),"V100_qihaoming_TAB","查看八字分析");
                }
            }
        });

        // Continues the chain into loading records and then the pay list.
        refreshArchive();
    }

    /**
     * Uses the activity as lifecycle owner, so the observer follows the activity's lifecycle
     * rather than the fragment view's. The callback ignores its argument and rereads the case from
     * the view model.
     */
    private void observeUserCase() {
        if (getActivity() != null) {
            userCaseViewModel.getUserCaseLiveData().observe(getActivity(), new Observer<UserCaseBean>() {
                @Override
                public void onChanged(@Nullable UserCaseBean userCaseBean) {
                    refreshUserCase();
                }
            });
        }
    }

    /**
     * Sets state 1 before the request. An error sets 2, and a successful list sets 4. The image
     * callback also sets 4, and an image failure leaves the state as it is.
     */
    private void loadPayData() {
        setLoadState(1);
        PayManager.getInstance().getPayList(
                this
                , null
                , new PayManager.CallBack() {
                    @Override
                    public void Error(Object o) {
                        setLoadState(2);
                    }

                    @Override
                    public void Success(ApiPayListBean data) {
                        showPayList(data);
                        // Rereads the archive after the list arrives, so the button reflects the
                        // archive's current unlock state.
                        archiveBean = archiveManager.toArchiveBean(archiveManager.findContact(userCase.getArchiveId()));
                        updateBaziButton();
                        setLoadState(4);
                    }
                }
                , new LoadImageCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        setLoadState(4);
                    }

                    @Override
                    public void onFail() {

                    }
                }
        );
    }

    /**
     * Skipped when no activity is attached. Records with a non-null list are converted into the
     * archive manager before the adapter gets the refreshed archive and the pay list loads. A null
     * result or list sets state 2 and shows a long toast asking the user to check the network and
     * reopen the app.
     */
    private void loadRecords() {
        if (activity != null) {
            NamingRecordApi.getInstance().queryRecords(activity, requestTag, pageIndex, new OnDataCallBack<ResultModel<RecordModel>>() {
                @Override
                public void onCallBack(ResultModel<RecordModel> data) {
                    if (data != null && data.getList() != null) {
                        archiveManager.convertRecords(activity, data);
                        listAdapter.setArchive(archiveManager.toArchiveBean(archiveManager.findContact(userCase.getArchiveId())));
                        loadPayData();
                    } else {
                        setLoadState(2);
                        Toast.makeText(activity, "数据加载失败，请检查网络，再重新打开应用", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Reads the case from the view model rather than from the LiveData argument, and returns early
     * while either is null.
     */
    protected void refreshUserCase() {
        if (userCaseViewModel == null || userCaseViewModel.getUserCase() == null) {
            return;
        }
        userCase = userCaseViewModel.getUserCase();
        bindUserCase();
    }

    /**
     * An empty archive id stops the chain here, so no records or pay list load and the load state
     * is left untouched.
     */
    private void refreshArchive() {
        if (userCase == null || TextUtils.isEmpty(userCase.getArchiveId())) {
            return;
        }
        listAdapter.setArchive(archiveManager.toArchiveBean(archiveManager.findContact(userCase.getArchiveId())));
        updateBaziButton();
        loadRecords();
    }

    /**
     * Copies the items into a new list; the capacity of 5 is only an initial size, not a limit.
     */
    private void showPayList(ApiPayListBean data) {
        List<ApiPayListBean.DataBean> mDatas = new ArrayList<>(5);
        mDatas.addAll(data.getData());
        listAdapter.setItems(mDatas);
    }

    /**
     * The retry click reloads only the pay list, not the records that precede it in the normal
     * chain.
     */
    private void setLoadState(int state) {
        LoadStateView.applyState(recyclerView, loadStateView, state
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPayData();
                    }
                }
        );
    }

    /**
     * Three outcomes: unknown gender with a paid archive shows "修改资料" plus the forecast image;
     * unknown gender without payment hides the button but shows the image; any other gender shows
     * "查看八字分析" and hides the image. The literal "unkown" is compared exactly as written.
     */
    private void updateBaziButton(){
        baziButton.setVisibility(View.VISIBLE);
        if (userCase.getGender().getValue().equals("unkown")) {
            if(archiveBean.getUnlock().isPay()){
                baziButton.setText("修改资料");
            }else{
                baziButton.setText("查看八字分析");
                baziButton.setVisibility(View.GONE);
            }
            forecastBirthImage.setVisibility(View.VISIBLE);
        }else{
            baziButton.setText("查看八字分析");
            forecastBirthImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_fragment_list_main_guide_pay;
    }

    @Override
    protected void onViewReady() {
        observeUserCase();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The adapter receives the listener set in onAttach, which the fragment lifecycle runs before
     * the view is built.
     */
    @Override
    protected void initView() {
        initTopBar();
        forecastBirthImage = (ImageView) findView(R.id.img_forecastbirth);
        familyNameLayout = (FamilyNameLinearLayout) findView(R.id.diy_family_name);
        genderText = (TextView) findView(R.id.tv_gender);
        solarBirthdayText = (TextView) findView(R.id.iv_birthday_solar);
        lunarBirthdayText = (TextView) findView(R.id.iv_birthday_lunar);
        loadStateView = (LoadStateView) findView(R.id.pay_list_wait);
        recyclerView = (RecyclerView) findView(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        listAdapter = new PayImageAdapter(listener);
        recyclerView.setAdapter(listAdapter);

        // Fills the bottom banner image with the default banner and its statistics labels.
        ImageView imageView = (ImageView) findView(R.id.iv_bottom_banner);
        BannerUtils.showBanner(getActivity(), imageView, BannerUtils.getDefaultBanner(), "V100_qiming_main", "底部banner", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The context is cast to FragmentActivity before the interface check, so a host that is not a
     * FragmentActivity fails with ClassCastException before the listener test.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
        if (context instanceof OnListFragmentInteractionListener) {
            listener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sends a page-view event each time the fragment is created.
        AnalyticsTracker.getInstance().pageView().page("起好名").build().send();

        // Writes 1 under both preference keys on every creation.
        SpUtils.put(activity, "openDaJiMingModeTime", 1);
        SpUtils.put(activity, "openTuiJianJiMingModeTime", 1);
        if (activity != null) {
            // ViewModelProviders.of(activity) scopes the view model to the activity, so fragments
            // in the same activity share one CaseViewModel.
            userCaseViewModel = ViewModelProviders.of(activity).get(CaseViewModel.class);
        }
        archiveManager = AppPersonManager.getInstance();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * onPaySelect is never called in this class; the listener is handed to PayImageAdapter in
     * initView.
     */
    public interface OnListFragmentInteractionListener {
        void onNameArchives();

        void onAddFamilyName();

        void onPaySelect(ApiPayListBean.DataBean itemData);

        void onSelectBaziTab();
    }
}
