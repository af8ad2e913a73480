/*
 * Shows one row per entry in fonts and marks at most one row with a selection indicator. The
 * chosen index lives in selectedPosition. onBindViewHolder shows or hides the indicator from it, a
 * tap on a row moves it, and setSelectedPosition lets a caller set it directly. The fonts array
 * only sets the row count.
 */
package com.rallarel.textDecorator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    String[] fonts;
    /**
     * Starts at 500, so no row shows the indicator until a tap or setSelectedPosition changes it,
     * as long as there are at most 500 fonts.
     */
    int selectedPosition = 500;

    public FontAdapter(Context context, String[] fonts) {
        this.fonts = fonts;

    }

    /**
     * Each position is its own view type, so a holder is never reused for a different position.
     * onCreateViewHolder receives that position as viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final FontAdapter.FontViewHolder viewHolder, final int position) {
        if (selectedPosition == position) {
            viewHolder.selectedIndicator.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIndicator.setVisibility(View.INVISIBLE);
        }
        // The listener captures the position this holder was bound to. That stays correct because
        // view types tie each holder to one position.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refresh the previously selected item, then the new one
                notifyItemChanged(selectedPosition);
                notifyItemChanged(selectedPosition = position);
            }
        });
    }

    @Override
    public FontAdapter.FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutResources2.text_bg_recycler_adapter, parent, false);
        FontViewHolder viewHolder = new FontViewHolder(v);
        parent.setId(viewType);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return viewHolder;
    }

    /**
     * Replaces the selection and rebinds every row, whereas a tap rebinds only the old and new
     * rows. Passing -1 marks nothing.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        ImageView previewImage, selectedIndicator;
        LinearLayout itemLayout;

        public FontViewHolder(View itemView) {
            super(itemView);
            previewImage = (ImageView) itemView.findViewById(ViewIds.item_image);
            selectedIndicator = (ImageView) itemView.findViewById(ViewIds.view_image);
            itemLayout = (LinearLayout) itemView.findViewById(ViewIds.lay);
        }
    }
}
