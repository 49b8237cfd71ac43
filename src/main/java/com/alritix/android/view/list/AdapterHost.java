/*
 * Empty marker type that ListItemAdapter implements so ListItem can store its adapter.
 */
package com.alritix.android.view.list;

interface AdapterHost 
{
}
