/*
 * Runs one shared java.util.Timer that fires about once per second. While any callback is
 * registered, each tick posts the current time on the default EventBus and calls every live
 * callback. Callbacks are keyed by an Integer and held through WeakReferences, so collected
 * listeners stop being notified without unregistering. Removing the last key cancels the timer,
 * clears the map and resets the singleton, so the next getInstance builds a fresh manager with a
 * new timer.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 计时器管理
 */
public class CountdownManager {

    final String         tag = "CountdownManager";
    private static CountdownManager instance;
    private static Object           lock = new Object();
    private Timer       timer;
    /**
     * Read on the timer thread and written from callers' threads, hence the concurrent map.
     */
    private ConcurrentHashMap<Integer, WeakReference<CountdownCallback>> callbacks;

    public CountdownManager() {
        callbacks = new ConcurrentHashMap<>();
        startTimer();
    }

    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            // The first tick comes 1 ms after construction, then every 1000 ms on the Timer's own
            // thread, so callbacks do not run on the main thread.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    onTick();
                }

            }, 1, 1000);
        }

    }

    private void onTick() {
        try {
            // With no registrations the tick is skipped, so nothing is posted to the EventBus.
            if (callbacks.size() == 0) {
                return;
            }

            EventBus.getDefault().post(new ValueHolders.LongWrapper(System.currentTimeMillis()));
            notifyCallbacks();

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void notifyCallbacks() {
        Enumeration<WeakReference<CountdownCallback>> elements = callbacks.elements();
        if (elements != null) {
            while (elements.hasMoreElements()) {
                WeakReference<CountdownCallback> callbackWeakReference = elements.nextElement();
                if (callbackWeakReference != null) {
                    // A cleared reference stays in the map until its key is unregistered; it is
                    // only skipped here.
                    CountdownCallback callback = callbackWeakReference.get();
                    if (callback != null) {
                        callback.onTick();
                    }

                }
            }

        }

    }

    public void register(Integer hash, CountdownCallback callback) {
        if (callback == null) return;

        WeakReference<CountdownCallback> callbackWeakReference = callbacks.get(hash);

        // A key that already holds a live callback keeps it and the new one is ignored; a key
        // whose callback was collected is overwritten.
        if (callbackWeakReference != null && callbackWeakReference.get() != null) {
            return;
        }

        callbacks.put(hash, new WeakReference<CountdownCallback>(callback));
    }

    public void registerIdOnly(Integer hash){
        // Registers a key with an empty callback, so the key alone keeps ticks posting time
        // events.
        register(hash, new CountdownCallback(){

            @Override
            public void onTick() {

            }

        });
    }

    public void unregister(Integer hash) {
        if(hash==null){
            return;
        }
        callbacks.remove(hash);
        // Removing the last key tears everything down, including the singleton reference, so a
        // manager obtained earlier no longer has a timer.
        if(callbacks.size()==0){
            stopTimer();
        }


    }

    private void stopTimer() {
        try {
            if (callbacks != null) {
                callbacks.clear();
            }

            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            instance = null;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Lazy creation with a second null check under lock, so concurrent first calls build only one
     * instance.
     */
    public static CountdownManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CountdownManager();
                }
            }
        }
        return instance;
    }
}
