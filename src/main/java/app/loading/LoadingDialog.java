/*
 * Loading dialog that shows an optional tip line. The constructor applies the loading style,
 * inflates the layout, binds the tip view and turns off cancelling. show and dismiss start and
 * cancel the animator field whenever it is non-null.
 */
package app.loading;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvavan.core.name.R;

/**
 * 加载弹窗 显示提示语
 */
public class LoadingDialog extends Dialog {
    private Context context;
    private TextView tipsView;
    private ObjectAnimator animator;

    public LoadingDialog(Context context) {
        super(context, R.style.BaseSytleLoadingDialog);
        this.context = context;
        initView();
    }

    private void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View content = LayoutInflater.from(context).inflate(R.layout.name_dialog_layout_loading, null);
        bindView(content);
        setContentView(content, layoutParams);
        setCancelable(false);

    }

    private void bindView(View contentView) {
        // The tip view is made visible no matter what the layout sets.
        tipsView = contentView.findViewById(R.id.tv_loanding_tips);
        tipsView.setVisibility(View.VISIBLE);
    }

    public void setTips(CharSequence tip) {
        if (tipsView != null)
            tipsView.setText(tip);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (animator != null)
            animator.cancel();
    }

    @Override
    public void onBackPressed() {
        // Calling dismiss here closes the dialog on back even though initView applied
        // setCancelable(false).
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        if (animator != null)
            animator.start();
    }
}
