package com.google.android.material.tabs;

import androidx.viewpager.widget.ViewPager;

/**
 * 互動于 TabLayout 和 ViewPager的 OnTabSelectedListener
 */
public class l implements d {

    private final ViewPager b;

    /**
     * @param viewPager 此tabLayout所關聯顯示內容的ViewPager
     */
    public l(ViewPager viewPager) {
        this.b = viewPager;
    }

    @Override
    public void a(i tab) {
        // No-op
    }

    /**
     * Called with the newly selected tab; passes tab.c() to the ViewPager's d so the pager follows
     * the tab. The other two callbacks do nothing.
     */
    @Override
    public void b(i tab) {
        b.d(tab.c());
    }

    @Override
    public void c(i tab) {
        // No-op
    }
}
