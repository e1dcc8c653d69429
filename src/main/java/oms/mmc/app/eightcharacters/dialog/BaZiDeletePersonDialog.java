/*
 * Asks for confirmation before a profile is deleted. The caller sets the name and the listener and
 * then shows the dialog. onCreate builds the message from a string resource with the name
 * inserted, and wires the cancel and confirm buttons.
 */
package oms.mmc.app.eightcharacters.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import oms.mmc.app.eightcharacters.R;

/**
 * 删除档案前的确认。
 */
public class BaZiDeletePersonDialog extends Dialog {

    public interface BaZiDeletePersonListener {
        void onClickDelete();
    }

    private String personName;
    private BaZiDeletePersonListener deleteListener;

    public BaZiDeletePersonDialog(Context context) {
        super(context);
    }

    /**
     * Set this before the dialog is first shown, because onCreate builds the message only once.
     */
    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setDeleteListener(BaZiDeletePersonListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bazi_dialog_delete_person);
        ((TextView) findViewById(R.id.bazi_delete_person_message))
                .setText(getContext().getString(R.string.bazi_delete_person_tip, personName));
        findViewById(R.id.bazi_delete_person_cancel).setOnClickListener(v -> dismiss());
        // The dialog dismisses before calling the listener, so it is already closing if the
        // deletion moves to another screen. With no listener set, confirm only closes the dialog.
        findViewById(R.id.bazi_delete_person_sure).setOnClickListener(v -> {
            dismiss();
            if (deleteListener != null) {
                deleteListener.onClickDelete();
            }
        });
    }
}
