/*
 * Inflates a fixed bar layout into itself, then reads XML attributes for the title, the back
 * icon's visibility and a right-side layout. Code can later change the title, add item views on
 * either side or reach the right container directly. Call setup() after construction to show the
 * activity title, because the constructor leaves an empty title as it is.
 */
package oms.mmc.fastlist.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import oms.mmc.fastlist.R;

/**
 * A screen's top bar: a back icon and left items, a centred title, and right items. The back icon
 * goes back in the host activity. In XML, topBarTitle, topBarBackVisible and topBarRightLayout
 * (a layout inflated into the right container) set it up.
 */
public class TopBarView extends FrameLayout {

    private final ImageView backView;
    private final TextView titleView;
    private final LinearLayout leftContainer;
    private final LinearLayout rightContainer;

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the inflated views under this FrameLayout, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.top_bar_view, this, true);
        // A background set in XML is applied by the super constructor and kept; only a view with
        // no background gets the default color.
        if (getBackground() == null) {
            setBackgroundResource(R.color.core_top_bar_bg);
        }
        backView = findViewById(R.id.vTopBarBack);
        titleView = findViewById(R.id.vTopBarTitle);
        leftContainer = findViewById(R.id.vTopBarLeftContainer);
        rightContainer = findViewById(R.id.vTopBarRightContainer);
        backView.setOnClickListener(v -> {
            // Goes back only when the context is itself an Activity; with a wrapped context the
            // click does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBarView);
        CharSequence title = a.getText(R.styleable.TopBarView_topBarTitle);
        if (title != null) {
            titleView.setText(title);
        }
        backView.setVisibility(a.getBoolean(R.styleable.TopBarView_topBarBackVisible, true) ? VISIBLE : GONE);
        // 0 means the attribute is unset. Otherwise the layout is inflated into the right
        // container and attached to it.
        int rightLayout = a.getResourceId(R.styleable.TopBarView_topBarRightLayout, 0);
        if (rightLayout != 0) {
            LayoutInflater.from(context).inflate(rightLayout, rightContainer, true);
        }
        // The TypedArray must be recycled, and only after the last read from it.
        a.recycle();
    }

    /**
     * Shows the host activity's label as the title when the bar has none of its own.
     */
    public void setup() {
        // Fills only an empty title, so a title set in XML or by setTitle takes precedence.
        if (titleView.getText().length() == 0 && getContext() instanceof Activity) {
            titleView.setText(((Activity) getContext()).getTitle());
        }
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /** Title size in sp. */
    public void setTitleSize(float size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTitleBold() {
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /** One of View.VISIBLE, INVISIBLE or GONE. */
    public void setBackIconVisibility(int visibility) {
        backView.setVisibility(visibility);
    }

    public void addLeftItems(List<View> items) {
        // Items are appended in list order after any already present. A view that already has a
        // parent makes addView throw.
        for (View item : items) {
            leftContainer.addView(item);
        }
    }

    public void addRightItems(List<View> items) {
        for (View item : items) {
            rightContainer.addView(item);
        }
    }

    public LinearLayout getRightContainer() {
        return rightContainer;
    }
}
