package com.rallarel.d.ads;

import android.app.Activity;

import com.rallarel.resources.StringResources;
import com.rallarel.imageLib.Activities.MainActivity;

/*
 * Loads interstitial ads unless the app is the pro version or ads are disabled.
 *
 * usage:
 *
 * if(MainActivity.adHolder==null){
 * MainActivity.adHolder=new AdGate(this);
 * }
 * MainActivity.adHolder.requestAd(showAfterClose);
 */



public class AdGate {

	public InterstitialAdLoader interstitialLoader=null;
	private Activity activity=null;
	public AdGate(Activity activity){
		this.activity=activity;
	
	}
	/// preload IntersitialAd
		public void requestAd(boolean show){
			try {
					String isPro=activity.getResources().getString(StringResources.is_pro);
					if(isPro.equals("yes")||isPro.equals("Yes")){
						MainActivity.adsDisabled=true;
					}
					if(!MainActivity.adsDisabled){
						interstitialLoader=new InterstitialAdLoader(activity);
						interstitialLoader.loadInterstitial(show);
					}
			} catch (Exception e) {
				if(MainActivity.debugMode)e.printStackTrace();
			}
		}
		
	
}
