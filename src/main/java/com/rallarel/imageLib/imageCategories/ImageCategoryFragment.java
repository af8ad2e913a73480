/*
 * Shows one tab of the picker. newInstance stores the folder name and category code in the
 * fragment arguments, and onCreate reads them back. onCreateView builds an ImageCategoryAdapter
 * for that folder in a grid with three columns in landscape and two in portrait. The host activity
 * reference captured in onAttach is the context the adapter uses, and it is cleared in onDetach.
 */
package com.rallarel.imageLib.imageCategories;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;

public class ImageCategoryFragment extends Fragment {
    private ImageCategoriesActivity activity;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    private ImageCategoryAdapter adapter;
    private String folderName;
    private int categoryCode=-1;
    /**
     * The values are stored in arguments rather than fields, so they survive when the system
     * recreates the fragment.
     */
    public static ImageCategoryFragment newInstance(String folderName, int categoryCode) {
        ImageCategoryFragment fragment = new ImageCategoryFragment();
        Bundle args = new Bundle();
        args.putString("folder", folderName);
        args.putInt("code", categoryCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity field is set only when the host is an ImageCategoriesActivity, and
        // onCreateView relies on it being set.
        if (context instanceof ImageCategoriesActivity) {
            activity = (ImageCategoriesActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            folderName = getArguments().getString("folder");
            categoryCode=getArguments().getInt("code");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources2.fragment_category_images, container, false);
        // The adapter gets the activity as its context because a tap casts that context to
        // Activity to set the result and finish.
        adapter = new ImageCategoryAdapter(activity,categoryCode,folderName);
        recyclerView = (RecyclerView) view.findViewById(ViewIds.recyclerview);
        // Reads the current configuration each time the view is created, so rotating the screen
        // switches between 3 and 2 columns.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager=new GridLayoutManager(activity.getApplicationContext(),3);
        } else {
            layoutManager=new GridLayoutManager(activity.getApplicationContext(),2);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the fragment does not hold on to its host after
        // detaching.
        activity = null;
    }
}
