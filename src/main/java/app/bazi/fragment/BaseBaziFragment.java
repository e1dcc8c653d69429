/*
 * Base fragment that ties a chart page to the current person, the order object used for payment,
 * and two prompt dialogs. onCreate records a statistics event, opens the default
 * SharedPreferences, registers with UserTools for user updates and builds userCache from the
 * application's order factory, with this fragment as its pay listener. createPersonMap rebuilds
 * personMap and baziCalculator from the serialized "baziPerson" argument; getBaziCalculator builds
 * them lazily, and both a payment success and a user update rebuild them. Scrolling can show an
 * example dialog, limited per instance by a flag and across launches by a counter kept in
 * preferences.
 */
package app.bazi.fragment;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.bean.Person;

import app.bazi.pay.BaziOrderBase;
import calculator.BaziCalculator;

import stats.StatisticsAgent;
import base.BaseBindingFragment;

import oms.mmc.app.eightcharacters.dialog.PaySuccessGuideWechatDialog;
import oms.mmc.app.eightcharacters.dialog.ShiLiDialog;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.tools.OnlineData;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UserRepository;
import oms.mmc.versionhelper.VersionPayListener;

/**
 * 封装一下需要到OrderBase的Fragment
 */
public abstract class BaseBaziFragment<T extends ViewBinding> extends BaseBindingFragment<T> implements NestedScrollView.OnScrollChangeListener, VersionPayListener, UserTools.UpDataUserListener {


    public SharedPreferences sharedPrefs;
    public Context appContext;
    /**
     * -1 means not measured yet; the first scroll event caches the height of the scroll view's
     * first child, and later height changes are not picked up.
     */
    private int childHeight = -1;
    /**
     * Per-instance flag so this fragment shows the example dialog at most once, separate from the
     * persisted counter.
     */
    private boolean shiliDialogShown;

    public BaziOrderBase userCache;
    private PersonMap personMap;
    private BaziCalculator baziCalculator;


    /**
     * 初始化 UserCache
     */
    private void initUserCache() {
        if (getActivity() != null) {
            Application application = getActivity().getApplication();
            if (application instanceof BaseApplication) {
                // userCache stays null when there is no activity or the Application is not a
                // BaseApplication; the factory result is cast, so any other type throws
                // ClassCastException.
                userCache = (BaziOrderBase) ((BaseApplication) application).getOrderFactory().create(getActivity());
                userCache.setPayListener(this);
            }
        }
    }

    /**
     * 从参数中得到用户
     *
     * @return PersonMap
     */
    public PersonMap createPersonMap() {
        // If getContext() or getArguments() is null, the last built personMap is returned unchanged, and it may still
        // be null.
        if (getContext() == null || getArguments() == null) {
            return personMap;
        }
        // A missing "baziPerson" argument keeps personMap from the previous call, and the
        // calculator below is then rebuilt from that older map.
        Person person = (Person) getArguments().getSerializable("baziPerson");
        if (person != null) {
            personMap = PersonMap.newInstance(person.getName(), person.getGender(), person.getCalendar().getTimeInMillis(), person.getType(), BaseApplication.productId);
        }
        if (personMap != null) {
            baziCalculator = new BaziCalculator(getContext(), personMap);
        }
        return personMap;
    }

    /**
     * 得到BaziCalculator
     */
    public BaziCalculator getBaziCalculator() {
        if (baziCalculator != null) {
            return baziCalculator;
        }
        // createPersonMap sets baziCalculator as a side effect; the result is still null when no
        // person has ever been read from the arguments.
        createPersonMap();
        return baziCalculator;
    }

    public void showPaySuccessDialog() {
        if (getActivity() == null) {
            return;
        }
        // Only the exact string "true" enables the dialog; a missing online parameter falls back
        // to "false".
        boolean check = "true".equals(OnlineData.getInstance().getParamOrDefault("show_pay_success_dialog", "false"));
        if (check) {
            PaySuccessGuideWechatDialog paySuccessDialog = new PaySuccessGuideWechatDialog(getActivity());
            paySuccessDialog.toggle();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsAgent.recordCreate(getContext());
        appContext = getContext().getApplicationContext();
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Registered here and removed in onDestroy, so the UserTools registration matches the
        // fragment's lifetime.
        UserTools.addListener(this);
        initUserCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserTools.removeListener(this);
    }

    @Override
    public void onPaySuccess(String productId) {
        // 重置缓存
        createPersonMap();
        showPaySuccessDialog();
    }

    @Override
    public void onPayFailture() {

    }

    @Override
    public void onPayCancel() {
    }

    /**
     * 案例消息通知Dialog
     *
     * @param v          v
     * @param scrollX    scrollX
     * @param scrollY    scrollY
     * @param oldScrollX oldScrollX
     * @param oldScrollY oldScrollY
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (childHeight == -1) {
            // Example: a 2500 px child gives a threshold of 2500 / 2.5 = 1000 px in the check
            // below.
            childHeight = v.getChildAt(0).getMeasuredHeight();
        }
        // All must hold: scrolling down, past the threshold, not yet shown by this instance, the
        // example person saved, and exactly one saved person.
        if ((scrollY - oldScrollY > 0) && (scrollY > childHeight / 2.5) && !shiliDialogShown && UserTools.isExamplePersonSaved(getActivity()) && UserRepository.getPersons(getActivity()).size() == 1) {
            int times = sharedPrefs.getInt("shili_dialog_show_times", 0);

            // The counter survives restarts, so across all instances the dialog appears at most
            // twice.
            if (times < 2) {
                ShiLiDialog shiLiDialog = new ShiLiDialog(getActivity());
                shiLiDialog.show();
                sharedPrefs.edit().putInt("shili_dialog_show_times", times + 1).apply();
                shiliDialogShown = true;
            }
        }
    }

    @Override
    public void onUpdataUser() {
        // 重置缓存
        createPersonMap();
    }

}
