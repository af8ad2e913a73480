package com.rallarel.textDecorator;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.h;
import androidx.fragment.app.k;

import com.rallarel.ResourceIds.StringResources;
import com.rallarel.utils.ArgKeys;

public class TextEditor extends k {
    String[] fontNames = new String[]{"Script", "Calligraphic", "Decorative", "Vintage", "Misc", "हिंदी"};
    private String[] categoryNames;

    public TextEditor(Context context, h fm) {
        super(fm);
        categoryNames = new String[]{context.getResources().getString(StringResources.font_category1), context.getResources().getString(StringResources.font_category2),

                context.getResources().getString(StringResources.font_category4), context.getResources().getString(StringResources.font_category5), context.getResources().getString(StringResources.font_category6), context.getResources().getString(StringResources.font_category7)};
    }

    @Override
    public int e() {
        return categoryNames.length;
    }

    @Override
    public CharSequence g(int position) {
        return categoryNames[position];
    }

    @Override
    public Fragment v(int position) {
        String categoryName = categoryNames[position];
        Fragment fragment = new FontPickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ArgKeys.KEY_CATEGORY, categoryName);
        bundle.putString(ArgKeys.KEY_FONT_FOLDER, fontNames[position]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int f(Object object) {
        // Always recreate the pages
        return -2;
    }
}
