/*
 * Supplies a ViewPager with fragments and tab titles kept in two parallel lists, which addFragment
 * fills before the adapter is set on the pager.
 */
package com.landatec.gamingwizard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Holds the tabs of a ViewPager in the order they are added, each with its title.
 */
public class PageAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public PageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Adds to both lists together, so each position gives a fragment and its own title.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Hands back the stored instance; the pager asks only for positions 0 to getCount() - 1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
