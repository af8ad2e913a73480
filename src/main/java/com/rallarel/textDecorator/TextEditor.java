/*
 * Pager adapter with six pages of font choices. Each page is a new FontPickerFragment that
 * receives the localized category title and the font folder name found at the same index in the
 * two parallel arrays.
 */
package com.rallarel.textDecorator;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rallarel.resources.StringResources;
import com.rallarel.utils.ArgKeys;

public class TextEditor extends FragmentPagerAdapter {
    /**
     * Folder names sent to each page. getItem reads this array at the same position as
     * categoryNames, so the two must keep the same length and order.
     */
    String[] fontNames = new String[]{"Script", "Calligraphic", "Decorative", "Vintage", "Misc", "हिंदी"};
    private String[] categoryNames;

    public TextEditor(Context context, FragmentManager fm) {
        super(fm);
        // Titles come from string resources; category 3 is not among them, so titles and folders
        // pair up by array index, not by resource number.
        categoryNames = new String[]{context.getResources().getString(StringResources.font_category1), context.getResources().getString(StringResources.font_category2),

                context.getResources().getString(StringResources.font_category4), context.getResources().getString(StringResources.font_category5), context.getResources().getString(StringResources.font_category6), context.getResources().getString(StringResources.font_category7)};
    }

    @Override
    public int getCount() {
        return categoryNames.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categoryNames[position];
    }

    @Override
    public Fragment getItem(int position) {
        String categoryName = categoryNames[position];
        Fragment fragment = new FontPickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ArgKeys.FONT_CATEGORY, categoryName);
        bundle.putString(ArgKeys.FONT_FOLDER, fontNames[position]);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * -2 is POSITION_NONE, so after notifyDataSetChanged the pager drops every page and asks
     * getItem for new fragments.
     */
    @Override
    public int getItemPosition(Object object) {
        // Always recreate the pages
        return -2;
    }
}
