package com.alritix.android.roadpit.common;

/** 
 * 空ホールダ.
 */
public class EmptyHolder
{
}
