/*
 * Base dialog that applies the TranslucentCenterDialog style; subclasses supply the content view,
 * as TipsConfirmDialog does.
 */
package com.talvavan.lib.base;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog without frame or title over a dimmed screen, centred; its content view gives all that
 * shows.
 */
public class TranslucentCenterDialog extends Dialog {

    public TranslucentCenterDialog(Context context) {
        super(context, R.style.TranslucentCenterDialog);
    }
}
