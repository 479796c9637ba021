/*
 * Hosts an "Images" tab and a "Videos" tab in a ViewPager, with back, share and rate buttons, a
 * banner ad and an interstitial ad. onCreate creates both fragments and hands them to
 * TabPagerAdapter, then links the tab strip to the pager. Each onResume rescans the hidden
 * .Statuses media folder into the shared MediaLists path lists, looking first under external
 * storage and then under a few fixed mount points. Leaving through the back key or the back button
 * opens MainActivity, after the interstitial when one has loaded.
 */
package com.app.satussaver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.FlipTransition;
import unnamed.ImagesFragment;
import unnamed.MediaLists;
import unnamed.TabPagerAdapter;
import unnamed.VideosFragment;

public class SaveStatusActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout backButton, shareButton, rateButton;
    ViewPager viewPager;
    TabPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    FragmentActivity activity;
    /**
     * Both fragments are created once in onCreate before setupViewPager runs, because that method
     * adds these fields to the adapter and needs them non-null.
     */
    private ImagesFragment imagesFragment;
    private VideosFragment videosFragment;
    private AdView adView;
    /**
     * Replaced by a new instance on each loadInterstitialAd call; onBackPressed always checks
     * whichever instance is current.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_status);

        activity = this;
        backButton = (RelativeLayout) findViewById(R.id.btnBack);
        rateButton = (RelativeLayout) findViewById(R.id.btnRateus);
        shareButton = (RelativeLayout) findViewById(R.id.btnShare);


        // These must exist before setupViewPager below, which reads both fields.
        imagesFragment = new ImagesFragment();
        videosFragment = new VideosFragment();
        // Get the ViewPager and set it's PagerAdapter so that it can display items
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        // Give the TabLayout the ViewPager
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The pager already has its adapter from setupViewPager, which this call relies on to
        // build the tabs.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorHeight(-1);


        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView.loadAd(adRequest1);

        // Loading starts early so the ad has time to become ready before the user backs out.
        loadInterstitialAd();

        AdManager.init(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;

            // Shares a plain-text store link built from this app's package name, offered through a
            // chooser.
            case R.id.btnShare:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
                intent.putExtra(Intent.EXTRA_TEXT, "\nTry This.\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n");
                startActivity(Intent.createChooser(intent, "choose one"));
                break;
            case R.id.btnRateus:
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                // The market scheme needs an installed app that handles it. With none, the store's
                // web page opens instead.
                intent1.setData(Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
        }
    }

    /**
     * Registers the images fragment first and the videos fragment second with their tab titles,
     * then attaches the adapter and an empty page listener.
     */
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(activity.getSupportFragmentManager());
        pagerAdapter.addFragment(imagesFragment, "Images");
        pagerAdapter.addFragment(videosFragment, "Videos");
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Rebuilds MediaLists.imagePaths, videoPaths and allPaths from the status folder, first under
     * the external storage root and otherwise under a fallback mount. The lists are replaced only
     * when a folder exists, so with no folder the previous lists stay as they were. The "AdvFlag"
     * int is reset to 0 and committed on every call.
     */
    private void loadStatuses() {
        String backupPath = "";
        MediaLists.init(SaveStatusActivity.this);
        MediaLists.editor.putInt("AdvFlag", 0);
        MediaLists.editor.commit();
        try {

            // Primary location is the hidden .Statuses folder under the external storage root.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses");
            if (file.exists()) {
                // list() gives bare names, so each one is joined back onto the folder path. It
                // returns null on a read error; the loop then throws before the lists are
                // replaced, and the catch below leaves the old lists untouched.
                String[] filenamearray = file.list();
                MediaLists.imagePaths = new ArrayList<String>();
                MediaLists.videoPaths = new ArrayList<String>();
                MediaLists.allPaths = new ArrayList<String>();
                for (String imagePath : filenamearray) {
                    // Anything not ending in .png, .jpg or .jpeg, in any letter case, counts as a
                    // video: "a.JPG" goes to imagePaths, while "b.mp4" or any other name goes to
                    // videoPaths. Every name also goes to allPaths, in listing order.
                    if (!imagePath.toLowerCase().endsWith(".png") && !imagePath.toLowerCase().endsWith(".jpg") && !imagePath.toLowerCase().endsWith(".jpeg")) {
                        MediaLists.videoPaths.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/" + imagePath);
                        MediaLists.allPaths.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/" + imagePath);
                    } else {
                        MediaLists.imagePaths.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/" + imagePath);
                        MediaLists.allPaths.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/" + imagePath);
                    }
                }
            } else {
                // Fall back to other storage mounts; the last one found wins
                if (new File("/storage/extSdCard/").exists()) {
                    backupPath = "/storage/extSdCard/";
                }
                if (new File("/storage/sdcard1/").exists()) {
                    backupPath = "/storage/sdcard1/";
                }
                if (new File("/storage/usbcard1/").exists()) {
                    backupPath = "/storage/usbcard1/";
                }
                // Example: when both /storage/sdcard1/ and /storage/sdcard0/ exist, sdcard0 is
                // used because it is checked last. When none exists, backupPath stays empty and
                // the folder is looked up from the filesystem root.
                if (new File("/storage/sdcard0/").exists()) {
                    backupPath = "/storage/sdcard0/";
                }

                // backupPath already ends in a slash, so the stored paths contain a double slash,
                // which the filesystem treats as a single one.
                File newfile = new File(backupPath + "/WhatsApp/Media/.Statuses");
                if (newfile.exists()) {
                    String[] filenamearray = newfile.list();
                    MediaLists.imagePaths = new ArrayList<String>();
                    MediaLists.videoPaths = new ArrayList<String>();
                    MediaLists.allPaths = new ArrayList<String>();
                    for (String imagePath : filenamearray) {
                        if (!imagePath.toLowerCase().endsWith(".png") && !imagePath.toLowerCase().endsWith(".jpg") && !imagePath.toLowerCase().endsWith(".jpeg")) {
                            MediaLists.videoPaths.add(backupPath + "/WhatsApp/Media/.Statuses/" + imagePath);
                            MediaLists.allPaths.add(backupPath + "/WhatsApp/Media/.Statuses/" + imagePath);
                        } else {
                            MediaLists.imagePaths.add(backupPath + "/WhatsApp/Media/.Statuses/" + imagePath);
                            MediaLists.allPaths.add(backupPath + "/WhatsApp/Media/.Statuses/" + imagePath);
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rescanning on every resume picks up statuses that were added or removed while this
        // screen was in the background.
        loadStatuses();
        Log.e("hhhhhhhhhhhhh", "hhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
    }

    /**
     * Each call makes a new InterstitialAd and starts loading it; onBackPressed calls this again
     * after an ad closes.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Replaces the default back handling: it always opens MainActivity with the flip transition
     * and finishes this activity, either at once or after the loaded interstitial is closed.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            // The listener is set after show(), but only onAdClosed is overridden, and that fires
            // later when the user dismisses the ad.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadInterstitialAd();
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    FlipTransition tr = new FlipTransition();
                    tr.flipOut(SaveStatusActivity.this);
                    finish();
                }
            });
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            FlipTransition tr = new FlipTransition();
            tr.flipOut(this);
            finish();
        }
    }

    /**
     * All three callbacks are empty, so page changes trigger nothing here.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
