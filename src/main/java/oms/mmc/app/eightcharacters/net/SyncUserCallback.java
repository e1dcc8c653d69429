/*
 * Handles the result of a user sync started by ContactRepository.showBindDialog. Both outcomes
 * refresh user listeners and dismiss the loading dialog; on error a bind tip dialog is also shown
 * whose buttons either retry the whole bind flow or fall back to reloading contacts into the local
 * database.
 */
package oms.mmc.app.eightcharacters.net;

import oms.mmc.app.eightcharacters.dialog.BaZiTipDialog;
import oms.mmc.app.eightcharacters.dialog.LoadingDialog;
import oms.mmc.app.eightcharacters.listener.OnDialogListener;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;
import oms.mmc.app.eightcharacters.tools.UserTools;

class SyncUserCallback implements ContactResultListener.SyncUserResultListener {
    final ContactRepository repository;
    final LoadingDialog loadingDialog;

    SyncUserCallback(ContactRepository repository, LoadingDialog loadingDialog) {
        this.repository = repository;
        this.loadingDialog = loadingDialog;
    }

    /**
     * The loading dialog is dismissed before the tip dialog is built from its context, so the tip
     * replaces it on the same screen.
     */
    @Override
    public void onError() {
        UserTools.notifyUserUpdated();
        loadingDialog.dismiss();

        // 当有错误的时候，提示用户
        BaZiTipDialog tipDialog = new BaZiTipDialog(loadingDialog.getContext());
        tipDialog.setDialogType(BaZiTipDialog.DialogType.BINDTIP, "");
        tipDialog.setOnDialogListener(new SyncDialogListener(this));
        tipDialog.show();
    }

    @Override
    public void onSyncResultListener() {
        UserTools.notifyUserUpdated();
        loadingDialog.dismiss();
    }

    /**
     * Holds the callback explicitly so its buttons can reuse the same repository and loading
     * dialog.
     */
    private static class SyncDialogListener implements OnDialogListener {

        private final SyncUserCallback syncUserCallback;

        SyncDialogListener(SyncUserCallback syncUserCallback) {
            this.syncUserCallback = syncUserCallback;
        }

        /**
         * Cancel skips the sync and refetches contacts into the database, sending the user-updated
         * notice with no listener.
         */
        @Override
        public void onCancelListener() {
            ContactRepository.getInstance().obtainAndSaveContacts(true, null);
        }

        /**
         * Sure restarts the bind flow with the same dialog, so each new failure offers another
         * retry.
         */
        @Override
        public void onSureListener() {
            SyncUserCallback callback = syncUserCallback;
            callback.repository.showBindDialog(callback.loadingDialog);
        }
    }
}
