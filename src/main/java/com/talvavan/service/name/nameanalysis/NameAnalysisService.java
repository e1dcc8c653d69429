/*
 * An ARouter IProvider through which other modules get the input screen fragment, look up a
 * RecordModel by record id, open an analysis result and refresh the record list.
 */
package com.talvavan.service.name.nameanalysis;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

import com.talvavan.pay.model.RecordModel;

/**
 * The name-analysis module as other modules reach it (through ServiceLocator).
 */
public interface NameAnalysisService extends IProvider {
    Fragment getNameAnalysisInputFragment();

    /**
     * Takes the same record id string that PayOrderModel and PayParams carry.
     */
    RecordModel getRecordModelById(String recordId);

    void goAnalysisResult(Context context, String recordId);

    void refreshAnalysisRecordList(Context context);
}
