// Stand-in for HighLight (zhy.com.highlight): a guide overlay that shades the activity, lights up chosen views and shows a tip layout beside each.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.view.HighLightView;

/**
 * Each addHighLight call whose view id is found in the activity's content view records that view's
 * bounds relative to the content view and the margins its callback sets. Show then puts one
 * HighLightView with those entries over the content view. Remove, or a click while autoRemove
 * holds, takes the overlay off and runs the remove callback.
 */
public class HighLight {

    public static class ViewPosInfo {
        public int layoutId = -1;
        public RectF rectF;
        public MarginInfo marginInfo;
        public LightShape lightShape;
    }

    public static class MarginInfo {
        public float topMargin;
        public float leftMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    /** Works out where the tip layout goes, from the lit view's bounds. */
    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    /** Cuts the lit shape out of the shade. */
    public interface LightShape {
        void shape(Bitmap bitmap, ViewPosInfo viewPosInfo);
    }

    private final Context context;
    private final List<ViewPosInfo> viewRects = new ArrayList<>();
    private boolean intercept = true;
    private boolean autoRemove = true;
    private HighLightInterface.OnRemoveCallback onRemoveCallback;
    private HighLightView hightLightView;

    public HighLight(Context context) {
        this.context = context;
    }

    private ViewGroup getAnchor() {
        return ((Activity) context).findViewById(android.R.id.content);
    }

    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighLight setOnRemoveCallback(HighLightInterface.OnRemoveCallback callback) {
        onRemoveCallback = callback;
        return this;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        ViewGroup parent = getAnchor();
        View view = parent.findViewById(viewId);
        if (view == null) return this;
        ViewPosInfo info = new ViewPosInfo();
        info.layoutId = decorLayoutId;
        info.lightShape = lightShape;
        int[] p = new int[2];
        int[] v = new int[2];
        parent.getLocationInWindow(p);
        view.getLocationInWindow(v);
        info.rectF = new RectF(v[0] - p[0], v[1] - p[1], v[0] - p[0] + view.getWidth(), v[1] - p[1] + view.getHeight());
        info.marginInfo = new MarginInfo();
        onPosCallback.getPos(parent.getWidth() - info.rectF.right, parent.getHeight() - info.rectF.bottom,
                info.rectF, info.marginInfo);
        viewRects.add(info);
        return this;
    }

    public HighLight show() {
        if (hightLightView != null) return this;
        ViewGroup anchor = getAnchor();
        hightLightView = new HighLightView(context, viewRects);
        if (intercept) hightLightView.setClickable(true);
        hightLightView.setOnClickListener(v -> {
            if (autoRemove) remove();
        });
        anchor.addView(hightLightView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public HighLight remove() {
        if (hightLightView == null) return this;
        ViewGroup parent = (ViewGroup) hightLightView.getParent();
        if (parent != null) parent.removeView(hightLightView);
        hightLightView = null;
        if (onRemoveCallback != null) onRemoveCallback.onRemove();
        return this;
    }
}
