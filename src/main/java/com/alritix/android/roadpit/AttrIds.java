package com.alritix.android.roadpit;

// attribute resource ids
public final class AttrIds
{
	/**
	 * Only this array is kept; the other arrays made in the static block are thrown away.
	 */
	public static final int[] ATTRS;

	static
	{
		(new int[1])[0] = 16842931;
		(new int[1])[0] = 16843071;
		(new int[1])[0] = 2130903078;
		(new int[1])[0] = 2130903362;
		(new int[1])[0] = 2130903096;
		ATTRS = new int[] { 2130903293, 2130903512, 2130903513, 2130903521 };
		(new int[1])[0] = 2130903429;
		(new int[1])[0] = 2130903305;
		(new int[1])[0] = 2130903099;
		(new int[1])[0] = 16843161;
	}
}
