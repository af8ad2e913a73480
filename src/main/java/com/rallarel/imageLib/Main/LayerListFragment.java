/*
 * Fragment that lists the layers of a sticker container in a vertical drag-and-drop list. The host
 * must call setViews before refreshLayers or a panel click, since both use the container, side
 * panel and toggle button stored there. refreshLayers also needs onCreateView to have run first,
 * so the list and empty-state views exist. refreshLayers rebuilds mItemArray from the container's
 * children and installs a fresh adapter over it. When a drag ends at a new position, the listener
 * re-applies the container's z-order from mItemArray.
 */
package com.rallarel.imageLib.Main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.rallarel.utils.FontUtils;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;

public class LayerListFragment extends Fragment {
    /**
     * Filled by refreshLayers with the same views, in the same order, as mItemArray.
     */
    private ArrayList<View> mAdapteritems = new ArrayList<>();
    RelativeLayout stickerContainer;
    FrameLayout sidePanel;
    Button toggleButton;
    RelativeLayout emptyLayersContainer;

    private DragListView mDragListView;
    /**
     * Each pair holds a child's index in the container at refresh time, used as the item id, and
     * the child view itself; index 0 is the bottom-most child.
     */
    private ArrayList<Pair<Long, View>> mItemArray = new ArrayList<>();
    /**
     * Builds a new adapter over mItemArray on every call, so the list must already be filled when
     * this runs.
     */
    private void setupListRecyclerView() {
        mDragListView.setLayoutManager(new LinearLayoutManager(getContext()));
        LayerListAdapter listAdapter = new LayerListAdapter(getActivity(),mItemArray,LayoutResources2.layer_list_item,ViewIds.touch_rel,false);
        mDragListView.setAdapter(listAdapter, true);
        mDragListView.setCanDragHorizontally(false);
        // The floating row shown while dragging is drawn by MyDragItem from a snapshot of the
        // selected row.
        mDragListView.setCustomDragItem(new MyDragItem(getContext(), LayoutResources2.layer_list_item));
    }

    public void refreshLayers() {
        // Both lists are cleared first, so repeated refreshes do not duplicate entries.
        mAdapteritems.clear();
        mItemArray.clear();
        if (stickerContainer.getChildCount() != 0) {
            emptyLayersContainer.setVisibility(View.GONE);
            // Walks from the last child, which is drawn on top, down to index 0, so the list shows
            // the top layer first: children [A, B, C] give the list C, B, A.
            for (int i = stickerContainer.getChildCount() - 1; i >= 0; i--) {
                boolean stickerSelector = false;
                if (stickerContainer.getChildAt(i) instanceof ResizableStickerView) {
                    stickerSelector = true;
                    if (!((ResizableStickerView) stickerContainer.getChildAt(i)).isLayerVisible()) {
                        // A hidden sticker is listed only while MainActivity.isFrame is true.
                        // Visible stickers and AutofitTextRel children are always listed, and any
                        // other child type is skipped.
                        stickerSelector = MainActivity.isFrame;
                    }
                }
                if (stickerSelector || stickerContainer.getChildAt(i) instanceof AutofitTextRel) {
                    mItemArray.add(new Pair<Long, View>(Long.valueOf(i), stickerContainer.getChildAt(i)));
                    mAdapteritems.add(stickerContainer.getChildAt(i));
                }
            }
        } else {
            // The empty message appears only when the container has no children. If children exist
            // but none qualify, the list is empty and the message stays hidden.
            emptyLayersContainer.setVisibility(View.VISIBLE);
        }
        setupListRecyclerView();
    }

    public void setViews(RelativeLayout stickercontainer, FrameLayout sidepanel, Button togglebutton) {
        this.stickerContainer = stickercontainer;
        this.sidePanel = sidepanel;
        this.toggleButton = togglebutton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources2.layer_items_list_layout, container, false);

        LinearLayout listLayout = (LinearLayout)view.findViewById(ViewIds.swipe_refresh_layout);
        mDragListView = (DragListView) view.findViewById(ViewIds.drag_list_view);
        mDragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        mDragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragStarted(int position) {

            }

            @Override
            public void onItemDragEnded(int f, int t) {

                try {
                    // A drop at its starting position changes nothing.
                    if (f != t) {
                        // Goes from the last entry to the first, and each bringToFront moves its
                        // view to the top, so the first entry ends up top-most. Hidden stickers
                        // are not raised and end up below the raised views.
                        for (int i = mItemArray.size() - 1; i >= 0; i--) {
                            if (mItemArray.get(i).second instanceof ResizableStickerView) {
                                if (((ResizableStickerView) mItemArray.get(i).second).isLayerVisible())
                                    mItemArray.get(i).second.bringToFront();
                            } else
                                mItemArray.get(i).second.bringToFront();
                        }
                        // Relayout and redraw so the container shows the new stacking order.
                        stickerContainer.requestLayout();
                        stickerContainer.postInvalidate();
                    }
                } catch (Exception ignored) {

                }
            }
        });

        TextView emptyLyersMessage = (TextView) view.findViewById(ViewIds.empty_layers_tv);
        Typeface mLightFont;
        mLightFont = FontUtils.getLightTypeface(getActivity());
        emptyLyersMessage.setTypeface(mLightFont);
        emptyLayersContainer= (RelativeLayout) view.findViewById(ViewIds.text_rl);
        RelativeLayout mainlayout= (RelativeLayout) view.findViewById(ViewIds.layer_items_list_main_rl);
        mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sidePanel.getVisibility() == View.VISIBLE) {
                    // Slides the panel left by its right edge over 200 ms. The delayed task then
                    // hides it and shows the toggle button once the same 200 ms have passed.
                    sidePanel.animate().translationX(-sidePanel.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sidePanel.setVisibility(View.GONE);
                            toggleButton.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }
            }
        });
        return view;
    }
    private static class MyDragItem extends DragItem {
        MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View selectedItem,View dragItem) {
            Bitmap b;
            // Snapshot of the selected row at its current size; a row with zero width or height
            // makes createBitmap throw.
            b= Bitmap.createBitmap(selectedItem.getWidth(),selectedItem.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            selectedItem.draw(c);
            ImageView background = (ImageView) dragItem.findViewById(ViewIds.layer_background_iv);
            background.setImageBitmap(b);
        }
    }
}
