/*
 * Shows no dialog itself; its nested interface hands back an entered family name and asks for the
 * date picker.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

/**
 * The family-name fix dialog's callbacks, which the family input page implements.
 */
public class NameFixDialogFragment {

    public interface CallBackListener {
        void onGetFramilyName(String familyName);

        void onOpenDatePick();
    }
}
