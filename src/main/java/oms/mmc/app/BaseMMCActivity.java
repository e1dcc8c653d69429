/*
 * Builds the base layout lazily, on the first setContentView. It finds the top bar and a content
 * frame, wires the left button to onBackClick, and runs the setup hooks in the order bar, title,
 * left button, right button. Later setContentView calls only replace what the frame holds, so the
 * bar and its setup stay. getTopBarView returns null until the first setContentView.
 */
package oms.mmc.app;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import oms.mmc.R;
import oms.mmc.widget.MMCTopBarView;

/**
 * A screen with the MMC top bar above its content: setContentView puts the layout under the bar,
 * and the setup methods let a screen set the bar's title and buttons. The left button goes back
 * through onBackClick.
 */
public class BaseMMCActivity extends AppCompatActivity {

    private MMCTopBarView topBarView;
    private FrameLayout contentFrame;

    public Activity getActivity() {
        return this;
    }

    public MMCTopBarView getTopBarView() {
        return topBarView;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated against the frame so the layout's own layout params apply, but not attached
        // here; the View overload adds it.
        setContentView(getLayoutInflater().inflate(layoutResID, frame(), false));
    }

    @Override
    public void setContentView(View view) {
        FrameLayout frame = frame();
        // Clears the old content, so each call leaves exactly one child in the frame.
        frame.removeAllViews();
        frame.addView(view);
    }

    private FrameLayout frame() {
        if (contentFrame == null) {
            // Calls super so this does not loop back into the setContentView overrides above.
            super.setContentView(R.layout.oms_mmc_base_activity);
            topBarView = findViewById(R.id.oms_mmc_base_top_bar);
            contentFrame = findViewById(R.id.oms_mmc_base_content);
            Button left = topBarView.getLeftButton();
            left.setOnClickListener(v -> onBackClick(left));
            // The hooks run after the left button's listener is set, so setupLeftButton can
            // replace it.
            setupTopBarView(topBarView);
            setupTitle(topBarView.getTopTextView());
            setupLeftButton(left);
            setupRightButton(topBarView.getRightButton());
        }
        return contentFrame;
    }

    protected void setupTopBarView(MMCTopBarView topBar) {
    }

    /** Shows the screen's label unless a screen sets its own title. */
    protected void setupTitle(TextView title) {
        // getTitle gives the activity's label unless setTitle changed it.
        title.setText(getTitle());
    }

    protected void setupLeftButton(Button leftButton) {
    }

    protected void setupRightButton(Button rightButton) {
    }

    /** The left (back) button was tapped. */
    protected void onBackClick(Button backButton) {
        onBackPressed();
    }

    /** Ads are not shown in this build, whatever a screen asks. */
    protected void requestAds(boolean show) {
    }
}
