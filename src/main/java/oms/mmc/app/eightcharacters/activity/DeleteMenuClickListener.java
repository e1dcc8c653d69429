/*
 * Handles the delete entry of a person's bottom menu. It closes that menu and opens a confirmation
 * dialog titled with the person's name, whose confirm action is a DeleteConfirmListener that reads
 * the activity, person and position kept in this object's fields.
 */
package oms.mmc.app.eightcharacters.activity;

import android.app.Dialog;
import android.view.View;

import oms.mmc.app.eightcharacters.dialog.BaZiDeletePersonDialog;
import oms.mmc.user.PersonMap;

class DeleteMenuClickListener implements View.OnClickListener {
    final UpdatePersonActivity activity;
    final Dialog dialog;
    final PersonMap map;
    final int position;

    DeleteMenuClickListener(UpdatePersonActivity activity, Dialog dialog, PersonMap map, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.map = map;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        BaZiDeletePersonDialog dialog1 = new BaZiDeletePersonDialog(activity);
        dialog1.setPersonName(map.getName());
        dialog1.setDeleteListener(new DeleteConfirmListener(this));
        dialog1.show();
    }
}
