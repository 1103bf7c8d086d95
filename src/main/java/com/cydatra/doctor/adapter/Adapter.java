/*
 * Feeds a view pager from the caller's fragment list: position n shows the nth fragment, and the
 * page count is the list's size. The list is stored by reference, not copied.
 */
package com.cydatra.doctor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's pager adapter: one page per tab fragment, in list order.
 */
public class Adapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public Adapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
