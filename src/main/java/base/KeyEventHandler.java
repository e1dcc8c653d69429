/*
 * Adds key handling and typed view lookup to a fragment; by default onKeyDown leaves every key to
 * the activity.
 */
package base;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A fragment that its activity hands the key events to; onKeyDown returns true when the fragment
 * has used the key.
 */
public abstract class KeyEventHandler extends Fragment {

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** The view under the id in this fragment's view, or null before the view exists. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resourceId) {
        View view = getView();
        return view == null ? null : (T) view.findViewById(resourceId);
    }

    public <T extends View> T findViewById(int id) {
        // Goes through findView, so a subclass that overrides findView, as BaseFragment does,
        // changes this lookup too.
        return findView(id);
    }
}
