/*
 * Handles the two buttons of the upload-failure dialog. Cancel resends the same order by calling
 * requestContactCreate with the data kept in the ContactCreateListener; sure passes the Activity
 * to KefuUrlBuilder.buildKefuUrl.
 */
package app.bazi.pay;

import com.talvavan.lib.base.utils.KefuUrlBuilder;

import oms.mmc.app.eightcharacters.listener.OnDialogListener;

class DialogActionListener implements OnDialogListener {
    final ContactCreateListener listener;

    DialogActionListener(ContactCreateListener createListener) {
        this.listener = createListener;
    }

    @Override
    public void onCancelListener() {
        ContactCreateListener listener = this.listener;
        // The resend creates a new ContactCreateListener, so each further failure shows the dialog
        // again.
        listener.orderBase.requestContactCreate(listener.serviceKey, listener.subject, listener.orderJson);
    }

    @Override
    public void onSureListener() {
        KefuUrlBuilder.buildKefuUrl(listener.orderBase.getActivity());
    }
}
