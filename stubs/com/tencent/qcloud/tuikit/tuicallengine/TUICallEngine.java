// Stand-in for Tencent TUICallKit / TUICallEngine (not served; a real-time call service these
// machines cannot reach):
// the call engine, which keeps its observers.
package com.tencent.qcloud.tuikit.tuicallengine;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUICallEngine {
    private static final TUICallEngine INSTANCE = new TUICallEngine();
    private final List<TUICallObserver> observers = new CopyOnWriteArrayList<>();

    public static TUICallEngine createInstance(Context context) {
        return INSTANCE;
    }

    public void addObserver(TUICallObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(TUICallObserver observer) {
        observers.remove(observer);
    }

    /** The observers, which hear of the calls. */
    public List<TUICallObserver> observers() {
        return observers;
    }
}
