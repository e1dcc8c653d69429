package app.login.util;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Hands the login page's activity results on to the social SDKs (WeChat, QQ, Weibo) that registered for them. */
public class SocialSdkResultDispatcher {

    public interface ResultHandler {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private static final SocialSdkResultDispatcher INSTANCE = new SocialSdkResultDispatcher();

    private final List<ResultHandler> handlers = new ArrayList<>();

    public static SocialSdkResultDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(ResultHandler handler) {
        handlers.add(handler);
    }

    public void unregister(ResultHandler handler) {
        handlers.remove(handler);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ResultHandler handler : new ArrayList<>(handlers)) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
