/*
 * Shows the files of one shader category folder, found under shaders/ in the app assets, in a
 * horizontal strip and reports taps to the host activity. The category arrives as the
 * SHADER_CATEGORY argument. onCreateView lists its folder and hands the names to
 * ShaderGridAdapter, and a RecyclerItemTouchListener turns single taps into
 * ShaderSelectionListener calls. setMenuVisibility marks a stored selection each time the page
 * becomes visible.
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

public class ShaderPickerFragment extends Fragment {
    RecyclerView recyclerView;
    ShaderGridAdapter adapter;
    String shaderName;

    SharedPreferences prefs;
    ShaderSelectionListener listener;
    String[] shaderNames;

    /**
     * Lists shaders/<path>. An IOException is printed and yields an empty array, giving an empty
     * strip instead of a crash.
     */
    private String[] listShaders(String path) {
        String[] fileNames = {};
        try {
            fileNames = getActivity().getAssets().list("shaders/" + path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileNames;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstancesState) {
        View rootView = inflater.inflate(LayoutResources2.fragment_text_shader, container, false);
        prefs = getActivity().getSharedPreferences("RALLAREL_PREFERENCES", Context.MODE_PRIVATE);
        getActivity().getSharedPreferences("RALLAREL_PREFERENCES", Context.MODE_PRIVATE).edit();
        if (getArguments() != null) {
            shaderName = getArguments().getString(ArgKeys.SHADER_CATEGORY);
        }
        // The host activity must implement ShaderSelectionListener, or this cast throws
        // ClassCastException.
        listener = (ShaderSelectionListener) getActivity();
        shaderNames = listShaders(shaderName);

        adapter = new ShaderGridAdapter((getActivity()), shaderName, shaderNames);
        recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recyclerview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity(), new ShaderItemClickListener()));
        return rootView;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        if (visible) {
            try {
                // Clears the mark with -1, then sets it to the index whose "shaderName/file"
                // equals the stored string; with no match it stays cleared. Example: shaderName
                // "heart", files {"x.png","y.png"} and stored "heart/y.png" select position 1.
                String path = prefs.getString("RALLAREL_PREFERENCES", null);
                if (path != null) {
                    adapter.setSelectedPosition(-1);
                    for (int i = 0; i < shaderNames.length; i++) {
                        if ((shaderName + "/" + shaderNames[i]).equals(path))
                            adapter.setSelectedPosition(i);
                    }
                }
            } catch (NullPointerException e) {
                // called before the view was created
            }
        }
        super.setMenuVisibility(visible);
    }

    class ShaderItemClickListener implements RecyclerItemTouchListener.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Passes the category and the bare file name, not a joined path, and writes nothing to
            // preferences. The position from RecyclerItemTouchListener indexes shaderNames
            // directly.
            listener.onShaderSelected(shaderName, shaderNames[position]);
        }
    }
}
