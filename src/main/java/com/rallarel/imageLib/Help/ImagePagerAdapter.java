/*
 * Pager adapter that makes one page per drawable resource id in the list, each page inflated from
 * a layout holding a single ImageView. The page view itself serves as the pager's key object.
 */
package com.rallarel.imageLib.Help;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    private ArrayList<Integer> images;
    private LayoutInflater inflater;

    public ImagePagerAdapter(Context context, ArrayList<Integer> images) {
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    // Removes the page view from the pager
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem for this position.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(LayoutResources2.slidingimages_layout, view, false);

        ImageView imageView = (ImageView) imageLayout.findViewById(ViewIds.image);


        imageView.setImageResource(images.get(position));
        // The page is added to the container at index 0 and returned as its own key.
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity with the view returned from instantiateItem.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No state is saved, and restoreState ignores whatever it is given.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
