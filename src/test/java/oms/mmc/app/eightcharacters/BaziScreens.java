/*
 * Shared fixtures for the BaZi tests: birth builds one fixed local-time instant, person wraps it
 * in a Person, and findText walks a view tree depth first to find visible text.
 */
package oms.mmc.app.eightcharacters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvavan.lib.base.bean.Person;

import java.util.Calendar;

/** The BaZi tests' person and what they read from a screen. */
final class BaziScreens {

    private BaziScreens() {
    }

    /** 张三, male, born 1990-05-03 14:00 (solar): 庚午 庚辰 戊辰 己未. */
    static long birth() {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, including milliseconds, so each call gives the same instant in
        // the default time zone.
        calendar.clear();
        calendar.set(1990, Calendar.MAY, 3, 14, 0, 0);
        return calendar.getTimeInMillis();
    }

    static Person person() {
        return new Person("bazi-test", "bazi-test", false, "张三", 1, 0, birth());
    }

    /** The first shown text view under the root whose text contains the part, or null. */
    static TextView findText(View root, String part) {
        // A view that is not shown ends the search for its whole subtree, since isShown is also
        // false for every child of an unshown parent.
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are searched in index order and the first match wins, so a match nested in
            // an earlier sibling beats one in a later sibling.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
