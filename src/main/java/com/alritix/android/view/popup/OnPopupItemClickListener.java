/*
 * Callback PopupListMenu calls with itself, the clicked position and that item.
 */
package com.alritix.android.view.popup;

public interface OnPopupItemClickListener
{
	void onItemClick(PopupListMenu source, int position, PopupListItem item);
}
