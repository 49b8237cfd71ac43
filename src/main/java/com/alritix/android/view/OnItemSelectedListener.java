package com.alritix.android.view;

import android.view.View;

public interface OnItemSelectedListener
{
	public void onItemSelected(int index, View view, int value);
}
