/*
 * Shows a login prompt that the back key and outside touches cannot dismiss. The cancel button
 * closes it, and the confirm button only forwards to a listener without closing it. A static
 * holder returns the same instance while that instance is added. onDestroy clears the holder only
 * when the holder still points at the instance being destroyed.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talvavan.appqingmingjieming.R;

public class YiQiWenLoginDialog extends DialogFragment implements View.OnClickListener {

    private Button cancelBtn;
    private Button sureBtn;

    private static YiQiWenLoginDialog instance = null;

    /**
     * Callers share one instance while it is added; a new one is built once it is gone.
     */
    public static YiQiWenLoginDialog getInstance(){
        // The check is repeated under the class lock. An instance that has been created but not
        // yet added, or already removed, is replaced by a new one.
        if (instance == null || !instance.isAdded()) {
            synchronized (YiQiWenLoginDialog.class) {
                if (instance == null || !instance.isAdded()) {
                    instance = new YiQiWenLoginDialog();
                }
            }
        }
        return instance;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelBtn = view.findViewById(R.id.btn_login_cancel);
        cancelBtn.setOnClickListener(this);
        sureBtn = view.findViewById(R.id.btn_login_sure);
        sureBtn.setOnClickListener(this);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (YiQiWenLoginDialog.class) {
            // If a newer instance has already replaced this one, the holder is left pointing at
            // the newer one.
            if (instance == this) {
                instance = null;
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.NameOMSMMCBLACKDialog);
        // Back presses and outside touches cannot cancel the dialog; only the buttons or code can
        // close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key; other keys return false and get default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    public interface OnSureClickListener {
        void onSureClick();
    }

    public OnSureClickListener sureClickListener;
    public void setSureClickListener(OnSureClickListener listener) {
        this.sureClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == cancelBtn) {
            dismiss();
        }else if (v == sureBtn) {
            // The dialog stays open after a confirm tap; closing it is up to the listener or its
            // caller.
            if (sureClickListener!=null){
                sureClickListener.onSureClick();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the buttons are bound later in onViewCreated.
        View view = inflater.inflate(R.layout.name_layout_dialog_yiqiwen_login,null);
        return view;
    }
}
