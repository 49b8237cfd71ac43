/*
 * Holds a fixed array of four attribute resource ids for shared use.
 */
package com.alritix.android.roadpit;

// attribute resource ids
public final class AttrIds
{
	public static final int[] ATTRS = new int[] { 2130903293, 2130903512, 2130903513, 2130903521 };
}
