/*
 * The two cache events: records reloaded from disk, and cache cleared.
 */
package com.alritix.android.data;

enum EventType 
{
	REFRESH_EVENT,
	CLEAR_EVENT
}
