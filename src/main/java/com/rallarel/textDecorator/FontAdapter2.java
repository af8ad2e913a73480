/*
 * RecyclerView adapter that shows the same sample text once per font file in an asset folder, each
 * row drawn in that font. It keeps one selected position, highlighted with the primary color.
 * Tapping a row moves the highlight, and setSelectedPosition sets it from outside and redraws
 * every row.
 */
package com.rallarel.textDecorator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarel.resources.ColorRes;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;

public class FontAdapter2 extends RecyclerView.Adapter<FontAdapter2.FontViewHolder> {
    String assetFolder;
    Context mContext;
    String[] fontFiles;
    java.lang.String sampleText;
    /**
     * Starts at 500, so no row is highlighted unless a position is set or the list has more than
     * 500 fonts.
     */
    int selectedPosition = 500;

    public FontAdapter2(Context c, java.lang.String fontFolder, java.lang.String demoText, String[] files) {
        mContext = c;
        fontFiles = files;
        assetFolder = fontFolder;
        sampleText = demoText;
    }


    @Override
    public int getItemCount() {
        if (fontFiles != null) {
            return fontFiles.length;
        } else {
            return 0;
        }
    }


    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public void onBindViewHolder(final FontViewHolder holder, final int position) {
        holder.label.setText(sampleText);
        // The typeface is loaded from assets again on every bind, from the path folder/fileName.
        holder.label.setTypeface(Typeface.createFromAsset(mContext.getAssets(), this.assetFolder + "/" + fontFiles[position]));
        if (selectedPosition == position) {
            holder.container.setBackgroundColor(mContext.getResources().getColor(ColorRes.colorPrimary));
        } else {
            holder.container.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.container
                .setOnClickListener(new View.OnClickListener() {

                    // Rebinds the old row first so it loses its highlight, then stores the tapped
                    // position and rebinds that row to show it.
                    public void onClick(View v) {
                        notifyItemChanged(selectedPosition);
                        notifyItemChanged(selectedPosition = position);

                    }
                });
    }

    @Override
    public FontViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        FontViewHolder holder = new FontViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(LayoutResources2.font_grid_item2,
                parent, false));
        // The view type, which equals the position, is written as the parent's id each time a
        // holder is created, and the parent's focus is turned off.
        parent.setId(viewType);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return holder;
    }

    /**
     * Each position is its own view type, so RecyclerView never reuses a holder from one row for a
     * different row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public FontViewHolder(
                View view) {
            super(view);
            label = (TextView) view.findViewById(ViewIds.grid_text);
            container = (RelativeLayout) view.findViewById(ViewIds.layItem);
        }

        RelativeLayout container;
    }

    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
        notifyDataSetChanged();
    }
}
