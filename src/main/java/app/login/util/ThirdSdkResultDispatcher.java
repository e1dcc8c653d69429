package app.login.util;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Hands the login page's activity results on to the sign-in SDKs (Facebook, Google) that registered for them. */
public class ThirdSdkResultDispatcher {

    public interface ResultHandler {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private static final ThirdSdkResultDispatcher INSTANCE = new ThirdSdkResultDispatcher();

    private final List<ResultHandler> handlers = new ArrayList<>();

    public static ThirdSdkResultDispatcher getInstance() {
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
