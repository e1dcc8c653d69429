package httpcallback;

import com.lzy.okgo.callback.AbsCallback;

/**
 * The app's base callback: subclasses say how the raw answer becomes T (convertResponse) and
 * override only the steps they need.
 */
public abstract class AbstractHttpCallback<T> extends AbsCallback<T> {
}
