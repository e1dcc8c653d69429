package callback;

import com.lzy.okgo.callback.StringCallback;

/**
 * The app's callback for requests answered with text: the body arrives as a String.
 */
public abstract class HttpCallback extends StringCallback {
}
