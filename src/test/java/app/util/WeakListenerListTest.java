/*
 * Exercises WeakListenerList through one scenario. Duplicates and null are ignored on add, and
 * dispatch goes in add order and tolerates a null action. Removing an unknown listener is a no-op,
 * and a listener held only by the list disappears after collection.
 */
package app.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WeakListenerListTest
{
	@Test
	public void dispatchReachesEachLiveListenerOnce()
	{
		WeakListenerList list = new WeakListenerList();
		Object first = new Object();
		Object second = new Object();
		list.add(first);
		list.add(second);
		list.add(first);
		list.add(null);
		List<Object> seen = new ArrayList<>();
		list.dispatch(seen::add);
		assertEquals(Arrays.asList(first, second), seen);
		list.dispatch(null);

		list.remove(first);
		list.remove(new Object());
		seen.clear();
		list.dispatch(seen::add);
		assertEquals(Arrays.asList(second), seen);

		// a listener nothing else holds is dropped once collected
		Object dropped = new Object();
		list.add(dropped);
		WeakReference<Object> probe = new WeakReference<>(dropped);
		dropped = null;
		// System.gc only requests a collection, so it is retried up to 50 times until the probe
		// clears.
		for (int i = 0; i < 50 && probe.get() != null; i++)
		{
			System.gc();
		}
		assertNull(probe.get());
		seen.clear();
		list.dispatch(seen::add);
		assertEquals(Arrays.asList(second), seen);
		// The collected entry no longer counts, so removing the one live listener empties the
		// list.
		assertFalse(list.isEmpty());
		list.remove(second);
		assertTrue(list.isEmpty());
	}
}
