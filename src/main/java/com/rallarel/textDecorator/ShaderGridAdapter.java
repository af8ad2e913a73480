/*
 * Shows a scrolling set of shader thumbnails loaded from the app's assets under shaders/<folder>/
 * and highlights one selected item. Each bind loads the thumbnail through Glide and paints the
 * background from selectedPosition. Clicking an item, or calling setSelectedPosition, changes that
 * field and triggers a rebind of the affected rows. selectedPosition starts at 500, so no row is
 * highlighted until a selection is made, unless the list has more than 500 entries.
 */
package com.rallarel.textDecorator;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rallarel.resources.ColorRes;
import com.rallarel.resources.DrawableIds;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;

import java.io.File;

public class ShaderGridAdapter extends RecyclerView.Adapter<ShaderGridAdapter.ShaderViewHolder> {

    Context context;
    String[] shaderNames;
    /**
     * Sentinel start value; only a row whose index equals it gets the accent background.
     */
    int selectedPosition = 500;
    String folder ;
    public ShaderGridAdapter(Context context, String folder, String[] filters) {
        this.context = context;
        this.shaderNames=filters;
        this.folder = folder;
    }

    private void loadShaderIcon(ImageView icon, String folder, String shader, int ic_width, int ic_height) {

        try {
            String thumbnail = "shaders" + File.separator + folder + File.separator + shader;
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .override(ic_width, ic_height)
                    .placeholder(DrawableIds.app_icon)
                    .error(DrawableIds.app_icon)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            Glide.with(context)
                    .load(Uri.parse("file:///android_asset/" + thumbnail))
                    .apply(requestOptions)
                    .into(icon);
        } catch (Exception e) {
            // a failed thumbnail load is ignored
        }


    }

    @Override
    public ShaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater vi = LayoutInflater.from(parent.getContext());
        View view = vi.inflate(LayoutResources2.text_shaders_gridview_layout, parent, false);
        ShaderViewHolder shaderViewHolder = new ShaderViewHolder(view);
        // The parent's id is overwritten with viewType and its focus disabled each time a holder
        // is created.
        parent.setId(viewType);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return shaderViewHolder;
    }


    @Override
    public void onBindViewHolder(ShaderViewHolder holder, int position) {
        // Thumbnails are always requested at 50 by 50 pixels, whatever the size of the item view.
        loadShaderIcon(holder.icon, folder, shaderNames[position], 50, 50);

        // Both branches set a color, so a recycled view that was highlighted before is reset to
        // transparent.
        if (selectedPosition == position) {
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(ColorRes.colorAccent));
        } else {
            holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        // The listener captures the position from this bind, and a new listener replaces the old
        // one on each rebind.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // refresh the previously selected item and the newly selected one
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shaderNames.length;
    }

    /**
     * Every item reports id 0.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Unlike a click, this rebinds every row, not just the old and new selection.
     */
    public void setSelectedPosition(int pos){
        this.selectedPosition = pos;
        notifyDataSetChanged();
    }

    /**
     * Caches the icon and item layout lookups so each bind avoids findViewById.
     */
    public class ShaderViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        RelativeLayout itemLayout;

        public ShaderViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(ViewIds.icon);
            itemLayout = (RelativeLayout) view.findViewById(ViewIds.layItem);
        }
    }
}
