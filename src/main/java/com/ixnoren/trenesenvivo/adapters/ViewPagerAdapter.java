package com.ixnoren.trenesenvivo.adapters;

import android.support.v4.app.FragmentManager;

import com.ixnoren.trenesenvivo.Adapters.SectionsPagerAdapter;

/**
 * The main screen's pages: the same titled fragment pager as SectionsPagerAdapter.
 */
public class ViewPagerAdapter extends SectionsPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
