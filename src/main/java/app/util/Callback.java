/*
 * Single-method callback that WeakListenerList.dispatch invokes once per live listener.
 */
package app.util;

public interface Callback
{
	public void accept(Object arg);
}
