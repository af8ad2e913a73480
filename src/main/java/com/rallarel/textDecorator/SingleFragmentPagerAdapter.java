/*
 * Pager adapter with exactly one page, a fresh GradientFragment. A count of 1 keeps the pager from
 * requesting any other position, for which getItem would return null.
 */
package com.rallarel.textDecorator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class SingleFragmentPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    public SingleFragmentPagerAdapter(FragmentManager fm, int behavior) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new GradientFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return 1;
    }

}
