/*
 * Keeps listeners through weak references so the list itself does not keep them alive. add, remove
 * and dispatch each scan the list in order and drop entries whose referent has been collected, and
 * matching uses object identity, so a listener is stored at most once.
 */
package app.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 弱引用队列封装，需要保证添加的实例，外部实现已持有引用，否则gc可能回收
 */
public final class WeakListenerList
{
    private ArrayList items;

    public void clear()
    {
        if (items != null)
        {
            items.clear();
        }
    }

    public void dispatch(Callback callback)
    {
        if (callback == null || items == null || items.isEmpty())
        {
            return;
        }

        for (int i = 0 ; i < items.size() ; i++)
        {
            WeakReference ref = (WeakReference) items.get(i);

            // Removing at i shifts the next entry down, so i is decremented to examine it on the
            // next pass.
            if (ref == null || ref.get() == null)
            {
                items.remove(i);
                i--;
                continue;
            }

            // Listeners are called in the order they were added.
            callback.accept(ref.get());
        }
    }

    public void add(Object obj)
    {
        if (obj == null || items == null)
        {
            return;
        }

        boolean isExisted = false;

        for (int i = 0 ; i < items.size() ; i++)
        {
            WeakReference ref = (WeakReference) items.get(i);

            if (ref == null || ref.get() == null)
            {
                items.remove(i);
                i--;
                continue;
            }

            // Identity comparison: an equal but distinct object is added as a separate entry.
            if (ref.get() == obj)
            {
                isExisted = true;
                break;
            }
        }

        if (!isExisted)
        {
            items.add(new WeakReference(obj));
        }
    }

    public void remove(Object listener)
    {
        if (listener == null || items == null || items.isEmpty())
        {
            return;
        }

        for (int i = 0 ; i < items.size() ; i++)
        {
            WeakReference ref = (WeakReference) items.get(i);

            if (ref == null || ref.get() == null)
            {
                items.remove(i);
                i--;
                continue;
            }

            if (ref.get() == listener)
            {
                // Removes the first matching reference, which the identity check in add makes the
                // only one.
                items.remove(ref);
                break;
            }
        }
    }

    public boolean isEmpty()
    {
        return items == null || items.isEmpty();
    }

    public WeakListenerList()
    {
        items = new ArrayList();
    }
}
