/*
 * Static entry point that connects the game's activity to its ad, promotion, Flurry analytics and
 * Facebook services. applicationInit passes the package name to the native library and runs the
 * app and ad initializers. init stores the activity and sets up ads, promotions, Flurry and
 * Facebook, and start begins ads and posts a UI task. The lifecycle methods forward to AdManager,
 * and onStart and onStop also open and close a Flurry session once Flurry has started. init has to
 * run before start, onStart or onStop, because those use mActivity.
 */
package com.evreNix;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;

import unnamed.AdEventListener;
import unnamed.AdInitializer;
import unnamed.AdManager;
import unnamed.AppInitializer;
import unnamed.PromotionManager;
import unnamed.UiUpdateTask;

public class FyEvreNix {
    public static Activity mActivity = null;
    public static boolean flurryStarted = false;
	public static boolean adsEnabled;
	
	static {
		// Loaded when the class initializes, so nativeInit can be called by the time
		// applicationInit runs.
		System.loadLibrary("cc");
	}
     
    public static void applicationInit(Context context)
    {
        nativeInit(context.getPackageName());
        AppInitializer.init(context);
    	AdInitializer.init(context);
    }
    
    public static void init(Activity act, RelativeLayout layout) {
    	mActivity = act;        
        
    	// Ad Init
    	AdManager.initAds(act, layout, true, new AdEventListener());
    	
    	// Promotion Init
    	PromotionManager.getInstance().init(act, null);
    	AppInitializer.initPromotion(act);
	
        // Flurry Init
        try{
	        ApplicationInfo applicationInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(),
	                PackageManager.GET_META_DATA);
	        // The Flurry key comes from the manifest meta-data "Flurry_key". If the lookup or init
	        // throws, the exception is swallowed and flurryStarted stays false, so onStart and
	        // onStop skip the Flurry session calls.
	        String apikey = applicationInfo.metaData.getString("Flurry_key");
	        FlurryAgent.init(mActivity, apikey);
	        flurryStarted = true;
        }
        catch(Exception e){

        }

        FacebookSdk.sdkInitialize(act.getApplicationContext());
    }
	
	public static void start() {
		AdManager.start();
        mActivity.runOnUiThread(new UiUpdateTask());
	}

	public static void showInterstitialAd() {
		AdManager.showInterstitial();
	}

	public static void showBannerBottom() {
		AdManager.showBanner("bottom");
	}

    public static void onStart() {
    	AdManager.onStart();
        if (flurryStarted)
            FlurryAgent.onStartSession(mActivity);
    }

    public static void onStop() {
    	AdManager.onStop();
        if (flurryStarted)
            FlurryAgent.onEndSession(mActivity);
    }

    public static void onPause() {
        AdManager.onPause();
    }

    public static void onResume() {
    	AdManager.onResume();
    }

    public static void onDestroy(){
        AdManager.onDestroy();
    }

    public static native void nativeInit(String packageName);
}
