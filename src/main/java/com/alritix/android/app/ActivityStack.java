/*
 * Keeps a process-wide stack of weakly held ActivityProvider objects for looking up the current
 * screen. getInstance returns null until init runs. push appends an entry, getTopActivity reads
 * the last one, and remove drops the first live entry equal to the given provider. clear empties
 * the list and drops the singleton, so a later init builds a fresh stack.
 */
package com.alritix.android.app;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 管理activitie堆疊來維護畫面
 */
public final class ActivityStack {
    private static ActivityStack instance = null;

    /**
     * Entries are WeakReference wrappers, so being on the stack does not keep a provider
     * reachable.
     */
    private ArrayList activities = new ArrayList<>();


    /**
     * 清除所有pushed的activity並釋放資源
     */
    public static void clear() {
        ActivityStack stack = instance;

        if (stack != null) {
            if (stack.activities != null) {
                stack.activities.clear();
                stack.activities = null;
            }

            instance = null;
        }
    }

    /**
     * 私有無參數constructor，為singleton物件
     */
    private ActivityStack() {

    }

    /**
     * 初始化ActivityStack實體
     **/
    public static void init() {
        if (instance == null) {
            instance = new ActivityStack();
        }
    }

    /**
     * 取得ActivityStack實體
     */
    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * 取出最上層的ActivityProvider物件
     */
    public ActivityProvider getTopActivity() {
        // Only the last entry is examined. An empty list or a collected referent yields null
        // rather than an older provider.
        WeakReference ref = activities.isEmpty() ? null : (WeakReference) activities.get(activities.size() - 1);
        return ref != null ? (ActivityProvider) ref.get() : null;
    }

    /**
     * 加入ActivityProvider物件，以維護activity堆疊
     *
     */
    public void push(ActivityProvider provider) {
        if (provider != null) {
            activities.add(new WeakReference<>(provider));
        }
    }

    /**
     * 移除指定的ActivityProvider物件
     */
    public void remove(ActivityProvider provider) {
        if (provider != null) {
            Iterator iterator = activities.iterator();

            while (iterator.hasNext()) {
                WeakReference ref = (WeakReference) iterator.next();
                // Matching uses equals on the referent. Entries whose referent is gone are skipped
                // and stay in the list.
                if (ref != null && ref.get() != null && ((ActivityProvider) ref.get()).equals(provider)) {
                    // Removal goes through the list rather than the iterator, and the break right
                    // after keeps the iterator from being advanced again.
                    activities.remove(ref);
                    break;
                }
            }
        }
    }
}
