/*
 * Shows the user's collected names from ZalreLinProvider and opens a name analysis for a tapped
 * one. The userInfos field is shared state: refreshList replaces it and toggles the empty view,
 * the adapter reads it for every row, and the item click indexes into it by position. A
 * ContentObserver on the provider's URI calls refreshList and notifyDataSetChanged. It is the only
 * path by which the list updates, including after a row's icon calls removeCollect.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.repository.db.control.ZalreLinProvider;
import com.talvavan.appqingmingjieming.ui.activity.analysis.DalviNoAnalysisActivity;
import com.talvavan.appqingmingjieming.view.NameDisplayView;
import com.talvavan.lib.base.BaseFActivity;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.velviria.name.core.bean.UserInfo;
import helper.ActivityHelper;
import analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the collected names from ZalreLinProvider and reloads them whenever the provider's
 * content URI reports a change.
 */
public class QimingCollectionActivity extends BaseFActivity {
    private ListView historyListView;

    private QimingCollectionAdapter adapter;
    private ZalreLinProvider collectProvider;
    private List<UserInfo> userInfos;
    private TextView emptyTextView;
    private UserCaseBean userCase;

    /**
     * Built with a no-argument Handler during field initialisation on the main thread, so onChange
     * runs on the main looper only after onCreate has returned. By then adapter is set, even
     * though registration happens before the adapter is created.
     */
    private ContentObserver collectObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            refreshList();
            adapter.notifyDataSetChanged();
        }
    };

    private void showEmptyView(boolean is) {
        // Looks the view up on every call; historyListView must already be assigned, which
        // onCreate does before the first refreshList.
        emptyTextView = findViewById(R.id.empty_tv);
        if (is) {
            emptyTextView.setVisibility(View.VISIBLE);
            historyListView.setVisibility(View.GONE);
        } else {
            emptyTextView.setVisibility(View.GONE);
            historyListView.setVisibility(View.VISIBLE);
        }
    }

    public static void start(Activity activity) {
        Intent starter = new Intent(activity, QimingCollectionActivity.class);
        starter.putExtras(new Bundle());
        // Started for a result with request code 10086, so the caller's onActivityResult sees that
        // code when this screen finishes.
        activity.startActivityForResult(starter, 10086);
    }

    public void refreshList() {
        // Replaces the list reference rather than mutating it, so a caller showing the list must
        // call notifyDataSetChanged afterwards, as the observer does.
        userInfos = collectProvider.getAllCollects();

        // A null or empty result shows the empty text and hides the list.
        if (userInfos != null && userInfos.size() != 0) {
            showEmptyView(false);
        } else {
            showEmptyView(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity_qiming_collection);
        AnalyticsTracker.getInstance().pageView().page("我的收藏").build().send();
        ActivityHelper.attachActivity(this);
        historyListView = findViewById(R.id.lsv_history);
        collectProvider = new ZalreLinProvider(getActivity());
        refreshList();
        getActivity().getContentResolver().registerContentObserver(ZalreLinProvider.CONTENT_URI, true,
                collectObserver);
        adapter = new QimingCollectionAdapter();
        historyListView.setAdapter(adapter);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the current userInfos by row position, which matches the adapter because
                // both read the same field.
                UserInfo userInfo = userInfos.get(position);
                // The bean is created once and reused; every click overwrites its names, size,
                // gender and birthday before it is sent.
                if (userCase == null) {
                    userCase = new UserCaseBean();
                }

                userCase.setFamilyName(String.valueOf(userInfo.name.familyName));
                userCase.setGivenName(String.valueOf(userInfo.name.givenName));
                // A family-name array shorter than two characters maps to Size.Double, and
                // anything longer maps to Size.Single; for example, a one-character surname gives
                // Double.
                if (userInfo.name.familyName.length < 2) {
                    userCase.setSize(UserCaseBean.Size.Double);
                } else {
                    userCase.setSize(UserCaseBean.Size.Single);
                }
                // Records with this fingerprint already use the bean's gender coding and are
                // copied as is. Any other record has 0 and 1 swapped: for example, sex 0 becomes
                // gender 1, and any value other than 0 or 1 becomes -1.
                if ("起名大改版".equals(userInfo.getFingerPrint())) {
                    userCase.setGender(userInfo.sex);
                } else {
                    switch (userInfo.sex) {
                        case 0:
                            userCase.setGender(1);
                            break;
                        case 1:
                            userCase.setGender(0);
                            break;
                        default:
                            userCase.setGender(-1);
                            break;
                    }
                }

                UserCaseBean.Birthday birthday = new UserCaseBean.Birthday();
                // A default hour marks the birth time as unknown; otherwise it is marked as known.
                if (userInfo.isDefaultHour()) {
                    birthday.setAccurateTime(UserCaseBean.Birthday.AccurateTime.Unknown);
                } else {
                    birthday.setAccurateTime(UserCaseBean.Birthday.AccurateTime.Known);
                }
                // dateType 0 is solar; every other value is treated as lunar.
                if (userInfo.birthDay.dateType == 0) {
                    birthday.setDateType(UserCaseBean.Birthday.DateType.Solar);
                } else {
                    birthday.setDateType(UserCaseBean.Birthday.DateType.Lunar);
                }
                birthday.setDateTime(userInfo.birthDay.dateTime);
                userCase.setBirthday(birthday);
                Intent intent = new Intent(QimingCollectionActivity.this, DalviNoAnalysisActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fromSource", "analysis");
                bundle.putSerializable("userCaseBean", userCase);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so the observer, which holds this activity through
        // its outer reference, stops receiving changes.
        getContentResolver().unregisterContentObserver(collectObserver);
        super.onDestroy();
    }

    public class QimingCollectionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the shared userInfos field, so the count follows whatever the latest
            // refreshList stored.
            return userInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return userInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ItemViewHolder itemViewHolder;

            // New rows are inflated once and cache their views in the tag; recycled rows reuse
            // them.
            if (convertView == null) {
                itemViewHolder = new ItemViewHolder();
                View rootView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_name_list_single_name, null);
                itemViewHolder.rootView = rootView;
                itemViewHolder.nameView = rootView.findViewById(R.id.ItemNameList_nameView);
                itemViewHolder.collectIcon = rootView.findViewById(R.id.ItemNameList_ivCollect);
                itemViewHolder.typeTextView = rootView.findViewById(R.id.ItemNameList_tvNameType);
                // Every row here is a collected name, so the type label is hidden and the checked
                // collect icon is set only when the row is created.
                itemViewHolder.typeTextView.setVisibility(View.GONE);
                itemViewHolder.collectIcon.setImageResource(R.drawable.name_collect_ehcecked);
                rootView.setTag(itemViewHolder);
                convertView = rootView;
            } else {
                itemViewHolder = (ItemViewHolder) convertView.getTag();
            }
            final UserInfo userInfo = (UserInfo) getItem(position);
            UserInfo.Name name = userInfo.name;
            char[] familyNames = name.familyName;
            char[] givenNames = name.givenName;
            // Builds one single-character string for each family character, followed by one for
            // each given character; a one-character surname and a two-character given name give
            // three entries.
            List<String> namesTemp = new ArrayList<>(3);
            for (char familyName : familyNames) {
                namesTemp.add(String.valueOf(familyName));
            }
            for (char givenName : givenNames) {
                namesTemp.add(String.valueOf(givenName));
            }
            userInfo.getPingyins();
            String[] wuxings = userInfo.getWuxings();
            if (wuxings != null && wuxings.length > 0) {
                for (int i = 0; i < wuxings.length; i++) {
                    // Wraps each element that does not already contain a bracket, so a value X
                    // becomes [X], and a repeated binding does not wrap it twice.
                    if (!wuxings[i].contains("[")) {
                        wuxings[i] = "[" + wuxings[i] + "]";
                    }
                }
            }
            itemViewHolder.nameView.setData(null, namesTemp, wuxings);
            // Rebound on every getView so a recycled row removes its current item; the list itself
            // changes only when the provider's observer fires.
            itemViewHolder.collectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.getInstance().click().element("取消收藏").page("我的收藏").build().send();
                    collectProvider.removeCollect(userInfo);
                }
            });
            return convertView;
        }

        class ItemViewHolder {
            View rootView;
            NameDisplayView nameView;
            ImageView collectIcon;
            TextView typeTextView;
        }
    }

}
