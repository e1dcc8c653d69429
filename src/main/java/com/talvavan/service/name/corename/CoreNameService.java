package com.talvavan.service.name.corename;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.talvavan.lib.base.bean.Person;
import com.talvavan.lib.base.name.bean.UserCaseBean;

import app.ui.base2.BaseLayoutFragment;
import mmc.image.LoadImageCallback;

/**
 * The core naming module as the screens reach it (through ServiceLocator): names, name analyses,
 * the BaZi favourable elements, archives, collections and the pay lists, each answered through a
 * DataCallBack with the parsed bean.
 */
public interface CoreNameService {
    /** Names of one category ("ji", "daji", "tuijian", "tianjiang") for the case; NamesApiBean. */
    void getNames(FragmentActivity activity, UserCaseBean userCase, String category, boolean male, DataCallBack callBack);

    /** One part of the name analysis ("ZiXing", "ShengXiao"); ApiZixingBean or ApiShengxiaoBean. */
    void getNameAnalysis(Activity activity, UserCaseBean userCase, String type, boolean showLoading, DataCallBack callBack);

    /** The BaZi chart and favourable elements of the case; ApiDalvinoBean. */
    void getDalvino(BaseLayoutFragment fragment, UserCaseBean userCase, boolean analyzeGender, DataCallBack callBack);

    /** Uploads the local archives; the server's answer. */
    void syncArchives(Activity activity, DataCallBack callBack);

    /** The collected names kept on the server; ApiCollectionsAllBean. */
    void searchCollections(BaseLayoutFragment fragment, DataCallBack callBack);

    /** The pay items; ApiPayListBean. */
    void getPayList(BaseLayoutFragment fragment, String type, DataCallBack callBack, LoadImageCallback imageCallback);

    /** The pay tabs; ApiPayTab. */
    void getPayMsg(Activity activity, DataCallBack callBack);

    /** A view that shows the person's archive (name, gender, birthday). */
    View getAndSetArchiveView(Activity activity, Person person);
}
