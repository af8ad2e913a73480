/*
 * Supplies one ShaderPickerFragment page per shader style. Tab titles come from titles, and each
 * page's asset folder comes from the matching entry of styleKeys.
 */
package com.rallarel.textDecorator;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rallarel.utils.ArgKeys;

public class StylePagerAdapter  extends androidx.fragment.app.FragmentPagerAdapter {
    private String[] titles = {"Floral", "Watercolor", "Heart", "PopArt","Misc"};
    /**
     * Parallel to titles: getCount uses titles.length, so both arrays must keep the same length
     * and order.
     */
    String[] styleKeys = new String[]{"floral", "watercolor", "heart", "popart", "misc"};

    public StylePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call and passes the lowercase key as SHADER_CATEGORY,
        // which ShaderPickerFragment lists under shaders/.
        String styleKey = styleKeys[position];
        Fragment fragment = new ShaderPickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ArgKeys.SHADER_CATEGORY, styleKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated
        return -2;
    }
}
