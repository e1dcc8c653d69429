/*
 * Forwards activity lifecycle events to registered listeners and records the current state in
 * flags, so a listener added later first receives calls matching that state. The host must call
 * the dispatch methods from its own lifecycle callbacks, because the flags change only there.
 * Listeners live in a CopyOnWriteArrayList, so a listener may add or remove listeners during a
 * dispatch loop without a ConcurrentModificationException.
 */
package app.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oms.mmc.lifecycle.dispatch.lifecycle.Lifecycle;
import oms.mmc.lifecycle.dispatch.listener.ActivityLifecycleListener;

public class ActivityLifecycleDispatcher implements Lifecycle<ActivityLifecycleListener> {
    private final CopyOnWriteArrayList<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    // 为false时，新加入的监听会补发onStop/onResume/onPause
    private boolean ready = true;
    private boolean created;
    private boolean resumed;
    private boolean started;

    @Override
    public void addListener(ActivityLifecycleListener listener) {
        // Duplicates are ignored, so each listener is registered and replayed at most once.
        if (listeners.contains(listener)) return;
        listeners.add(listener);
        // Example: after dispatchCreate, dispatchStart, dispatchResume and then dispatchPause, a
        // new listener gets onCreate, onStart and onPause; before any dispatch it gets only
        // onDestroy, since created is false and ready is still true.
        if(created){
            listener.onCreate();
        }
        if(!created){
            listener.onDestroy();
        }

        if(started){
            listener.onStart();
        }
        if(!ready){
            if(!started){
                listener.onStop();
            }
            if(resumed){
                listener.onResume();
            }
            if(!resumed){
                listener.onPause();
            }
        }
    }

    @Override
    public boolean containListener(ActivityLifecycleListener listener) {
        return listeners.size() <= 0 ? false : listeners.contains(listener);
    }

    public void dispatchCreate() {
        created = true;
        for (ActivityLifecycleListener listener : listeners) {
            listener.onCreate();
        }
    }

    public void dispatchDestroy() {
        created = false;
        for (ActivityLifecycleListener listener : listeners) {
            listener.onDestroy();
        }
    }

    public void dispatchPause() {
        resumed = false;
        // Pausing clears ready, which turns on the stop, resume and pause replay in addListener
        // until the next resume sets it again.
        ready = false;
        for (ActivityLifecycleListener listener : listeners) {
            listener.onPause();
        }
    }

    public void dispatchResume() {
        resumed = true;
        ready = true;
        for (ActivityLifecycleListener listener : listeners) {
            listener.onResume();
        }
    }

    public void dispatchStart() {
        started = true;
        for (ActivityLifecycleListener listener : listeners) {
            listener.onStart();
        }
    }

    @Override
    public List<ActivityLifecycleListener> getAllListener() {
        return null;
    }

    public void dispatchStop() {
        started = false;
        for (ActivityLifecycleListener listener : listeners) {
            listener.onStop();
        }
    }

    /**
     * 移除单个监听
     */
    @Override
    public void removeListener(ActivityLifecycleListener listener) {
        // Removing a listener that is not registered does nothing.
        if (listeners.size() <= 0) return;
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * 移除全部监听
     */
    @Override
    public void removeAllListener() {
        if (listeners.size() <= 0) return;
        listeners.clear();
    }
}
