/*
 * Shows a swipeable pager of media paths and lets the user share the shown file or copy it into a
 * local folder. onCreate picks one MediaLists path list from the "Is_From" extra, wraps it in a
 * StatusPagerAdapter and opens the pager at the "Id" extra. onClick maps the current page back
 * into that same list for sharing or for saveImage. A banner ad loads at start and an interstitial
 * is prepared, which back navigation shows, when loaded, before returning to HomeActivity.
 */
package com.app.satussaver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.FlipTransition;
import unnamed.MediaLists;
import unnamed.StatusPagerAdapter;

public class DetailActivity extends BaseActivity implements View.OnClickListener{
	Context context;
	RelativeLayout backButton;
	ImageView shareButton, downloadButton;
	StatusPagerAdapter adapter;

	ViewPager viewPager;
	/**
	 * Starting page from the "Id" extra; it is 0 when the extra is absent.
	 */
	int position;
	/**
	 * Chooses the list and the title, and only the value "recent" shows the download button.
	 */
	String fromSource;
	TextView titleText;
	@SuppressLint("WrongConstant")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		AdManager.init(this);
		context=this;
		titleText=(TextView)findViewById(R.id.txtTitle);
		backButton=(RelativeLayout)findViewById(R.id.btnBack);
		shareButton=(ImageView)findViewById(R.id.btnShare);
		downloadButton=(ImageView)findViewById(R.id.btnDownload);
		
		viewPager=(ViewPager)findViewById(R.id.viewpager);

		adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		loadInterstitial();

		position=getIntent().getIntExtra("Id", 0);
		fromSource=getIntent().getStringExtra("Is_From");
		
		// String switch: "true" uses MediaLists.images with the "Saved Stories" title, "recent"
		// uses imagePaths, and any other value uses allPaths.
		switch (fromSource) {
		case "true":
			titleText.setText("Saved Stories");
			adapter = new StatusPagerAdapter(this, MediaLists.images);
			break;
		case "recent":
			titleText.setText("Stories");
			adapter = new StatusPagerAdapter(this, MediaLists.imagePaths);
			break;
		default:
			titleText.setText("Stories");
			adapter = new StatusPagerAdapter(this, MediaLists.allPaths);
			break;
		}

		// Download is offered only for the recent-images list; MainActivity fills the saved list
		// from the same folder saveImage writes to.
		if (fromSource.equals("recent")) {
			downloadButton.setVisibility(View.VISIBLE);
		} else {
			downloadButton.setVisibility(View.GONE);
		}

		// The adapter must be set before setCurrentItem, because with no adapter the pager ignores
		// the requested page.
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(position);

		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBack:
			onBackPressed();
			break;
		case R.id.btnShare:
			Intent share = new Intent();
			share.setAction(Intent.ACTION_SEND);
			// The page is mapped to the list counted from its end, as index = size - page - 1;
			// with 5 items, page 0 picks item 4 and page 4 picks item 0. The read-permission flag
			// lets the receiving app open the content URI.
			share.putExtra(Intent.EXTRA_STREAM, MediaLists.shareUri(context,
					adapter.items.get(adapter.items.size()-viewPager.getCurrentItem()-1)));
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			share.setType("image/*");
			startActivity(Intent.createChooser(share, "Send Image via:"));
			break;
		case R.id.btnDownload:
			// Uses the same end-counted index as share, so both buttons act on the same file for a
			// given page.
			saveImage(adapter.items.get(adapter.items.size()-viewPager.getCurrentItem()-1));
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the file at the given path into StatusSaver/Status Images under its own file name,
	 * replacing any file of that name. It then asks the media scanner to index the copy as
	 * image/jpeg. A failed copy is told as failed, with no scan.
	 */
	public void saveImage(String sourcePath) {
		// The destination lies on primary external storage; mkdirs also creates missing parent
		// folders, and its result is not checked.
		String destPath = android.os.Environment.getExternalStorageDirectory().
				getPath()+"/StatusSaver/Status Images";
		File destDir=new File(destPath);
		if (!destDir.exists()) {
			destDir.mkdirs(); 
		}
		// The name is the text after the last '/', so "/a/b/x.jpg" gives "x.jpg"; a path with no
		// '/' keeps the whole string.
		String str[] = sourcePath.split("/");
		String name = str[(str.length)-1];

		// try-with-resources closes both streams whether the copy ends or fails; opening the
		// output on an existing name truncates that file.
		try (InputStream is = new FileInputStream(sourcePath);
			 OutputStream os = new FileOutputStream(destPath+"/"+name)) {
			byte[] bys = new byte[1024];
			int b = 0;
			// read returns -1 at the end, and only b bytes are written because the last chunk of
			// 1024 may be short.
			while ((b = is.read(bys)) != -1)
				os.write(bys, 0, b);
			os.flush();
		} catch (IOException e) {

			e.printStackTrace();
			Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
			return;
		}
		// Scanning runs after the streams are closed, so the scanner sees the finished file; the
		// MIME type passed is image/jpeg whatever the extension.
		File destFile = new File(destPath+"/"+name);
		MediaScannerConnection.scanFile(context, new String[] {
				destFile.getPath() }, new String[] { "image/jpeg" }, null);
		Toast.makeText(context, "Image Downloaded", Toast.LENGTH_SHORT).show();
	}



	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	private com.google.android.gms.ads.InterstitialAd interstitialAd;
	private AdView adView;

	/**
	 * Builds a new interstitial on each call and replaces the field, so after an ad closes a fresh
	 * one starts loading for the next back press.
	 */
	public void loadInterstitial() {

		interstitialAd = new InterstitialAd(DetailActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

	}

	/**
	 * super is not called. The screen instead opens HomeActivity and finishes, either at once or,
	 * when an interstitial is loaded, from the listener attached after show() once that ad closes.
	 */
	@Override
	public void onBackPressed() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					loadInterstitial();
					startActivity(new Intent(DetailActivity.this, HomeActivity.class));
					new FlipTransition().flipOut(DetailActivity.this);
					finish();
				}
			});
		} else {
			startActivity(new Intent(DetailActivity.this, HomeActivity.class));
			new FlipTransition().flipOut(DetailActivity.this);
			finish();
		}

	}


}
