/*
 * Feeds a ViewPager two fixed pages, titled "Designs" and "Pictures", backed by MyDesignsFragment
 * and MyCreationsFragment. Each getItem call creates a fresh fragment.
 */
package com.rallarel.imageLib.creations;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CreationsPagerAdapter extends FragmentStatePagerAdapter {
    private String[] titles;

    /**
     * The page count comes from titles and is always two, whatever nmb holds.
     */
    public CreationsPagerAdapter(FragmentManager fm, int nmb) {
        super(fm);
        titles = new String[]{"Designs", "Pictures"};
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // The cases follow the order of titles; any other position returns null.
        switch (position) {
            case 0:
                return new MyDesignsFragment();
            case 1:
                return new MyCreationsFragment();
        }
        return null;
    }
}
