/*
 * Launcher menu that animates three panels in sequence and routes to SaveStatusActivity, to the
 * HomeActivity status tabs and to the help page. onCreate starts the first zoom animation, and
 * each listener starts the next one when its predecessor ends. onResume rebuilds MediaLists.images
 * and MediaLists.videos from the StatusSaver folders so that later screens see current files. The
 * help button and back may show a loaded interstitial first; back then asks for confirmation and
 * on Yes calls finishAffinity.
 */
package com.app.satussaver;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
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

public class MainActivity extends BaseActivity implements View.OnClickListener{
	TextView savedText,recentText,howToUseText;
	RelativeLayout firstLayout,secondLayout,thirdLayout;
	ImageView saveStoriesButton,recentStoryButton,logoImage,howToUseButton;
	Animation fadeInAnimation,fadeOutAnimation;
	/**
	 * Holds the handle of the latest panel animation; each step replaces it.
	 */
	YoYo.YoYoString animation;

	private com.google.android.gms.ads.InterstitialAd interstitialAd;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		savedText=(TextView)findViewById(R.id.txtSaved);
		recentText=(TextView)findViewById(R.id.txtRecent);
		howToUseText=(TextView)findViewById(R.id.txtHowtouse);

		firstLayout=(RelativeLayout)findViewById(R.id.rl1);
		secondLayout=(RelativeLayout)findViewById(R.id.rl2);
		thirdLayout=(RelativeLayout)findViewById(R.id.rl3);

		saveStoriesButton=(ImageView)findViewById(R.id.save_stories);
		howToUseButton=(ImageView)findViewById(R.id.howuse);
		recentStoryButton=(ImageView)findViewById(R.id.recent_strory);
		logoImage=(ImageView)findViewById(R.id.imageView1);

		fadeInAnimation=AnimationUtils.loadAnimation(this, R.anim.fade_in);
		fadeOutAnimation=AnimationUtils.loadAnimation(this, R.anim.fade_out);

		saveStoriesButton.setOnClickListener(this);
		howToUseButton.setOnClickListener(this);
		recentStoryButton.setOnClickListener(this);

		adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		loadInterstitial();
        AdManager.init(this);

		// The chain runs ZoomInLeft, then ZoomInRight, then ZoomInLeft at 1000 ms each, so all
		// three panels are in place after about three seconds.
		animation = YoYo.with(Techniques.ZoomInLeft).duration(1000)
                .withListener(new FirstAnimationListener())
                .playOn(firstLayout);
	}

	private void animateSecondLayout(){
        animation = YoYo.with(Techniques.ZoomInRight).duration(1000)
                .withListener(new SecondAnimationListener())
                .playOn(secondLayout);
    }

    private void animateThirdLayout(){
        animation = YoYo.with(Techniques.ZoomInLeft).duration(1000)
                .withListener(new ThirdAnimationListener())
                .playOn(thirdLayout);
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(com.app.satussaver.R.menu.menu,
				menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		final int id = item.getItemId();
		// Opens the developer page with ACTION_VIEW; a toast is shown when no activity can handle
		// it.
		if (id == R.id.action_more) 
		{
			try 
			{

				Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
			catch (ActivityNotFoundException anfe) 
			{
				Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
			}
		}
		else if (id == R.id.action_rate) 
		{
			// The market scheme is tried first. The flags keep the opened screen out of history
			// and let it run as a separate document and task. If nothing handles the market URI,
			// the same package is opened through an http store address, and that second call is
			// not guarded.
			Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
			rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
					Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
					Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(rateIntent);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
		}
		else if (id == R.id.action_feedback) 
		{
			try 
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/"));
				// When no activity resolves the intent, this item does nothing.
				if (intent.resolveActivity(getPackageManager()) != null) 
				{
					startActivity(intent);
				}
			} 
			catch (ActivityNotFoundException anfe) 
			{
				Toast.makeText(getApplicationContext(), " unable to find privacy policy", Toast.LENGTH_LONG).show();
			}

		}
		// super's result is returned for every item, including the ones handled above.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {
		// System.gc only requests a collection.
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		try{
			// The list is replaced before reading, so a missing folder, whose list() returns null,
			// makes the loop throw into the empty catch and leaves the list empty instead of
			// stale.
			MediaLists.images=new ArrayList<String>();
        	File folder=new File(android.os.Environment.getExternalStorageDirectory().
        	    	getPath()+"/StatusSaver/Status Images");
        	String[] fileNames=folder.list();
        	for (String name : fileNames) {
				MediaLists.images.add(folder.getPath()+"/"+name);
			}
        }catch(Exception e){}
        try{
        	// Same pattern as the images block, for the videos folder.
        	MediaLists.videos=new ArrayList<String>();
        	File folder=new File(android.os.Environment.getExternalStorageDirectory().
        	    	getPath()+"/StatusSaver/Status Videos");
        	String[] fileNames=folder.list();
        	for (String name : fileNames) {
				MediaLists.videos.add(folder.getPath()+"/"+name);
			}
        }catch(Exception e){}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.howuse:
			// This screen is not finished here, so backing out of the help page returns to it. The
			// two other buttons finish it, and those screens start MainActivity again when the
			// user goes back.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						loadInterstitial();
						startActivity(new Intent(MainActivity.this, HowtouseActivity.class));
						new FlipTransition().flipIn(MainActivity.this);
					}
				});
			} else {
				startActivity(new Intent(MainActivity.this, HowtouseActivity.class));
				new FlipTransition().flipIn(MainActivity.this);
			}
			break;
		// Despite its view id, this button opens SaveStatusActivity, and the save_stories button
		// opens HomeActivity.
		case R.id.recent_strory:
			startActivity(new Intent(MainActivity.this, SaveStatusActivity.class));
			new FlipTransition().flipIn(MainActivity.this);
			finish();
			break;
			case R.id.save_stories:
				startActivity(new Intent(MainActivity.this, HomeActivity.class));
				new FlipTransition().flipIn(MainActivity.this);
				finish();
				break;
		}
	}

	/**
	 * Builds a new interstitial and starts loading it; it is called again after each ad closes, so
	 * the next show has a fresh ad.
	 */
	public void loadInterstitial() {

		interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

	}

	@Override
	public void onBackPressed() {
		// super is not called: the exit dialog appears either at once or after the loaded ad is
		// closed. Cancelable is false, so only Yes or No closes it, and No just dismisses it.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					loadInterstitial();
					new AlertDialog.Builder(MainActivity.this)
							.setIcon(R.mipmap.ic_launcher)
							.setTitle("Status Saver : Status Downloader for Whatsapps")
							.setMessage("Are you sure you want to exit?")
							.setCancelable(false)
							.setPositiveButton("Yes", new ExitClickListener())
							.setNegativeButton("No", null)
							.show();
				}
			});
		} else {
			new AlertDialog.Builder(MainActivity.this)
					.setIcon(R.mipmap.ic_launcher)
					.setTitle("Status Saver : Status Downloader for Whatsapps")
					.setMessage("Are you sure you want to exit?")
					.setCancelable(false)
					.setPositiveButton("Yes", new ExitClickListener())
					.setNegativeButton("No", null)
					.show();
		}

	}

	/**
	 * finishAffinity finishes this activity and those below it in the current task that share its
	 * affinity.
	 */
	class ExitClickListener  implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			finishAffinity();

		}
	}

    /**
     * Starts the second panel's animation once the first one ends, forming the chain begun in
     * onCreate.
     */
    class FirstAnimationListener implements Animator.AnimatorListener{

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            animateSecondLayout();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    class SecondAnimationListener implements Animator.AnimatorListener{

        @Override
        public void onAnimationStart(Animator animator) {
            // Visibility is set on the panels animated so far and on the current one when each
            // step starts.
            firstLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            animateThirdLayout();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * Last step of the chain; its end starts nothing further.
     */
    class ThirdAnimationListener implements Animator.AnimatorListener{

        @Override
        public void onAnimationStart(Animator animator) {
            firstLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.VISIBLE);
            thirdLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}
