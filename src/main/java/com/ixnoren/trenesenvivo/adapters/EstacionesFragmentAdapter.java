package com.ixnoren.trenesenvivo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the station picker, kept in the same order as its tabs. Pages are inserted and removed
 * at any index, so each fragment gets its own item id and every change re-lays out all pages.
 */
public class EstacionesFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public EstacionesFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void add(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    public void addAt(int index, Fragment fragment) {
        fragments.add(index, fragment);
        notifyDataSetChanged();
    }

    public void removeAt(int index) {
        fragments.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
