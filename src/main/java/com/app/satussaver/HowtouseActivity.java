/*
 * Shows an HTML page from the app's assets in a WebView with a transparent background, and closes
 * the screen with a flip-out transition from either the back control or the system back key.
 */
package com.app.satussaver;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import unnamed.BaseActivity;
import unnamed.FlipTransition;

public class HowtouseActivity extends BaseActivity implements View.OnClickListener{

	RelativeLayout backButton;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_howtouse);
		backButton=(RelativeLayout)findViewById(R.id.btnBack);
		webView=(WebView)findViewById(R.id.webview);
		// Transparency lets the layout's own background show behind the page.
		webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadUrl("file:///android_asset/aboutus.html");
		backButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The transition runs after super.onBackPressed has begun finishing this activity.
		new FlipTransition().flipOut(HowtouseActivity.this);
		finish();
	}

}
