/*
 * Two LiveData values hold the case and the picked name. observe caches each non-null case in
 * shared preferences for as long as the owner lives. loadFromServer stores the account's records
 * as archives and then replaces the case with the default archive.
 */
package viewmodel;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import oms.mmc.app.eightcharacters.net.GsonUtils;
import lorvavia.SpUtils;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;

import app.naming.NamingRecordApi;
import app.naming2.AppPersonManager;

/**
 * The user case (and the name picked from it) that a host activity shares with its fragments and
 * dialogs: the host writes it with setUserCase, the fragments read it and observe it, all through
 * the activity-scoped instance.
 */
public class CaseViewModel extends ViewModel {

    private final MutableLiveData<UserCaseBean> userCaseData = new MutableLiveData<>();
    private final MutableLiveData<NameBean> nameBeanData = new MutableLiveData<>();

    public UserCaseBean getUserCase() {
        // Null until setUserCase has run.
        return userCaseData.getValue();
    }

    public LiveData<UserCaseBean> getUserCaseLiveData() {
        return userCaseData;
    }

    public void setUserCase(UserCaseBean userCase) {
        // setValue, so this must be called on the main thread; active observers then receive the
        // new case.
        userCaseData.setValue(userCase);
    }

    public NameBean getNameBean() {
        return nameBeanData.getValue();
    }

    public LiveData<NameBean> getNameBeanData() {
        return nameBeanData;
    }

    /**
     * Keeps the last user case of the owner cached as JSON under "userCaseCache", the key the
     * archive screens write when they change the default case.
     */
    public void observe(final FragmentActivity owner) {
        // The lambda below keeps only the application context, not the activity.
        final Context context = owner.getApplicationContext();
        // LiveData drops this observer when the owner is destroyed; a null case leaves the earlier
        // cached JSON in place.
        userCaseData.observe((LifecycleOwner) owner, userCase -> {
            if (userCase != null) {
                SpUtils.put(context, "userCaseCache", GsonUtils.toJson(userCase));
            }
        });
    }

    /**
     * Fetches the naming records of the account, stores them as local archives, and then takes
     * the default archive as the user case when there is one.
     */
    public void loadFromServer(final FragmentActivity activity) {
        // Requests page 1 only.
        NamingRecordApi.getInstance().queryRecords(activity, toString(), 1, new OnDataCallBack<ResultModel<RecordModel>>() {
            @Override
            public void onCallBack(ResultModel<RecordModel> data) {
                // Returns without touching the case when the reply or its list is null, or when
                // the activity is already finishing.
                if (data == null || data.getList() == null || activity.isFinishing()) {
                    return;
                }
                AppPersonManager.getInstance().convertRecords(activity, data);
                // Read after convertRecords, so the default comes from the archives just stored; a
                // null default keeps the current case.
                UserCaseBean current = AppPersonManager.getInstance().getCurrentUserCase();
                if (current != null) {
                    setUserCase(current);
                }
            }
        });
    }
}
