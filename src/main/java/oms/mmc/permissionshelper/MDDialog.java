/*
 * Shows a non-cancellable confirmation dialog whose OK and cancel buttons forward to an optional
 * listener given through setClickListener. The constructor inflates the layout and sizes the
 * window, so setMessage can set the content text any time after construction.
 */
package oms.mmc.permissionshelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class MDDialog extends Dialog {
    /**
     * The context must be an Activity, because initView casts it to read the screen width.
     */
    public MDDialog(Context context) {
        super(context);
        initView(context);
    }


    MDClickLIstener clickListener;

    View dialogView;

    private void initView(Context context) {
        dialogView=View.inflate(context, R.layout.permission_dialog_layout,null);
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Neither button dismisses the dialog by itself, so closing it is up to the
                // listener.
                if(clickListener!=null) {
                    clickListener.okClick();
                }
            }
        });
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null){
                    clickListener.cancelClick();
                }
            }
        });
        setContentView(dialogView);
        /*获取屏幕宽高*/
        Display display=((Activity)context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams=getWindow().getAttributes();
        // The window is the display width minus 30 pixels, e.g. a 1080-pixel display gives 1050.
        layoutParams.width=display.getWidth()-30;
        getWindow().setAttributes(layoutParams);
        // Back presses and outside taps are both disabled.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setClickListener(MDClickLIstener listener){
        this.clickListener=listener;
    }

    public void setMessage(CharSequence message){
        TextView textView=dialogView.findViewById(R.id.content);
        textView.setText(message);
    }

    public  interface MDClickLIstener{
        void okClick();

        void cancelClick();

    }
}
