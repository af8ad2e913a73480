/*
 * Shows saved image files in a RecyclerView, one per row, with each file's last-modified time as
 * text and its image loaded by Glide. Each row position is turned into an index into the static
 * MyCreationsFragment.picPaths list, either through the indices list or directly when
 * useIndexMapping is false. The row count comes from items, not from picPaths, so callers keep the
 * lists in step through updateData. SelectableAdapter's selection draws a border on a row, and
 * taps and long presses pass the adapter position to ItemClickListener.
 */
package com.rallarel.imageLib.creations;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.rallarel.resources.DrawableIds;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adapter to display recycler view.
 */

public class CreationsAdapter extends SelectableAdapter<CreationsAdapter.ViewHolder> {

    /**
     * Only its size and getItem read this list; it sets how many rows exist, not what they show.
     */
    private List<String> items;

    /**
     * Maps a row position to an index in picPaths; it is read before useIndexMapping is checked,
     * so it needs an entry for each row either way.
     */
    private List<Integer> indices;

    // Define a listener that responds to clicks
    private ViewHolder.ItemClickListener listener;

    private final Context context;

    /**
     * When false, the row position itself is the picPaths index and the indices entry is ignored.
     */
    private boolean useIndexMapping = true;

    /**
     * Only context, listener, items, indices and the mapping flag are stored; the other arguments
     * are not kept.
     */
    public CreationsAdapter(Context context, ViewHolder.ItemClickListener listener, MyCreationsFragment myCreationsFragment,List<Integer> indices, List<String> items, int orientation, int titleSize, boolean useIndexMapping) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.indices = indices;
        this.useIndexMapping = useIndexMapping;
    }

    /**
     * Reads items at the raw row position, with no index mapping, so it can differ from the file
     * the row shows.
     */
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Copies the container's layout height onto the image view so the thumbnail fills the
        // cell's height.
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        layoutParams.height=holder.container.getLayoutParams().height;
        switch (getItemViewType(position)) {
            case 0:
                try {
                    // Example: indices [4, 2] and position 1 give index 2, so the row shows
                    // picPaths.get(2).
                    int index = (int) indices.get(position);
                    if (!useIndexMapping) {
                        index = position;
                    }
                    // the selection check below uses the mapped index
                    position = index;
                    // An index past the end of picPaths binds nothing, so the row keeps whatever
                    // its recycled views held.
                    if (MyCreationsFragment.picPaths.size() > index) {
                        Date d = new Date(new File(MyCreationsFragment.picPaths.get(index)).lastModified());
                        // Builds text such as "Mar 7 03:05 PM": short month name, then the day of
                        // the month from getDate, then a 12-hour time.
                        String strMonth = (String) DateFormat.format("MMM", d);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
                        String time = simpleDateFormat.format(d);
                        holder.dateText.setText(strMonth + " " + d.getDate() + " " + time);
                        File file = new File(MyCreationsFragment.picPaths.get(index));
                        // skipMemoryCache makes every bind decode the file again instead of
                        // reusing Glide's in-memory copy; the app icon shows while loading and on
                        // failure.
                        RequestOptions requestOptions = new RequestOptions()
                                .centerCrop()
                                .placeholder(DrawableIds.app_icon)
                                .error(DrawableIds.app_icon)
                                .dontAnimate()
                                .skipMemoryCache(true)
                                .priority(Priority.HIGH);
                        RequestBuilder<Bitmap> requestBuilder = Glide
                                .with(context)
                                .asBitmap();
                        requestBuilder.load(file);
                        requestBuilder.apply(requestOptions).into(holder.imageView);
                    }
                } catch (Exception e) {

                }
                break;
            default:
                return;
        }
        // The border marks selection; clearing the background with 0 matters because recycled
        // holders may still carry a border from another row.
        if (isSelected(position)) {
            holder.container.setBackgroundResource(DrawableIds.border_creations);
        } else {
            holder.container.setBackgroundResource(0);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Every row is type 0; any other value would make onBindViewHolder return before setting
        // the selection border.
        return 0;
    }

    @Override
    public CreationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate the same item layout, so the flag does not change the view built.
        if (!useIndexMapping) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.rallarel.resources.LayoutResources2.my_creations_item, parent, false), listener);
        }
        switch (viewType) {
            default:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.rallarel.resources.LayoutResources2.my_creations_item, parent, false), listener);
        }
    }

    /**
     * Swaps both lists and rebinds every row; selected positions in SelectableAdapter are kept as
     * they were.
     */
    public void updateData(List<Integer> indices, List<String> items) {
        this.items = items;
        this.indices = indices;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {

        TextView dateText;
        ImageView imageView;
        RelativeLayout container;

        private final ViewHolder.ItemClickListener listener;

        public ViewHolder(View itemView, ViewHolder.ItemClickListener listener) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(com.rallarel.resources.ViewIds.date_time_text);
            imageView = (ImageView) itemView.findViewById(com.rallarel.resources.ViewIds.creation_iv);
            container=(RelativeLayout) itemView.findViewById(com.rallarel.resources.ViewIds.container_ll);
            this.listener = listener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the row is being removed,
         * and that value is passed on as is.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }



        @Override
        public boolean onLongClick(View v) {
            // The long press is consumed only when a listener exists and its handler returns true.
            return listener != null && listener.onItemLongClick(getAdapterPosition());
        }

        public interface  ItemClickListener {
            void onItemClick(int position);
            boolean onItemLongClick(int position);
        }
    }
}
