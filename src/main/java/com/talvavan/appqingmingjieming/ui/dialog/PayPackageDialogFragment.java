/*
 * Shows a payment package picture loaded from the URL passed in the arguments under "param1".
 * Tapping the picture asks the hosting activity to pay, then closes the dialog. onAttach takes the
 * host as the IPay callback, onCreate reads the URL, initView binds the picture and its click
 * listener, and onViewReady starts the image load that fills that picture. onDetach drops the
 * callback again, so the fragment keeps no hold on the host between attachments.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.image.ImageLoaderManager;
import app.ui.base2.BaseDialogFragment;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.pay.IPay;
import com.talvavan.lib.base.utils.ViewSizeUtils;

import mmc.image.LoadImageCallback;

public class PayPackageDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * 套餐信息图片地址
     */
    private String packageImageUrl;

    private ImageView payInfoImage;

    private IPay payCallback;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A fully transparent background replaces the default dialog window background, so
            // only what the layout itself draws is visible.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_fragment_pay_package;
    }

    @Override
    protected boolean shouldApplyWindow() {
        return false;
    }

    @Override
    protected void onViewReady() {
        // The load is asynchronous; the callback may run after the dialog is gone and relies on
        // getActivity() still returning the host.
        ImageLoaderManager.getInstance().loadBitmap(getActivity(), packageImageUrl, new LoadImageCallback() {
            @Override
            public void onFail() {
                // On failure there is nothing to show, so the user gets a short error toast and
                // the dialog closes itself.
                Toast.makeText(getActivity(), R.string.name_loading_error, Toast.LENGTH_SHORT).show();
                dismiss();
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                // The view is sized to half the bitmap's pixel size before the bitmap is set; for
                // example a 900x1200 bitmap gives a 450x600 view.
                ViewSizeUtils.setSize(payInfoImage,bitmap.getWidth() / 2 ,  bitmap.getHeight() / 2);
                payInfoImage.setImageBitmap(bitmap);
            }

        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        payInfoImage = (ImageView) findView(R.id.pay_info);
        payInfoImage.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement IPay fails at once, so payCallback is
        // only null before attach or after detach.
        if (context instanceof IPay) {
            payCallback = (IPay) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_info){
            if (payCallback != null) {
                payCallback.payPackage();
            }
            // The dialog closes on a picture tap whether or not a callback was present.
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required; without a Bundle, getArguments() returns null and this line
        // throws.
        packageImageUrl = getArguments().getString("param1");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity once detached.
        payCallback = null;
    }
}
