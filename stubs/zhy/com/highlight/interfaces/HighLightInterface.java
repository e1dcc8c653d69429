// Stand-in for HighLight (zhy.com.highlight): the callbacks of a guide overlay.
package zhy.com.highlight.interfaces;

public interface HighLightInterface {

    interface OnRemoveCallback {
        void onRemove();
    }
}
