/*
 * Adds to BaseBaziFragment a click listener that opens UpdatePersonActivity, a helper that
 * initializes AdHelper with the host activity, and a touch listener that never consumes events.
 */
package app.bazi.fragment;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import oms.mmc.app.eightcharacters.activity.UpdatePersonActivity;
import oms.mmc.app.eightcharacters.tools.AdHelper;

/**
 * 封装一下可编辑案例的Fragment
 */
public abstract class BaseEditableBaziFragment<T extends ViewBinding> extends BaseBaziFragment<T> implements View.OnTouchListener {



    /**
     * Built once per instance from a method reference, so the same listener object can be attached
     * to several views.
     */
    private final View.OnClickListener editClickListener = this::openEditPerson;


    private void openEditPerson(View view) {
        startActivity(new Intent(getActivity(), UpdatePersonActivity.class));
    }



    protected void showTipDialog() {
        AdHelper.init(getActivity());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event for the view's own handling.
        return false;
    }
}
