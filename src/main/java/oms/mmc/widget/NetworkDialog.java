package oms.mmc.widget;

import android.content.Context;

import app.loading.NetworkTipsDialog;

/**
 * The "network failed" tips in the given dialog theme: leave the screen, or close the tips and try
 * again.
 */
public class NetworkDialog extends NetworkTipsDialog {

    public NetworkDialog(Context context, int theme) {
        super(context, theme, null);
    }
}
