// Stand-in for RxLifecycle (cn.nekocode.rxlifecycle 2.0): disposes a subscription when its host reaches a lifecycle event.
package cn.nekocode.rxlifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.reactivex.ObservableTransformer;

public class RxLifecycle {

    private final LifecyclePublisher publisher;

    private RxLifecycle(LifecyclePublisher publisher) {
        this.publisher = publisher;
    }

    public static RxLifecycle bind(LifecyclePublisher publisher) {
        return new RxLifecycle(publisher);
    }

    /** Follows the activity's lifecycle through the application's activity callbacks. */
    public static RxLifecycle bind(final Activity activity) {
        final LifecyclePublisher publisher = new LifecyclePublisher();
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                if (a == activity) publisher.onCreate();
            }

            @Override
            public void onActivityStarted(Activity a) {
                if (a == activity) publisher.onStart();
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity) publisher.onResume();
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) publisher.onPause();
            }

            @Override
            public void onActivityStopped(Activity a) {
                if (a == activity) publisher.onStop();
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    publisher.onDestroy();
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
        return new RxLifecycle(publisher);
    }

    /** Disposes the upstream (the observer hears nothing more) once the event is published. */
    public <T> ObservableTransformer<T, T> disposeObservableWhen(final int event) {
        return upstream -> upstream.doOnSubscribe(disposable -> publisher.getBehavior()
                .filter(e -> e == event)
                .firstElement()
                .subscribe(e -> disposable.dispose()));
    }
}
