/*
 * Shows CardDesign thumbnails in a RecyclerView, choosing the image source by designKey and by
 * each design's logo string. With "MY_DESIGN_KEY", a logo containing "thumb" is loaded as an image
 * file, and one containing "raw" is a URI whose path names a Java-serialized ImageHolder whose
 * byte array Glide decodes. With any other key, the logo is a drawable resource name resolved in
 * the app package. Both branches then set the container border from SelectableAdapter's selection,
 * and the view holder forwards taps and long presses, with the adapter position, to
 * DesignClickListener.
 */
package com.rallarel.imageLib.creations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.rallarel.resources.DrawableIds;
import com.rallarel.storage.CardDesign;
import com.rallarel.storage.ImageHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;

public class DesignsAdapter extends SelectableAdapter<DesignsAdapter.DesignViewHolder> {
    /**
     * Held by reference; row count and binding read it directly, so outside changes to it need a
     * notify call on the adapter.
     */
    private final List<CardDesign> designs;
    DesignViewHolder.DesignClickListener listener;
    Context context;
    /**
     * Compared against "MY_DESIGN_KEY" on every bind outside any try block, so it must not be
     * null.
     */
    String designKey;

    public DesignsAdapter(Context context, MyDesignsFragment myDesignsFragment, DesignViewHolder.DesignClickListener listener, List<CardDesign> designs, String designKey, int designSize, int titleSize) {
        this.listener = listener;
        this.designs = designs;
        this.context = context;
        this.designKey = designKey;
    }

    /**
     * Returns null when the file is missing, unreadable or holds an unknown class, after printing
     * the stack trace; an object of another type makes the cast throw instead.
     */
    private ImageHolder readDesign(String designPath) {
        ImageHolder imageHolder = null;
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File(designPath)))) {
            imageHolder = (ImageHolder) ois.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return imageHolder;
    }

    @Override
    public void onBindViewHolder(DesignViewHolder holder, int position) {
        ViewGroup.LayoutParams imageViewParams = holder.imageView.getLayoutParams();
        // Gives the image view the container's layout height so the thumbnail fills the cell's
        // height.
        imageViewParams.height = holder.imageContainer.getLayoutParams().height;
        // Positions past the end of designs bind nothing and leave the recycled views unchanged.
        if (designs.size() > position) {
            CardDesign design = designs.get(position);
            if (designKey.equals("MY_DESIGN_KEY")) {
                try {
                    // "thumb" is tested first, so a logo containing both words, such as
                    // ".../raw/a_thumb.png", takes the file path.
                    if (design.getLogo().toString().contains("thumb")) {
                        File local = new File(design.getLogo()).getAbsoluteFile();
                        if (local != null) {
                            RequestOptions imageOptions = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(DrawableIds.app_icon)
                                    .error(DrawableIds.app_icon)
                                    .dontAnimate()
                                    .skipMemoryCache(true)
                                    .priority(Priority.HIGH);
                            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
                            requestBuilder.load(local);
                            requestBuilder.apply(imageOptions).into(holder.imageView);
                        }
                    } else if (design.getLogo().toString().contains("raw")) {
                        String designPath = Uri.parse(design.getLogo()).getPath();
                        ImageHolder imageHolder = this.readDesign(designPath);
                        // a missing design throws here and falls back to the app icon below
                        byte[] imgBytesById = imageHolder.data;

                        // Null image bytes skip loading and leave the previous image in place.
                        if (imgBytesById != null) {
                            RequestOptions imageOptions = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(DrawableIds.app_icon)
                                    .error(DrawableIds.app_icon)
                                    .dontAnimate()
                                    .skipMemoryCache(true)
                                    .priority(Priority.HIGH);
                            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
                            requestBuilder.load(imgBytesById).apply(imageOptions).into(holder.imageView);
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    holder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.app_icon));
                }

                try {
                    // Recycled holders may still carry another row's border, so the background is
                    // reset to 0 when the row is not selected.
                    if (isSelected(position)) {
                        holder.imageContainer.setBackgroundResource(DrawableIds.border_creations);
                    } else {
                        holder.imageContainer.setBackgroundResource(0);
                    }
                } catch (Exception e) {
                }
            } else {
                // Looks up a drawable whose name is the logo string, for example "card_blue";
                // getIdentifier returns 0 when the app package has no such drawable.
                Integer resId = context.getResources().getIdentifier(design.getLogo(), "drawable", context.getPackageName());
                if (resId != null) {
                    RequestOptions imageOptions = new RequestOptions()
                            .centerCrop()
                            .placeholder(DrawableIds.app_icon)
                            .error(DrawableIds.app_icon)
                            .dontAnimate()
                            .skipMemoryCache(true)
                            .priority(Priority.HIGH);
                    Glide.with(context)
                            .asBitmap()
                            .load(resId)
                            .apply(imageOptions)
                            .into(holder.imageView);

                }
                try {
                    if (isSelected(position)) {
                        holder.imageContainer.setBackgroundResource(DrawableIds.border_creations);
                    } else {
                        holder.imageContainer.setBackgroundResource(0);
                    }
                } catch (Exception e) {
                }

            }
        }
    }

    @Override
    public DesignsAdapter.DesignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 0, the default from RecyclerView.Adapter, builds a holder; any other type
        // returns null.
        switch (viewType) {
            case 0:
                return new DesignsAdapter.DesignViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.rallarel.resources.LayoutResources2.my_designs_thumb_item, parent, false), listener);
        }
        return null;
    }


    @Override
    public int getItemCount() {
        return designs.size();
    }


    /**
     * Finds the image container and image view once by id and registers itself for taps and long
     * presses on the whole item view.
     */
    static class DesignViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        RelativeLayout imageContainer;
        ImageView imageView;


        private final DesignViewHolder.DesignClickListener listener;

        public DesignViewHolder(View itemView, DesignViewHolder.DesignClickListener listener) {
            super(itemView);
            imageContainer = (RelativeLayout) itemView.findViewById(com.rallarel.resources.ViewIds.relative_layout_image);
            imageView = (ImageView) itemView.findViewById(com.rallarel.resources.ViewIds.image);
            this.listener = listener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed, and that value reaches the listener unchanged.
                listener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Consumes the long press only when a listener exists and it returns true.
            return listener != null && listener.onItemLongClick(getAdapterPosition());
        }

        public interface DesignClickListener {
            void onItemClick(int position);
            boolean onItemLongClick(int position);
        }
    }
}
