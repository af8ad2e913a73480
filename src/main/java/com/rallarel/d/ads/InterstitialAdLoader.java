/*
 * Loads AdMob interstitial ads and reacts to their events. loadInterstitial always builds a new
 * InterstitialAd and request. reloadInterstitial builds them only if none exist, and otherwise
 * reloads the existing ad with the stored request; both methods skip loading when ads are disabled
 * or the network check fails. One shared listener retries failed loads after a delay and requests
 * again after a close. Both go through MainActivity.adHolder, which builds a new loader instead of
 * reusing this one. No method here calls show on the ad.
 */
package com.rallarel.d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rallarel.resources.StringResources;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.imageLib.Main.NetworkChecker;

public class InterstitialAdLoader {
	public InterstitialAd interstitial;
	private AdRequest adRequest;
	/**
	 * Static, so clicks are counted across all loader instances for the life of the process.
	 */
	public static int clickCount = 0;
	/**
	 * Sixty seconds between a failed load and the next request.
	 */
	private static final long RETRY_DELAY_MS = 60000;
	private Activity activity=null;
	/**
	 * Set by loadInterstitial and cleared in onAdClosed, so one close triggers at most one
	 * follow-up request.
	 */
	private boolean showAfterClose=false;
	public InterstitialAdLoader(Activity activity){
		this.activity=activity;
		
	}
	/// preload IntersitialAd
	public void reloadInterstitial(){
		try {
			if(!MainActivity.adsDisabled){
				if(interstitial==null){
					interstitial = new InterstitialAd(activity);
					interstitial.setAdUnitId(activity.getResources().getString(StringResources.admob_id));
				
				  adRequest = new AdRequest.Builder().build();
				interstitial.setAdListener(adListener);
				NetworkChecker networkChecker = new NetworkChecker();
				if(networkChecker.isNetworkConnected(activity, 0)){
				interstitial.loadAd(adRequest);
				}
				}else{
				NetworkChecker networkChecker = new NetworkChecker();
				// Needs the stored request, which exists only after this method or
				// loadInterstitial has built one; when offline, nothing is loaded and nothing here
				// retries.
				if(adRequest != null && networkChecker.isNetworkConnected(activity, 0)){
				interstitial.loadAd(adRequest);
				}
				}
			}
		} catch (Exception e) {
			if(MainActivity.debugMode)e.printStackTrace();
		}
		
	}
	
	public void loadInterstitial(boolean show){
		try {
			if(!MainActivity.adsDisabled){
				showAfterClose=show;
				interstitial = new InterstitialAd(activity);
				interstitial.setAdUnitId(activity.getResources().getString(StringResources.admob_id));
				
				  adRequest = new AdRequest.Builder().build();
				interstitial.setAdListener(adListener);
				NetworkChecker networkChecker = new NetworkChecker();
				if(networkChecker.isNetworkConnected(activity, 0)){
				interstitial.loadAd(adRequest);
				}
				
			}
		} catch (Exception e) {
			if(MainActivity.debugMode)e.printStackTrace();
		}
	}
	private AdListener adListener = new AdListener() {

		    @Override
		    public void onAdFailedToLoad(int errorCode) {
		        // Code to be executed when an ad request fails.
				try {
						if (MainActivity.debugMode)
							Log.i("Info : ", "AdmobAdInterstitialr-> onAdFailedToLoad(int errorCode) ,errorCode: " + errorCode);
						// ask again after a pause, not at once: with no ad to give, each request fails at once
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								if(MainActivity.adHolder==null){
									MainActivity.adHolder=new AdGate(activity);	
								}
								// The flag is read when the delay ends, not when the load failed.
								MainActivity.adHolder.requestAd(showAfterClose);
							}
						}, RETRY_DELAY_MS);
				} catch (Exception e) {
					if(MainActivity.debugMode) e.printStackTrace();
				}
		    }

		    @Override
		    public void onAdOpened() {
		    	try {
		    	
				if (MainActivity.debugMode)
					Log.i("Info : ", "AdmobAdInterstitial-> onAdOpened()");
		    	} catch (Exception e) {
		    		if(MainActivity.debugMode) e.printStackTrace();
		    	}
		        // Code to be executed when the ad is displayed.
		    }

		    @Override
		    public void onAdClicked() {
		        // Disable ads after the third click.
		    	try {
		    	
			if (MainActivity.debugMode)
				Log.i("Info : ", "AdmobAdBanner-> onAdClicked()");
			// Pre-increment: the third click brings the count to 3 and disables ads, after which
			// AdGate.requestAd and both load methods do nothing.
			if(++clickCount>=3){
				MainActivity.adsDisabled=true;
			}
		    	} catch (Exception e) {
		    		if(MainActivity.debugMode) e.printStackTrace();
		    	}
		    }
		    
		    @Override
		    public void onAdLeftApplication() {
		        // Code to be executed when the user has left the app.
		    	try {
		    	
		    			if (MainActivity.debugMode)
		    				Log.i("Info : ", "AdmobAdInterstitial-> onAdLeftApplication()");
		    	} catch (Exception e) {
		    		if(MainActivity.debugMode) e.printStackTrace();
		    	}
		    }

		    @Override
		    public void onAdClosed() {
		    	
		        
				try {
						if (MainActivity.debugMode)
							Log.i("Info : ", "AdmobAdInterstitial-> onAdClosed()");
						if(showAfterClose){
							// Cleared before the request so that the new load carries false and a
							// later close does not chain another request.
							showAfterClose=false;
							
							if(MainActivity.adHolder==null){
								MainActivity.adHolder=new AdGate(activity);	
							}
							MainActivity.adHolder.requestAd(showAfterClose);
						}
					
				} catch (Exception e) {
					if(MainActivity.debugMode) e.printStackTrace();
				}
		    }
		    

	};
}
