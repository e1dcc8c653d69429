// Stand-in for BadgeView (q.rorbin.badgeview): a badge bound to a target view.
package q.rorbin.badgeview;

import android.view.View;

/**
 * BadgeView's Badge also has setters for text, gravity and colors.
 */
public interface Badge {

    /** A number above 0 is shown, -1 shows a dot, 0 hides the badge. */
    Badge setBadgeNumber(int badgeNum);

    View getTargetView();

    Badge bindTarget(View view);

    void hide(boolean animate);
}
