/*
 * Runs the deletion after the user confirms in the delete-person dialog, reading the activity,
 * person and list position kept by the DeleteMenuClickListener that created it. It removes the
 * person from storage and from the activity's in-memory list. If the removed person was the
 * current one, it picks a replacement so a current person stays set. It then refreshes the list
 * and shows a tip.
 */
package oms.mmc.app.eightcharacters.activity;

import android.widget.Toast;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.dialog.BaZiDeletePersonDialog;
import oms.mmc.app.eightcharacters.tools.NotifySettings;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UserRepository;

class DeleteConfirmListener implements BaZiDeletePersonDialog.BaZiDeletePersonListener {
    final DeleteMenuClickListener menuListener;

    DeleteConfirmListener(DeleteMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClickDelete() {
        UserRepository.deletePerson(menuListener.activity.getActivity(), menuListener.map);
        // The size check keeps the removal inside the list bounds when the stored position no
        // longer fits the list.
        if (menuListener.map != null && menuListener.activity.persons.size() > menuListener.position) {
            menuListener.activity.persons.remove(menuListener.position);
        }
        String id = NotifySettings.getCurrentPersonId(menuListener.activity.context);
        // When the deleted person was the current one, an example person is preferred as the
        // replacement, and otherwise the first remaining entry is used.
        if (menuListener.map.getID().equals(id)) {
            boolean hasDefaultSelect = false;
            for (PersonMap person : menuListener.activity.persons) {
                if (person.getBoolean("key_person_is_example")) {
                    NotifySettings.setCurrentPersonId(menuListener.activity.context, person.getID());
                    hasDefaultSelect = true;
                    break;
                }
            }
            if (!hasDefaultSelect) {
                NotifySettings.setCurrentPersonId(menuListener.activity.context, menuListener.activity.persons.get(0).getID());
            }
            UserTools.notifyUserUpdated();
        }
        menuListener.activity.personAdapter.notifyDataSetChanged();
        Toast.makeText(menuListener.activity.getApplicationContext(), R.string.bazi_person_user_info_delete_tip6, Toast.LENGTH_SHORT).show();
    }
}
