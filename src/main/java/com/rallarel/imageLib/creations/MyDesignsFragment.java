/*
 * Shows card designs loaded from CardDatabase2 under "USER" as a grid, opens one in MainActivity
 * on tap, and deletes selected designs through a support action mode. onCreateView sizes the
 * columns, picks a two- or three-column grid and starts LoadDesignsTask. That task reads the
 * designs off the UI thread, then replaces the designs list and builds a DesignsAdapter in
 * onPostExecute. A long press starts DesignSelectionCallback, whose confirmed delete calls
 * deleteDesign for each selected position, removing the database row and the logo file, and then
 * runs a new load to refresh the grid. categoryKey, taken from the arguments when present, goes to
 * the adapter and to MainActivity, and decides whether the empty-message handling runs.
 */
package com.rallarel.imageLib.creations;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.view.ActionMode;

import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.MenuRes;
import com.rallarel.resources.StringResources;
import com.rallarel.resources.ViewIds;
import com.rallarel.storage.CardDatabase2;
import com.rallarel.storage.CardDesign;
import com.rallarel.sticker_text_control.view.DimensionUtils;
import com.rallarel.utils.AnimationLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MyDesignsFragment extends Fragment implements DesignsAdapter.DesignViewHolder.DesignClickListener {

    /**
     * Default when the fragment has no arguments; empty-message handling in onPostExecute runs
     * only while it keeps this value.
     */
    String categoryKey = "MY_DESIGN_KEY";
    ProgressBar progressBar;
    RelativeLayout emptyMessageLayout;
    TextView emptyMessageText;
    private DesignsAdapter adapter;
    private ActionMode actionMode;
    private Activity activity;

    private RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    private int selectedCount;
    /**
     * Kept so the back key and onDestroy can cancel the load started in onCreateView.
     */
    LoadDesignsTask loadTask = null;

    int columnWidth = 50;
    private Animation exitAnim;
    private Animation enterAnim;
    /**
     * Replaced as a whole by each finished load, not filled in place.
     */
    private ArrayList<CardDesign> designs = new ArrayList<CardDesign>();
    private DesignSelectionCallback selectionCallback = null;

    /**
     * Makes up to three attempts to delete the file at the URI's path: the path as given, then its
     * canonical form if the file still exists, then Context.deleteFile with just the name, which
     * only reaches the app's private files directory. The result is that of the last attempt made.
     * A media-scan broadcast follows either way. On any exception it shows the error toast and
     * returns whatever deleted held at that point.
     */
    private boolean deleteDesignFile(final Uri imageUri) {
        boolean deleted = false;
        try {
            File fdelete = new File(imageUri.getPath());
            deleted = fdelete.delete();
            if (fdelete.exists()) {
                try {
                    deleted = fdelete.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // last resort: delete it as an app-private file by name
                if (fdelete.exists()) {
                    deleted = this.activity.getApplicationContext().deleteFile(fdelete.getName());
                }
            }
            this.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fdelete)));
        } catch (Exception e) {
            Toast.makeText(activity, activity.getResources().getString(StringResources.error), Toast.LENGTH_SHORT).show();
        }
        return deleted;
    }

    /**
     * Needs a live actionMode; zero selected ends the mode, otherwise the subtitle shows the
     * count, for example "3 items selected".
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

    @Override
    public boolean onItemLongClick(int position) {

        // Only view type 0 items are selectable; the long press is consumed either way.
        if (adapter.getItemViewType(position) == 0) {

            if (actionMode == null) {
                actionMode = ((MyCreationsActivity) activity).startSupportActionMode(selectionCallback);
            }
            updateSelection(position);
        }
        return true;
    }

    @Override
    public void onItemClick(int position) {

        // Outside selection, any tap opens the design with no view-type check; during selection,
        // only view type 0 items toggle.
        if (actionMode == null){

            // The adapter position is used directly as an index into designs.
            long designId = designs.get(position).getCardId();
            String orientation =  designs.get(position).getOrientation();

            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("DESIGN_ID_KEY", designId);
            // MainActivity gets the design id, its orientation, the category, and a flag set to
            // true asking it to load a saved user design.
            intent.putExtra("LOAD_USER_DESIGN_KEY", true);
            intent.putExtra("ORIENTATION", orientation);
            intent.putExtra("DESIGN_TYPE_KEY", categoryKey);
            activity.startActivity(intent);
        }
        else if (adapter.getItemViewType(position) == 0) {
            updateSelection(position);
        }
    }


    /**
     * The string parameter and the "yes" result are not read; only the loaded list matters.
     */
    public class LoadDesignsTask extends AsyncTask<String, Void, String> {
        // read in the background, handed to the grid on the UI thread
        private ArrayList<CardDesign> loaded = new ArrayList<CardDesign>();

        @Override
        protected String doInBackground(String... params) {
            try {
                // A NullPointerException here is caught below and leaves loaded as the empty list,
                // so the empty state is shown instead of a crash.
                CardDatabase2 db = CardDatabase2.getInstance(activity);
                loaded = db.loadAllDesigns("USER");
                db.close();
            } catch (NullPointerException nullPointerException) {
            }

            return "yes";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so the list swap happens on the same thread that the adapter
            // reads from.
            designs = loaded;

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            int deviceWidth = getResources().getDisplayMetrics().widthPixels;

            try {
                // With an empty result, any earlier adapter stays set; the recycler is hidden
                // further down instead.
                if (designs.size() != 0) {

                    adapter = new DesignsAdapter(activity, MyDesignsFragment.this, MyDesignsFragment.this, designs, categoryKey, columnWidth, deviceWidth);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }

            // Other categories skip the empty-message handling entirely.
            if (!categoryKey.equals("MY_DESIGN_KEY"))
                return;

            // With zero designs, the grid is hidden and the message is animated in. The message is
            // hidden again only when more than four designs load, so a reload with three designs
            // leaves it showing.
            if (designs.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyMessageText.setText(activity.getResources().getString(StringResources.no_designs_saved));
                emptyMessageLayout.setVisibility(View.VISIBLE);
                emptyMessageLayout.startAnimation(exitAnim);

            } else if (designs.size() > 4 && emptyMessageLayout.getVisibility() == View.VISIBLE) {
                emptyMessageLayout.startAnimation(enterAnim);
                emptyMessageLayout.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            // Shown before the background read starts and hidden again in onPostExecute.
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Deletes the database row and, only if that succeeds, the design's logo file. The designs
     * list is left unchanged, so the positions of the other selected designs stay valid while the
     * callback deletes them one by one; the reload that follows replaces the list. Positions at or
     * beyond the list size are ignored and every exception is swallowed.
     */
    public void deleteDesign(int position) {
        try {
            if (designs.size() > position) {
                CardDesign d = designs.get(position);
                if (d != null) {
                    CardDatabase2 db = CardDatabase2.getInstance(activity);
                    boolean deleted = db.deleteCard(d.getCardId());
                    db.close();

                    if (deleted) {

                        Toast.makeText(activity, activity.getResources().getString(StringResources.deleted), Toast.LENGTH_SHORT).show();
                        // The logo string is parsed as a URI, and its path names the file to
                        // remove.
                        deleteDesignFile(Uri.parse(d.getLogo()));
                        adapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(activity, activity.getResources().getString(StringResources.del_error_message), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Its fragment field is the instance created in onCreate, the same fragment that encloses it.
     */
    private class DesignSelectionCallback implements ActionMode.Callback {

        MyDesignsFragment fragment;

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // False means the menu is never rebuilt on invalidate.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            final int id = item.getItemId();
            final ArrayList<Integer> positions = new ArrayList<>();

            // Snapshots the selected positions at the menu tap; the dialog handler works on this
            // copy.
            for (int i = 0; i < fragment.adapter.getSelectedItems().size(); i++) {
                positions.add(fragment.adapter.getSelectedItems().get(i));
            }
            selectedCount = positions.size();

            // Only the delete item is handled; any other item still returns true.
            if (id == ViewIds.delete_pic) {

                final Dialog dialog = new Dialog(activity);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(LayoutResources2.alert_dialog_delete);
                // Not cancelable, so only the buttons close it.
                dialog.setCancelable(false);
                TextView message = (TextView) dialog.findViewById(ViewIds.message);
                if (fragment.selectedCount != 1) {
                    message.setText(Html.fromHtml("<font color='#000000'>Sure you want to delete </font></font>" + "<font color='#000000'>" + fragment.selectedCount + "<font color='#000000'> designs? </font>"));
                } else message.setText(Html.fromHtml("<font color='#000000'>Sure you want to delete this design?</font>"));

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                dialog.findViewById(ViewIds.positive_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();

                        for (int i = 0; i < positions.size(); i++) {
                            deleteDesign(positions.get(i));
                        }
                        // A fresh load is needed because deleteDesign never removes entries from
                        // designs.
                        new LoadDesignsTask().execute("");
                        // Ending the mode runs onDestroyActionMode, which clears the selection.
                        mode.finish();
                    }
                });

                dialog.findViewById(ViewIds.negative_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            fragment.adapter.clearSelection();
            ((MyCreationsActivity) fragment.activity).setHomeButtonVisible(true);
            // Nulling it lets the next long press start a new mode and makes taps open designs
            // again.
            fragment.actionMode = null;
        }

        private DesignSelectionCallback(MyDesignsFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.setTitle("Select design");
            // Initial text only; the updateSelection call that follows the long press sets the
            // real count.
            mode.setSubtitle("1 design selected");
            try{
                ((MyCreationsActivity) fragment.activity).setHomeButtonVisible(false);
            }
            catch(Exception e){
                e.printStackTrace();
            }
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(MenuRes.my_designs_toolbar_options, menu);
            return true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Activity){
            this.activity =(Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment and reused by every action mode it starts.
        selectionCallback = new DesignSelectionCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutResources2.fragment_my_designs, container, false);

        if (getArguments() != null) {
            // Must be read before the load task below starts, since onPostExecute reads
            // categoryKey.
            categoryKey = getArguments().getString("CATEGORY_NAME_KEY");
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // On a 1440 px wide screen where dpToPx(activity, 10) gives 40, this is (1440 - 40) / 2 =
        // 700.
        columnWidth = (displayMetrics.widthPixels - DimensionUtils.dpToPx(activity, 10)) / 2;

        progressBar = (ProgressBar) rootView.findViewById(ViewIds.progress_bar);
        // Hidden until onPreExecute shows it for the load.
        progressBar.setVisibility(View.GONE);
        emptyMessageLayout = (RelativeLayout) rootView.findViewById(ViewIds.message_rl);
        emptyMessageText = (TextView) rootView.findViewById(ViewIds.message_txt);

        // exitAnim comes from getShowAnimation and plays when the empty message appears; enterAnim
        // comes from getHideAnimation and plays when it is hidden.
        exitAnim = AnimationLoader.getShowAnimation(activity);
        enterAnim = AnimationLoader.getHideAnimation(activity);

        recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recyclerView);

        // Three columns in landscape, two otherwise.
        if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            layoutManager = new GridLayoutManager(activity.getApplicationContext(), 3);
        }
        else{
            layoutManager = new GridLayoutManager(activity.getApplicationContext(), 2);
        }

        loadTask = new LoadDesignsTask();
        loadTask.execute("");
        // The root view needs focus to receive key events, and the back-key listener below depends
        // on that.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // stop loading on back press without consuming the key
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // cancel(true) may interrupt the background read, and a cancelled AsyncTask
                    // skips onPostExecute, so the grid is not built.
                    if(loadTask != null)
                        loadTask.cancel(true);
                    return false;
                }
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            // Clears Glide's in-memory image cache while activity is still set, before onDetach
            // nulls it.
            com.bumptech.glide.Glide.get(activity).clearMemory();
            // Only a running load is cancelled; pending or finished tasks are left alone.
            if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
            }
            // Drops the adapter, data and view references so they do not outlive the fragment.
            adapter = null;
            designs.clear();
            progressBar = null;
            emptyMessageText = null;
            exitAnim = null;
            enterAnim = null;
            emptyMessageLayout = null;

        } catch (final OutOfMemoryError e) {
            // OutOfMemoryError is caught alongside other exceptions, so teardown failures are only
            // logged.
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter goes with the view; the next finished load that has designs creates a new
        // one.
        adapter = null;
    }
}
