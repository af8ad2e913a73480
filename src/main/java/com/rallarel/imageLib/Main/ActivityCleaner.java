package com.rallarel.imageLib.Main;

import com.rallarel.imageLib.Activities.MainActivity;

/**
 * Clears references held by the main activity.
 */
public class ActivityCleaner {

	public ActivityCleaner(MainActivity context) {

	}

	/**
	 * Clears the selected sticker
	 */
	public void clearActivity () {

		MainActivity.selectedSticker = null;


	}
	public void detach () {
	}

}
