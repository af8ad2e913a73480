/*
 * Lists the font files of one category folder in the app assets as a horizontal strip and
 * remembers the tapped font in shared preferences. The category and an initial path come from the
 * fragment arguments. onCreateView lists the folder, builds a FontAdapter2 and marks the saved
 * font if it belongs to this folder. A tap saves "category/file" under SAVED_FONT_PATH and then
 * notifies the host activity through FontSelectionListener. setMenuVisibility re-reads the saved
 * path whenever the page becomes visible, so the mark follows the stored value even if it changed
 * while the page was hidden.
 */
package com.rallarel.textDecorator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;
import com.rallarel.utils.ArgKeys;

import java.io.IOException;

public class FontPickerFragment extends Fragment {
    RecyclerView recyclerView;
    FontAdapter2 adapter;
    String category;
    SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    FontSelectionListener listener;
    String[] fontNames;

    /**
     * Returns the file names directly under path in the assets. An IOException is printed and
     * yields an empty array, so callers can loop over the result without a null check.
     */
    private String[] listAssets(String path) {
        String[] fileNames = {};
        try {
            fileNames = getActivity().getAssets().list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileNames;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstancesState) {
        View rootView = inflater.inflate(LayoutResources2.fragment_my_fonttext, container, false);
        // prefs and editor open the same preferences file, so values committed through editor are
        // seen by later prefs reads.
        prefs = getActivity().getSharedPreferences("RALLAREL_PREFERENCES", Context.MODE_PRIVATE);
        editor = getActivity().getSharedPreferences("RALLAREL_PREFERENCES", Context.MODE_PRIVATE).edit();
        String selectedFontPath = "";
        if (getArguments() != null) {
            category = getArguments().getString(ArgKeys.FONT_CATEGORY);
            selectedFontPath = getArguments().getString(ArgKeys.FONT_FOLDER);
        }
        // The host activity must implement FontSelectionListener, or this cast throws
        // ClassCastException.
        listener = (FontSelectionListener) getActivity();
        // category must be non-null here. It is compared case-insensitively with seven folder
        // names, and the listing always uses the canonical folder spelling. If none matches,
        // fontNames stays null.
        if (category.equalsIgnoreCase("Script")) {
            fontNames = listAssets("Script");
        } else if (category.equalsIgnoreCase("Calligraphic")) {
            fontNames = listAssets("Calligraphic");
        } else if (category.equalsIgnoreCase("Misc")) {
            fontNames = listAssets("Misc");
        } else if (category.equalsIgnoreCase("Decorative")) {
            fontNames = listAssets("Decorative");

        } else if (category.equalsIgnoreCase("Modern")) {
            fontNames = listAssets("Modern");
        } else if (category.equalsIgnoreCase("Vintage")) {
            fontNames = listAssets("Vintage");
        } else if (category.equalsIgnoreCase("Hindi")) {
            fontNames = listAssets("Hindi");
        }
        adapter = new FontAdapter2((getActivity()), category, selectedFontPath, fontNames);
        recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recyclerview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Clears the mark with -1 first, then sets it to the index whose "category/file" equals
        // the saved path, so a path from another folder leaves nothing marked. Example: category
        // "Script", fontNames {"a.ttf","b.ttf"} and saved "Script/b.ttf" select position 1. The
        // comparison uses category exactly as given, so its case must match the stored string.
        String previousFontURL = prefs.getString(ArgKeys.SAVED_FONT_PATH, null);
        if (previousFontURL != null) {
            adapter.setSelectedPosition(-1);
            for (int i = 0; i < fontNames.length; i++) {
                if ((category + "/" + fontNames[i]).equals(previousFontURL))
                    adapter.setSelectedPosition(i);
            }
        }
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity(), new FontItemClickListener()));
        return rootView;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // Runs on each page switch and repeats the lookup from onCreateView, because the saved
        // path may have changed while this page was hidden.
        if (visible) {
            try {
                String path = prefs.getString(ArgKeys.SAVED_FONT_PATH, null);
                if (path != null) {
                    adapter.setSelectedPosition(-1);
                    for (int i = 0; i < fontNames.length; i++) {
                        if ((category + "/" + fontNames[i]).equals(path))
                            adapter.setSelectedPosition(i);
                    }
                }
            } catch (NullPointerException e) {
                // called before the view was created
            }
        }
        super.setMenuVisibility(visible);
    }

    class FontItemClickListener implements RecyclerItemTouchListener.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Commits synchronously before the listener runs, so code reacting to the callback
            // already sees the new path in preferences.
            editor.putString(ArgKeys.SAVED_FONT_PATH, category + "/" + fontNames[position]);
            editor.commit();
            listener.onFontSelected(category, category + "/" + fontNames[position]);
        }
    }

}
