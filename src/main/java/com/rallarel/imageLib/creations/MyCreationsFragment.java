/*
 * Shows the app's saved picture files as a grid and lets the user open, share or delete them.
 * loadFiles fills the static picPaths with the files in the app's files directory whose absolute
 * path contains "pic_", newest first. refreshLists then copies picPaths into imagePaths, alongside
 * a parallel list of identity indexes. onCreate runs both, so the lists are ready when
 * onCreateView hands them to a CreationsAdapter. A tap opens ShareDeleteImageActivity, while a
 * long press starts a support action mode whose PicSelectionCallback turns the adapter's selection
 * into paths for sharing or deleting; after a delete the same load-then-refresh pair runs again
 * and the adapter gets the rebuilt lists.
 */
package com.rallarel.imageLib.creations;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.view.ActionMode;

import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.MenuRes;
import com.rallarel.resources.StringResources;
import com.rallarel.resources.ViewIds;
import com.rallarel.sticker_text_control.view.DimensionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class MyCreationsFragment extends Fragment implements CreationsAdapter.ViewHolder.ItemClickListener {

    private PicSelectionCallback selectionCallback = null;
    GridLayoutManager layoutManager;
    TextView helpMessage;
    private int selectedCount;
    CreationsAdapter adapter;
    private ActionMode actionMode;
    private Activity activity;

    private RecyclerView recyclerView;
    /**
     * Static, so every instance of this fragment shares one list; loadFiles empties and refills it
     * in place rather than replacing it.
     */
    static ArrayList<String> picPaths = new ArrayList<>();
    private List<String> imagePaths = new ArrayList<String>();
    /**
     * Holds 0..n-1 in step with imagePaths; entry i is sent as the position extra when item i is
     * tapped.
     */
    private List<Integer> imageIndexes = new ArrayList<Integer>();
    static File[] imageFiles;
    /**
     * Reused across shares and emptied at the start of each share action.
     */
    ArrayList<Uri> shareUris = new ArrayList<Uri>();
    /**
     * Placeholder until onCreateView sets it to half the screen width minus a margin.
     */
    int columnWidth = 50;


    /**
     * Rebuilds imagePaths and imageIndexes from picPaths, so it must run after loadFiles. For
     * three loaded files the result is indexes [0,1,2] and the same three paths in the same
     * newest-first order.
     */
    private void refreshLists(){
        imageIndexes.clear();
        imagePaths.clear();
        for (int i = 0; i < picPaths.size(); i++) {
            imageIndexes.add(i,i);
            imagePaths.add(picPaths.get(i));
        }
    }

    /**
     * Its fragment field is the instance passed in onCreate, which is the same fragment that
     * encloses it, so the fragment.x and bare x accesses reach the same state.
     */
    private class PicSelectionCallback implements ActionMode.Callback {

        MyCreationsFragment fragment;

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // False tells the action mode that the menu did not change, so the invalidate calls in
            // updateSelection do not rebuild it.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            final int id = item.getItemId();
            final ArrayList<String> paths = new ArrayList<>();

            // Turns the selected adapter positions into file paths at the moment of the menu tap,
            // so the dialog handler below works on that snapshot.
            for (int i = 0; i < fragment.adapter.getSelectedItems().size(); i++) {
                paths.add(fragment.adapter.getItem(fragment.adapter.getSelectedItems().get(i)));
            }
            // Stored so the dialog text can choose singular or plural wording.
            selectedCount = paths.size();

            if (id == ViewIds.delete_pic) {

                final Dialog dialog = new Dialog(activity);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(LayoutResources2.alert_dialog_delete);
                // Not cancelable, so only one of the two buttons closes it.
                dialog.setCancelable(false);
                TextView message = (TextView) dialog.findViewById(ViewIds.message);
                if (fragment.selectedCount != 1) {
                    message.setText(Html.fromHtml("<font color='#000000'>Sure you want to delete </font></font>" + "<font color='#000000'>" + fragment.selectedCount + "<font color='#000000'> creations? </font>"));
                } else message.setText(Html.fromHtml("<font color='#000000'>Sure you want to delete this creation?</font>"));

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                dialog.findViewById(ViewIds.positive_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        try {
                            for (int i = 0; i < paths.size(); i++) {
                                File f = new File(paths.get(i));
                                f.delete();
                                // Asks the media scanner to rescan the selected item's path so
                                // media indexes catch up with the deletion.
                                fragment.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fragment.adapter.getItem(fragment.adapter.getSelectedItems().get(i))))));
                            }

                            // Order matters: refreshLists only copies whatever picPaths holds, so
                            // the disk must be reread first.
                            loadFiles();
                            refreshLists();

                            // These are the fragment's own list objects, not copies.
                            List<Integer> updatedImageIndexes = imageIndexes;
                            List<String> updatedImages = imagePaths;
                            fragment.adapter.updateData(updatedImageIndexes, updatedImages);
                            // Finishing runs onDestroyActionMode, which clears the selection; if
                            // anything above throws, this is skipped and the mode stays open.
                            mode.finish();

                        } catch (Exception e) {

                        }
                    }
                });

                dialog.findViewById(ViewIds.negative_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });

                dialog.show();

            } else if (id == ViewIds.share_pic_rl) {

                // Removing the list from itself empties it, so URIs from an earlier share are not
                // sent again.
                shareUris.removeAll(shareUris);

                for (int i = 0; i < paths.size(); i++) {
                    // Builds content URIs through the FileProvider whose authority is the package
                    // name plus ".fileprovider", so receiving apps get content URIs instead of raw
                    // file paths.
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(paths.get(i)));
                    fragment.shareUris.add(uri);
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fragment.shareUris);
                intent.setType("image/*");
                fragment.startActivity(Intent.createChooser(intent, "Share images to..."));
                mode.finish();
            }

            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

            // Runs however the mode ends; nulling actionMode lets the next long press start a
            // fresh mode and makes taps open pictures again.
            fragment.adapter.clearSelection();
            ((MyCreationsActivity) fragment.activity).setHomeButtonVisible(true);

            fragment.actionMode = null;
        }

        private PicSelectionCallback(MyCreationsFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.setTitle("Select Pics");
            // Initial text only; the updateSelection call that follows in onItemLongClick replaces
            // it with the real count.
            mode.setSubtitle("1 Pic selected");
            // If the host is not MyCreationsActivity, the cast throws, the error is logged and the
            // mode still opens.
            try{
                ((MyCreationsActivity) fragment.activity).setHomeButtonVisible(false);
            }
            catch(Exception e){
                e.printStackTrace();
            }
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(MenuRes.my_creations_toolbar_options, menu);
            return true;
        }
    }

    /**
     * Needs a live actionMode. Zero selected ends the mode; otherwise the subtitle shows the
     * count, so toggling a second item gives "2 items selected".
     */
    private void updateSelection(int position) {
        adapter.toggleSelection(position);
        int count = adapter.getSelectedCount();

        if (count == 0) {
            actionMode.finish();
        } else {
            if (count == 1) {
                actionMode.setSubtitle(String.valueOf(count) + " item selected");
            } else
                actionMode.setSubtitle(String.valueOf(count) + " items selected");
            actionMode.invalidate();
        }
    }

    /**
     * Only view type 0 items are selectable; true is returned in every case, so the long press is
     * always consumed.
     */
    @Override
    public boolean onItemLongClick(int position) {

        if (adapter.getItemViewType(position) == 0) {

            if (actionMode == null) {
                actionMode = ((MyCreationsActivity) activity).startSupportActionMode(selectionCallback);
            }
            updateSelection(position);
        }
        return true;
    }

    /**
     * With no action mode, a tap on a view type 0 item opens it and a view type 1 item does
     * nothing; during selection, taps toggle view type 0 items instead.
     */
    @Override
    public void onItemClick(int position) {
        if (actionMode == null) {

            if (adapter.getItemViewType(position) == 1) {

            } else if (adapter.getItemViewType(position) == 0) {

                Intent intentShareDeleteImage = new Intent(activity.getApplicationContext(), ShareDeleteImageActivity.class);
                intentShareDeleteImage.putExtra("position", imageIndexes.get(position).intValue());

                try{
                    intentShareDeleteImage.putExtra("ORIENTATION", ((MyCreationsActivity) activity).getOrientation());
                }
                catch(Exception e){
                    // Falls back to landscape when the cast or getOrientation throws.
                    intentShareDeleteImage.putExtra("ORIENTATION", Configuration.ORIENTATION_LANDSCAPE);
                }
                startActivity(intentShareDeleteImage);
            }
        } else if (adapter.getItemViewType(position) == 0) {
            updateSelection(position);
        }
    }

    /**
     * Leaves picPaths empty when the files directory is not a directory or cannot be listed.
     */
    public void loadFiles(){

        picPaths.removeAll(picPaths);

        File path = new File(activity.getFilesDir(), "");

        if (path.isDirectory()) {
            imageFiles = path.listFiles();

            if (imageFiles != null) {
                // newest files first
                Arrays.sort(imageFiles, new Comparator<Object>() {
                    // A later lastModified compares as -1, so newer files sort first; equal times
                    // return 0.
                    public int compare(Object o1, Object o2) {

                        if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                            return -1;
                        } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }

                });

                for (File file : imageFiles) {
                    // The test is on the full absolute path, so "pic_" anywhere in it matches,
                    // including inside a parent directory name.
                    if (file.getAbsolutePath().contains("pic_")) {
                        picPaths.add(file.getAbsolutePath());
                    }
                }
            }
        }
    }

    public void setHelpVisibility(int visibility){
        // Guards calls made before onCreateView has assigned helpMessage.
        if(helpMessage != null)
            helpMessage.setVisibility(visibility);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept only when the context is an Activity; later calls rely on it being set.
        if(context instanceof Activity){
            this.activity =(Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectionCallback = new PicSelectionCallback(this);

        loadFiles();
        refreshLists();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutResources2.fragment_creations, container, false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // On a 1080 px wide screen where dpToPx(activity, 10) gives 30, this is (1080 - 30) / 2 =
        // 525.
        columnWidth = (displayMetrics.widthPixels - DimensionUtils.dpToPx(activity, 10)) / 2;

        helpMessage = (TextView) rootView.findViewById(ViewIds.help_message);
        activity.getSharedPreferences("RALLAREL_PREFERENCES", Context.MODE_PRIVATE);

        recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recyclerView);

        // With no pictures, no adapter is created and only the help message shows.
        if (picPaths.size() != 0) {

            setHelpVisibility(View.INVISIBLE);

            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            recyclerView.setHasFixedSize(true);
            recyclerView.setVisibility(View.VISIBLE);
            // Three columns in landscape, two otherwise.
            if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                layoutManager = new GridLayoutManager(activity.getApplicationContext(), 3);
            }
            else{
                layoutManager = new GridLayoutManager(activity.getApplicationContext(), 2);
            }

            List<Integer> updatedImageIndexes = imageIndexes;
            List<String> updatedImages = imagePaths;
            // True when there is an active network that is connected or connecting; the adapter is
            // given this value only once, when it is created.
            boolean isOnline = (info != null && info.isConnectedOrConnecting()) ? true : false;
            int deviceWidth = getResources().getDisplayMetrics().widthPixels;
            adapter = new CreationsAdapter(activity, this, this, updatedImageIndexes, updatedImages, columnWidth, deviceWidth, isOnline);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            ((MyCreationsActivity) activity).setToolbarTitle("My Creations");
            setHelpVisibility(View.VISIBLE);
        }

        // helpMessage is used without a null check here, so the layout must contain help_message.
        if(imagePaths.size() <= 0)
            helpMessage.setText(activity.getResources().getString(StringResources.no_creations));
        else helpMessage.setText(activity.getResources().getString(StringResources.design_options_instruction));

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host reference once the fragment leaves its activity.
        activity = null;
    }

}
