/*
 * A thin wrapper over XPopup.Builder that exposes only the back-press and outside-touch dismissal
 * options. The setters return the wrapper so calls chain, and asCustom or asLoading ends the chain
 * by handing back the popup view built with the options set so far. Set the options first, then
 * call one of these.
 */
package popup;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

/**
 * Builds the app's popups on XPopup.
 */
public final class PopupDialogBuilder {

    private PopupDialogBuilder() {
    }

    public static class Builder {

        /**
         * Each wrapper owns its own XPopup builder, made from the context given to the
         * constructor.
         */
        private final XPopup.Builder builder;

        public Builder(Context context) {
            builder = new XPopup.Builder(context);
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            builder.dismissOnBackPressed(dismiss);
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            builder.dismissOnTouchOutside(dismiss);
            return this;
        }

        /** The popup with these options, to be shown. */
        public BasePopupView asCustom(BasePopupView popupView) {
            return builder.asCustom(popupView);
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return builder.asLoading(title);
        }
    }
}
