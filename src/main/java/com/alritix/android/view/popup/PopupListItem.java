/*
 * Pairs a caller's id with the text a popup menu row shows through toString.
 */
package com.alritix.android.view.popup;

public class PopupListItem
{
	private int id;
	private String text;


	public PopupListItem(int id, String text)
	{
		this.id = id;
		this.text = text;
	}

	public int getId()
	{
		return this.id;
	}

	/**
	 * The text the menu shows.
	 */
	@Override
	public String toString()
	{
		return this.text;
	}
}
