/*
 * Lists the image files in one asset folder and shows each as a thumbnail in a grid. The
 * constructor chooses the folder from the category code: 99 uses cards/<folder>, 98 uses
 * stamps/<folder> and 97 uses stickers. onBindViewHolder loads each file through Glide from an
 * android_asset URI. A tap puts the item position and folder name into the host Activity's result
 * and finishes it, so the context passed in must be an Activity.
 */
package com.rallarel.imageLib.imageCategories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rallarel.resources.AnimResources;
import com.rallarel.resources.DrawableIds;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;

import java.io.File;
import java.io.IOException;

public class ImageCategoryAdapter extends RecyclerView.Adapter<ImageCategoryAdapter.CategoryViewHolder> {
    private int categoryCode;
    private Context context;
    /**
     * Stays 0 when the code is not 97, 98 or 99 or when listing throws, so onBindViewHolder is
     * never called and a null items array is never read.
     */
    private int itemCount;
    private String folderName;
    public String[] items;

    public ImageCategoryAdapter(Context context, int categoryCode,String folderName) {
        this.context = context;
        LayoutInflater.from(context);
        this.categoryCode = categoryCode;
        this.folderName=folderName;
        if (categoryCode == 99) {
            try {
                // Codes 99 and 98 go through listAssetNames, which picks the "cards" or "stamps"
                // root from the same code.
                items = listAssetNames(folderName);
                itemCount = items.length;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if (categoryCode == 98) {
            try {
                items = listAssetNames(folderName);
                itemCount = items.length;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if (categoryCode == 97) {
            try {
                items = context.getAssets().list("stickers");
                itemCount = items.length;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns an empty array when listing fails or the code is neither 99 nor 98, so callers get a
     * length of 0 rather than null in those cases.
     */
    private String[] listAssetNames(String folderName) {
        String[] assetNames = new String[0];
        try {
            if (categoryCode == 99) {
                assetNames = context.getAssets().list("cards" + File.separator + folderName);
            } else if (categoryCode == 98) {
                assetNames = context.getAssets().list("stamps" + File.separator + folderName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return assetNames;
    }
    @Override
    public long getItemId(int i) {
        // Uses the position as the item id, since the list of names does not change after
        // construction.
        return i;
    }
    @Override
    public int getItemCount() {
        return itemCount;
    }
    @Override
    public void onBindViewHolder(CategoryViewHolder cardViewHolder, int i) {
        // Every thumbnail is decoded at 200 by 200 pixels, whatever the cell size is.
        loadImage(cardViewHolder.imageView, folderName,  items[i], 200, 200);
    }
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(viewGroup.getContext()).inflate(LayoutResources2.category_item_image, viewGroup, false);
        CategoryViewHolder holder = new CategoryViewHolder(view);
        // These calls act on the parent RecyclerView, not on the new item view: the parent gets
        // the view type as its id and is made non-focusable.
        viewGroup.setId(i);
        viewGroup.setFocusable(false);
        viewGroup.setFocusableInTouchMode(false);
        return holder;
    }

    private void loadImage(AppCompatImageView  image, String folderName,String name, int width, int height) {
        try {
            String strImage = "";
            if (categoryCode == 99) {
                strImage = "cards" + File.separator + folderName + File.separator + name;
            } else if (categoryCode == 98) {
                strImage = "stamps" + File.separator + folderName + File.separator + name;
            } else if (categoryCode == 97) {
                strImage = "stickers" + File.separator + name;
            }
            RequestOptions  imageOptions = new RequestOptions();
            imageOptions = imageOptions.centerCrop().override(width, height);
            // Shows the app icon while the image loads and in place of any image that fails to
            // load.
            imageOptions.placeholder(DrawableIds.app_icon);
            imageOptions.error(DrawableIds.app_icon);
            imageOptions.dontAnimate();
            imageOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            imageOptions.priority(Priority.HIGH);

            Glide.with(context).load(Uri.parse("file:///android_asset/" + strImage)).apply(imageOptions).into(image);
        } catch (Exception e) {
            // image loading failures are ignored
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView imageView;
        RelativeLayout itemLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            imageView = (AppCompatImageView) itemView.findViewById(ViewIds.picture);
            itemLayout = (RelativeLayout) itemView.findViewById(ViewIds.layItem);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the index into items, so the caller can find the chosen file
                    // from the folder name and this index.
                    int adptClick = getAdapterPosition();
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("id", adptClick);
                    returnIntent.putExtra("category", ImageCategoryAdapter.this.folderName);
                    ((Activity) context).setResult(Activity.RESULT_OK, returnIntent);
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition( AnimResources.fadein,  AnimResources.zoomout_activity);
                }
            });
        }
    }
}
