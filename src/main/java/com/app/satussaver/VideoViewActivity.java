/*
 * Plays one video whose file path comes from the launching intent, and lets the user share it or,
 * when not opened from saved items, download it through VideoCopyTask. The download first makes
 * sure the StatusSaver/Status Videos folder exists under external storage. It shows a progress
 * dialog, and the task's callback is posted back through a main-thread Handler to close the dialog
 * and report the result. Back leads to MainActivity, after an interstitial when one has loaded.
 */
package com.app.satussaver;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.DownloadCallback;
import unnamed.MediaLists;
import unnamed.MediaScannerClient;
import unnamed.VideoCopyTask;

public class VideoViewActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout backButton, shareButton, downloadButton;
    VideoView videoView;
    /**
     * Created in onCreate on the main thread, so Runnables posted from the download callback run
     * on the UI thread.
     */
    Handler handler;
    TextView titleText;
    String videoPath, isFromSaved;
    Context context;

    private InterstitialAd interstitialAd;
    private AdView adView;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        context = this;
        titleText = (TextView) findViewById(R.id.txtTitle);
        backButton = (RelativeLayout) findViewById(R.id.btnBack);
        shareButton = (RelativeLayout) findViewById(R.id.btnShare);
        downloadButton = (RelativeLayout) findViewById(R.id.btnDownload);
        videoView = (VideoView) findViewById(R.id.videoView);
        // The caller must pass both extras: a missing "Is_From" makes equals throw. Only the exact
        // string "true" hides the download button and shows the saved title; any other value shows
        // the button.
        videoPath = getIntent().getStringExtra("path");
        isFromSaved = getIntent().getStringExtra("Is_From");
        if (isFromSaved.equals("true")) {
            downloadButton.setVisibility(View.GONE);
            titleText.setText("Saved Stories");
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            titleText.setText("Recent Stories");
        }


        handler = new Handler();
        // Playback starts at once from the given file path, with the standard media controls
        // attached.
        videoView.setVideoPath(videoPath);
        videoView.setMediaController(new MediaController(this));
        videoView.requestFocus();
        videoView.start();

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView.loadAd(adRequest1);

        loadInterstitialAd();

        AdManager.init(this);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

    }

    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Opens MainActivity without finishing this activity, so this screen stays on the back stack
     * beneath it.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadInterstitialAd();
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }
            });
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.btnDownload:
                downloadVideo();


                break;
            case R.id.btnShare:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, MediaLists.shareUri(context, videoPath));
                // This flag lets the receiving app read the URI that MediaLists.shareUri built for
                // this video.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("video/*");
                startActivity(Intent.createChooser(shareIntent, "Send video via:"));
                break;
        }

    }

    /**
     * Creates the target folder if it is missing. It then shows a non-cancelable progress dialog
     * with max 1 and starts VideoCopyTask on videoPath, passing the dialog to the task.
     */
    public void downloadVideo() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Downloading...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        final String folderPath = Environment.getExternalStorageDirectory().getPath() + "/StatusSaver/Status Videos";
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        progressDialog.setMax(1);
        progressDialog.setCancelable(false);
        progressDialog.show();


        new VideoCopyTask(videoPath, progressDialog, new DownloadCallback() {
            @Override
            public void onDownloaded(final String filePath) {
                handler.post(new Runnable() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void run() {
                        progressDialog.cancel();
                        // A null path from the task means the download failed; only a real path is
                        // passed to MediaScannerClient.
                        if (filePath == null) {
                            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        new MediaScannerClient(context, new File(filePath));
                        Toast.makeText(context, "Video Downloaded", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }).execute();

    }

}
