/*
 * Shows saved cards as square thumbnails with delete and edit buttons, and passes the tapped row's
 * position to listeners the caller registers. The screen size is read once in the constructor, and
 * every card is sized from its first value. The card list is held by reference, so rows follow
 * whatever that list contains when getView runs.
 */
package com.rallarel.d.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.ViewIds;
import com.rallarel.model.CardItem;
import com.rallarel.utils.BitmapUtils;
import com.rallarel.utils.ScreenUtils;

import java.util.ArrayList;

public class SavedCardAdapter extends BaseAdapter {


	private ArrayList<CardItem> cards;
	
	private LayoutInflater inflater;
	private DeleteListener deleteListener;
	private EditListener editListener;
	int[] screenSize;
	Activity activity;

	public SavedCardAdapter(Activity activity,String folder, ArrayList<CardItem> files) {
		this.activity=activity;
		ScreenUtils screenUtils=new ScreenUtils();
		screenSize=screenUtils.getScreenSize(activity);
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.cards=files;
	}

	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener=deleteListener;
	}
	public void setEditListener(EditListener editListener) {
		this.editListener=editListener;
	}
	/**
	 * The adapter only reports the position; any change to the list is left to the implementer.
	 */
	public interface DeleteListener {
		public abstract void onDelete(int position);
	}
	public interface EditListener {
		public abstract void onEdit(int position);
	}

	public int getCount() {
		// A null list yields zero rows instead of an exception.
		return cards==null?0:cards.size();
	}

	public Object getItem(int pos) {
		
		
		return null;
	}

	public long getItemId(int pos) {
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CardViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(LayoutResources2.saved_card_layout, null);
			viewHolder = new CardViewHolder();
			viewHolder.cardLayout = (RelativeLayout) convertView.findViewById(ViewIds.relative_layout_card);
			viewHolder.thumbnail = (ImageView) convertView.findViewById(ViewIds.card_thumbnail);
			viewHolder.deleteButton = (ImageView) convertView.findViewById(ViewIds.delete_button);
			viewHolder.editButton = (ImageView) convertView.findViewById(ViewIds.edit_button);
			convertView.setTag(viewHolder);
		}
		// Read after the branch so that fresh and recycled views both end up with their holder.
		viewHolder = (CardViewHolder) convertView.getTag();
		if (cards.size() > 0) {
			try {
				// The thumbnail is decoded on every bind, and the card is then sized to half the
				// first screen value on both sides: with 1080 it becomes 540 by 540. If decoding
				// or sizing throws, the error is printed and a recycled view keeps its previous
				// image.
				viewHolder.thumbnail.setImageBitmap(BitmapUtils.decodeBitmap(cards.get(position).thumbnail));
				//preload thumbnail
				viewHolder.cardLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenSize[0] * 50 / 100, screenSize[0] * 50 / 100));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Listeners are replaced on every bind so the captured position matches the row now shown;
		// the null check runs at click time, so listeners set after binding still take effect.
		viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (SavedCardAdapter.this.deleteListener != null) {
					SavedCardAdapter.this.deleteListener.onDelete(position);
				}
			}
		});
		viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (SavedCardAdapter.this.editListener != null) {
					SavedCardAdapter.this.editListener.onEdit(position);
				}
			}
		});
		return convertView;
	}

	static class CardViewHolder {
		 RelativeLayout cardLayout;
		 ImageView thumbnail;
		 ImageView deleteButton;
		 ImageView editButton;
	}

}
