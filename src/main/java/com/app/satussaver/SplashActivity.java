/*
 * Fullscreen launch screen that loads an interstitial and shows it as soon as it loads. It handles
 * storage permission, scans the hidden .Statuses folder into the shared MediaLists lists, and
 * opens MainActivity 4000 ms after the scan. On Android M and later the scan waits for the
 * permission reply; on earlier versions it runs at once. If neither location has the folder, a
 * dialog offers to quit.
 */
package com.app.satussaver;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.MediaLists;

public class SplashActivity extends BaseActivity {


    private InterstitialAd interstitialAd;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Showing the ad from onAdLoaded means it appears as soon as it is ready, with no fixed
        // delay.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialAd();
            }
        });


        // Below Android M permissions are granted at install time, so the scan can run straight
        // away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadStatuses();
        } else {
            if (hasStoragePermission()) {
                loadStatuses();
            } else {
                // Only write permission is checked, but both read and write are requested; the
                // reply arrives in onRequestPermissionsResult under code 1234.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE}, 1234);
            }
        }

    }

    private void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Same scan as on the saved-status screen, plus an error dialog when neither location has the
     * folder. The delayed MainActivity launch is posted after the try block, so it runs 4000 ms
     * later whether the scan succeeded, found nothing or threw.
     */
    private void loadStatuses() {
        String backupPath = "";

        MediaLists.init(SplashActivity.this);
        MediaLists.editor.putInt("AdvFlag", 0);
        MediaLists.editor.commit();
        try {

            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses");
            if (file.exists()) {
                String[] filenamearray = file.list();
                MediaLists.imagePaths = new ArrayList<String>();
                MediaLists.videoPaths = new ArrayList<String>();
                MediaLists.allPaths = new ArrayList<String>();
                for (String imagePath : filenamearray) {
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
                if (new File("/storage/sdcard0/").exists()) {
                    backupPath = "/storage/sdcard0/";
                }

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
                } else {
                    // "Yes" quits through ExitDialogListener; "No" has no listener, so the dialog
                    // just closes and the delayed launch still opens MainActivity.
                    new AlertDialog.Builder(this)
                            .setIcon(R.mipmap.ic_launcher)
                            .setTitle("Error")
                            .setMessage("WhatsApp not Found !")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new ExitDialogListener())
                            .setNegativeButton("No", null)
                            .show();
                }

            }
        } catch (Exception ex) {

        }
        new Handler().postDelayed(new LaunchMainRunnable(), 4000);

    }

    private boolean hasStoragePermission() {
        return PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * grantResults is never read: for code 1234 the scan runs whether or not permission was
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1234:
                loadStatuses();
                break;
        }
    }

    /**
     * Posted by loadStatuses; finishing here removes the splash screen from the back stack.
     */
    class LaunchMainRunnable implements Runnable {

        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * finish() followed by System.exit(0) ends the whole process, not just this screen.
     */
    class ExitDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
            System.exit(0);
        }
    }
}
