/*
 * Home screen with an images tab and a videos tab, fed by path lists in MediaLists that are
 * rebuilt each time the screen resumes. loadStatuses scans a ".Statuses" media folder on primary
 * external storage, or under one of four fixed storage roots when that folder is absent, and sorts
 * entries into image, video and combined lists. The static currentPage, written by
 * PageChangeListener, decides whether onResume rebuilds the pager adapter. On first launch a
 * preference flag schedules an intro dialog after 2000 ms, and the dialog sets the flag so the
 * intro is not scheduled again. Back navigation goes to MainActivity, after an interstitial when
 * one is loaded.
 */
package com.app.satussaver;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.FlipTransition;
import unnamed.MediaLists;
import unnamed.RecentImagesFragment;
import unnamed.RecentVideosFragment;
import unnamed.TabPagerAdapter;

public class HomeActivity extends BaseActivity{
	FragmentActivity host;
	TabPagerAdapter pagerAdapter;
    ViewPager viewPager;


	TabLayout tabLayout;
	/**
	 * currentPage is 1 while the videos tab is selected and 0 otherwise; it is static, so it
	 * outlives this activity instance. introShown holds the "id" preference read in onCreate.
	 */
	public static int currentPage   =   0, introShown   =   0;

	private RecentImagesFragment imagesFragment;
	private RecentVideosFragment videosFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		host=this;
		// Both fragments are created once per onCreate and are added again each time
		// setupViewPager runs.
		imagesFragment=new RecentImagesFragment();
		videosFragment=new RecentVideosFragment();

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		setupViewPager(viewPager);

		tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setSelectedTabIndicatorHeight(-1);

		adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		loadInterstitial();
        AdManager.init(this);

		// "id" in "MyPref" stays 0 until IntroDialogTask writes 1.
		introShown  =   getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getInt("id", 0);

		if (introShown  ==   0) {

			introHandler.postDelayed(new IntroDialogTask(), 2000);
		}
	}

	/** Holds the pending intro, which is dropped when this screen is destroyed before it shows. */
	private final Handler introHandler = new Handler();

	@Override
	protected void onDestroy() {
		// A null token removes every pending callback and message on this handler, including the
		// intro task.
		introHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void setupViewPager(ViewPager viewPager) {
		// Each call builds a new TabPagerAdapter around the same two fragment instances and
		// installs it together with a new page listener.
		pagerAdapter = new TabPagerAdapter(host.getSupportFragmentManager());
		pagerAdapter.addFragment(imagesFragment, "IMAGES");
		pagerAdapter.addFragment(videosFragment, "VIDEOS");

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lists are refreshed before the adapter is notified. Replacing the adapter starts the
		// pager again at its first page, so a full rebuild is done only when that page is already
		// shown.
		loadStatuses();

		pagerAdapter.notifyDataSetChanged();

		if (currentPage == 0) {
			setupViewPager(viewPager);
		}
	}
    private void loadStatuses() {
        MediaLists.init(this);

        // AdvFlag is reset to 0 on each resume, and commit writes it synchronously.
        MediaLists.editor.putInt("AdvFlag", 0);
        MediaLists.editor.commit();

        try {
            File root;
            String paths = "";
            root = new File(android.os.Environment.getExternalStorageDirectory().getPath()+"/WhatsApp/Media/.Statuses");
            if(root.exists()){
                // Each list is replaced with a new one before filling, so the result holds only
                // current entries; if list returns null, the loop throws into the catch below with
                // the lists left empty.
                String list[] = root.list();
                MediaLists.imagePaths= new ArrayList<>();
                MediaLists.videoPaths= new ArrayList<>();
                MediaLists.allPaths= new ArrayList<>();
                // Any name not ending in .png, .jpg or .jpeg, in any letter case, counts as a
                // video. Every entry also goes into allPaths.
                for (String name : list) {
                    if(name.toLowerCase().endsWith(".png") || name.toLowerCase().endsWith(".jpg") ||
                            name.toLowerCase().endsWith(".jpeg")){
                        MediaLists.imagePaths.add(android.os.Environment.
                                getExternalStorageDirectory().getPath()+"/WhatsApp/Media/.Statuses/"+ name);
                        MediaLists.allPaths.add(android.os.Environment.
                                getExternalStorageDirectory().getPath()+"/WhatsApp/Media/.Statuses/"+ name);
                    }else{
                        MediaLists.videoPaths.add(android.os.Environment.
                                getExternalStorageDirectory().getPath()+"/WhatsApp/Media/.Statuses/"+ name);
                        MediaLists.allPaths.add(android.os.Environment.
                                getExternalStorageDirectory().getPath()+"/WhatsApp/Media/.Statuses/"+ name);
                    }
                }
            }else{
                // Each existing root overwrites paths, so the last one found wins: sdcard0 over
                // usbcard1, over sdcard1, over extSdCard. With none, paths stays empty and the
                // folder checked is "/WhatsApp/Media/.Statuses" from the filesystem root. A found
                // root such as "/storage/sdcard0/" plus "/WhatsApp..." yields a doubled slash.
                if(new File("/storage/extSdCard/").exists()){
                    paths = "/storage/extSdCard/";
                }
                if(new File("/storage/sdcard1/").exists()){
                    paths = "/storage/sdcard1/";
                }
                if(new File("/storage/usbcard1/").exists()){
                    paths = "/storage/usbcard1/";
                }
                if(new File("/storage/sdcard0/").exists()){
                    paths = "/storage/sdcard0/";
                }
                root = new File(paths+"/WhatsApp/Media/.Statuses");
                // If this folder is also missing, the MediaLists lists are not reassigned and keep
                // their previous contents.
                if(root.exists()){
                    String list[] = root.list();
                    MediaLists.imagePaths= new ArrayList<>();
                    MediaLists.videoPaths= new ArrayList<>();
                    MediaLists.allPaths= new ArrayList<>();
                    for (String name : list) {
                        if(name.toLowerCase().endsWith(".png") || name.toLowerCase().endsWith(".jpg") ||
                                name.toLowerCase().endsWith(".jpeg")){
                            MediaLists.imagePaths.add(paths+
                                    "/WhatsApp/Media/.Statuses/"+ name);
                            MediaLists.allPaths.add(paths+
                                    "/WhatsApp/Media/.Statuses/"+ name);
                        }else{
                            MediaLists.videoPaths.add(paths+
                                    "/WhatsApp/Media/.Statuses/"+ name);
                            MediaLists.allPaths.add(paths+
                                    "/WhatsApp/Media/.Statuses/"+ name);
                        }
                    }
                }
            }
        }catch (Exception e){
        }
    }

	private com.google.android.gms.ads.InterstitialAd interstitialAd;
	private AdView adView;

	/**
	 * Replaces the interstitial with a freshly requested one; the back handler calls this again
	 * after an ad closes.
	 */
	public void loadInterstitial() {

		interstitialAd = new InterstitialAd(HomeActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

	}

	@Override
	public void onBackPressed() {
		// super is not called: MainActivity is started and this screen finishes, either directly
		// or from onAdClosed of the ad shown here.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					loadInterstitial();
					startActivity(new Intent(HomeActivity.this, MainActivity.class));
					new FlipTransition().flipOut(HomeActivity.this);
					finish();
				}
			});
		} else {
			startActivity(new Intent(HomeActivity.this, MainActivity.class));
			new FlipTransition().flipOut(HomeActivity.this);
			finish();
		}

	}


	/**
	 * Records the selected tab in currentPage so that onResume can tell whether a rebuild would
	 * move the pager.
	 */
	class PageChangeListener  implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}
		@Override
		public void onPageSelected(int position) {
			// Any page other than 1 counts as page 0.
			if (position==1) {
				currentPage   =   1;
			}else{
				currentPage   =   0;
			}
		}
		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}
	/**
	 * Runs once on the main thread after the 2000 ms delay, unless onDestroy removed it first.
	 */
	class IntroDialogTask implements Runnable{

		@Override
		public void run() {

			Dialog dialog   =   new Dialog(HomeActivity.this);
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			dialog.setContentView(R.layout.info);
			Button btnDialog    =   (Button)dialog.findViewById(R.id.downlaod);
			btnDialog.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
					// WhatsApp may not be installed
					if (launchIntent != null) {
						startActivity(launchIntent);
					}
					dialog.dismiss();
				}
			});
			dialog.show();

			// The flag is written when the dialog is shown, not when its button is pressed, so
			// closing the dialog in any way still counts as shown; apply writes in the background.
			SharedPreferences sharedPreferences =  getApplicationContext().getSharedPreferences("MyPref",
					MODE_PRIVATE);
			SharedPreferences.Editor editor =    sharedPreferences.edit();
			editor.putInt("id", 1);
			editor.apply();
		}
	}

}
