/*
 * Provides a frame that inflates a top-bar layout and keeps references to the views found by the
 * shared ids. Getters hand these views to callers for setting text and clicks. setLayout can
 * replace the content at any time, after which the getters return the new views, or null where the
 * new layout lacks an id. Tapping the left layout goes back only when the view's context is an
 * Activity.
 */
package oms.mmc.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import oms.mmc.R;

/**
 * The top bar of the older screens: a left button (back) in its layout, a title and a right
 * button. setLayout swaps in another layout that uses the same ids.
 */
public class MMCTopBarView extends FrameLayout {

    private LinearLayout leftLayout;
    private Button leftButton;
    private TextView topTextView;
    private Button rightButton;

    public MMCTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default bar color is applied only when the XML gave no background.
        if (getBackground() == null) {
            setBackgroundResource(R.color.core_top_bar_bg);
        }
        setLayout(R.layout.oms_mmc_top_bar);
    }

    /** Replaces the bar's content; the left layout goes back in the host activity by default. */
    public void setLayout(int layoutId) {
        // The old views are removed and every field is looked up again, so views still held from
        // an earlier layout are stale after this call.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        leftLayout = findViewById(R.id.oms_mmc_top_left_layout);
        leftButton = findViewById(R.id.oms_mmc_top_left_button);
        topTextView = findViewById(R.id.oms_mmc_top_title);
        rightButton = findViewById(R.id.oms_mmc_top_right_button);
        // Without a left layout in the new content, no back handling is attached.
        if (leftLayout != null) {
            leftLayout.setOnClickListener(v -> {
                // A context that merely wraps an Activity fails this test, and the tap then does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            });
        }
    }

    public LinearLayout getLeftLayout() {
        return leftLayout;
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public TextView getTopTextView() {
        return topTextView;
    }

    public Button getRightButton() {
        return rightButton;
    }
}
