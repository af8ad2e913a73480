/*
 * Feeds a draggable layer list in which each row stands for one view on the editing canvas, given
 * as a pair of a stable id and the view itself. onCreateViewHolder inflates the row layout passed
 * to the constructor, and LayerViewHolder finds the thumbnail, text preview and lock button in it.
 * onBindViewHolder renders the layer view into bitmaps for the row's previews and wires the lock
 * button to toggle whether that layer accepts touch. Only ResizableStickerView and AutofitTextRel
 * layers get previews and a lock icon.
 */
package com.rallarel.imageLib.Main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.rallarel.resources.DrawableIds;
import com.rallarel.resources.ViewIds;
import com.rallarel.sticker_text_control.view.DimensionUtils;
import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

public class LayerListAdapter extends DragItemAdapter<Pair<Long, View>, LayerListAdapter.LayerViewHolder> {


    /**
     * Kept as fields because the holder constructor passes the handle id and long-press flag on to
     * the drag library's ViewHolder.
     */
    private int itemLayoutId;
    private int handleId;
    private boolean dragOnLongPress;
    Activity activity;

    public LayerListAdapter(Activity activity, ArrayList<Pair<Long, View>> list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        itemLayoutId = layoutId;
        handleId = grabHandleId;
        this.activity = activity;
        this.dragOnLongPress = dragOnLongPress;
        setItemList(list);
    }

    @Override
    public long getUniqueItemId(int position) {
        // The Long in each pair serves as the row's unique id while rows are dragged.
        return mItemList.get(position).first;
    }

    @Override
    public void onBindViewHolder(LayerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The bound view is the live layer on the canvas, so the previews show its current drawn
        // state.
        View view = mItemList.get(position).second;
        try {
            if (view instanceof ResizableStickerView) {
                // The sticker's image is its child at index 1. It is drawn at full view size and
                // then cropped to the area the drawable actually covers.
                View viewImage = ((ResizableStickerView) view).getChildAt(1);
                Bitmap viewBit = Bitmap.createBitmap(viewImage.getWidth(), viewImage.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(viewBit);
                viewImage.draw(canvas);
                float[] matrixValues = new float[9];
                ((ImageView) viewImage).getImageMatrix().getValues(matrixValues);
                float scaleX = matrixValues[Matrix.MSCALE_X];
                float scaleY = matrixValues[Matrix.MSCALE_Y];
                Drawable d = ((ImageView) viewImage).getDrawable();
                int origW = d.getIntrinsicWidth();
                int origH = d.getIntrinsicHeight();
                // The displayed drawable size is its intrinsic size times the image matrix scale.
                // Example: in a 400x400 view, a 200x100 drawable at scale 1.5 covers 300x150, so
                // the crop starts at ((400-300)/2, (400-150)/2) = (50, 125). This assumes the
                // image sits centered in the view.
                final int widthActual = Math.round(origW * scaleX);
                final int heightActual = Math.round(origH * scaleY);
                if (viewBit != null) {
                    holder.thumbnail.setImageBitmap(Bitmap.createBitmap(viewBit, (viewBit.getWidth() - widthActual) / 2, (viewBit.getHeight() - heightActual) / 2, (int) widthActual, (int) heightActual));
                }
                // The thumbnail copies the sticker's Y rotation, so a mirrored sticker shows
                // mirrored.
                holder.thumbnail.setRotationY(viewImage.getRotationY());
                holder.thumbnail.setTag(mItemList.get(position));
                holder.thumbnail.setAlpha((float) 1);
                // Cleared so that a recycled row which last showed a text layer does not keep its
                // text preview.
                holder.autoFitPreview.setImageBitmap(null);
            }
            if (view instanceof AutofitTextRel) {
                //keep only if you want a background color
                if (((AutofitTextRel) view).getTextInfo().getBgColor() != 0) {
                    Bitmap viewBit = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(viewBit);
                    canvas.drawColor(((AutofitTextRel) view).getTextInfo().getBgColor());
                    holder.thumbnail.setImageBitmap(viewBit);
                    holder.thumbnail.setAlpha(((AutofitTextRel) view).getTextInfo().getBgAlpha() / (float) 255);
                } else {
                    //keep only if you want a background pattern
                    if (((AutofitTextRel) view).getTextInfo().getBgDrawable().equals("0")) {
                        holder.thumbnail.setImageBitmap(null);
                        holder.thumbnail.setAlpha((float) 1);
                    } else {
                        Bitmap decodedByte = DimensionUtils.createTiledBitmap(activity, activity.getResources().getIdentifier(((AutofitTextRel) view).getTextInfo().getBgDrawable(), "drawable", activity.getPackageName()),
                                150, 150);
                        holder.thumbnail.setImageBitmap(decodedByte);
                        holder.thumbnail.setAlpha(((AutofitTextRel) view).getTextInfo().getBgAlpha() / (float) 255);
                    }
                }

                // The text itself is the child at index 2, drawn at its own size into the second
                // preview.
                View autofitView = ((AutofitTextRel) view).getChildAt(2);
                Bitmap autofitBit = Bitmap.createBitmap(autofitView.getWidth(), autofitView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(autofitBit);
                autofitView.draw(canvas);
                holder.autoFitPreview.setImageBitmap(autofitBit);
            }
        } catch (Exception e) {
            // A failure while rendering only prints the stack trace; the lock icon and listener
            // below are still set.
            e.printStackTrace();
        }


        // The icon shows the current state: unlock while the layer accepts touch, lock while it
        // does not.
        if (view instanceof ResizableStickerView) {
            if (((ResizableStickerView) view).isTouchEnabled) {
                holder.lockButton.setImageResource(DrawableIds.ic_unlock);
            } else {
                holder.lockButton.setImageResource(DrawableIds.ic_lock);
            }
        }
        if (view instanceof AutofitTextRel) {
            if (((AutofitTextRel) view).isTouchEnabled) {
                holder.lockButton.setImageResource(DrawableIds.ic_unlock);
            } else {
                holder.lockButton.setImageResource(DrawableIds.ic_lock);
            }
        }
        // A new listener is attached on every bind, so a recycled holder always acts on the view
        // bound last. The flag takes setTouchEnabled's return value, while the icon follows the
        // requested state.
        holder.lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view instanceof ResizableStickerView) {
                    if (((ResizableStickerView) view).isTouchEnabled) {
                        ((ResizableStickerView) view).isTouchEnabled = ((ResizableStickerView) view).setTouchEnabled(false);
                        holder.lockButton.setImageResource(DrawableIds.ic_lock);
                    } else {
                        ((ResizableStickerView) view).isTouchEnabled = ((ResizableStickerView) view).setTouchEnabled(true);
                        holder.lockButton.setImageResource(DrawableIds.ic_unlock);
                    }
                }
                if (view instanceof AutofitTextRel) {
                    if (((AutofitTextRel) view).isTouchEnabled) {
                        ((AutofitTextRel) view).isTouchEnabled = ((AutofitTextRel) view).setTouchEnabled(false);
                        holder.lockButton.setImageResource(DrawableIds.ic_lock);
                    } else {
                        ((AutofitTextRel) view).isTouchEnabled = ((AutofitTextRel) view).setTouchEnabled(true);
                        holder.lockButton.setImageResource(DrawableIds.ic_unlock);
                    }
                }
            }
        });
    }

    @Override
    public LayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's layout params but not attached, because the list adds the row
        // itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        return new LayerViewHolder(view);
    }

    class LayerViewHolder extends DragItemAdapter.ViewHolder {
        TextView textView;
        ImageView thumbnail, autoFitPreview;

        ImageView lockButton;

        LayerViewHolder(final View itemView) {
            // The handle id and long-press flag tell the drag library where a drag may start and
            // whether a long press starts it.
            super(itemView, handleId, dragOnLongPress);
            textView = (TextView) itemView.findViewById(ViewIds.text);
            thumbnail = (ImageView) itemView.findViewById(ViewIds.image1);
            autoFitPreview = (ImageView) itemView.findViewById(ViewIds.auto_fit_edit_text);
            lockButton = (ImageView) itemView.findViewById(ViewIds.lock_iv);
        }

        @Override
        public void onItemClicked(View view) {

        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Returning true consumes the long click.
            return true;
        }
    }
}
