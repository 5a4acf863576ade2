/*
 * Full-screen about screen with two image buttons that open market: links, one to another app's
 * listing and one to this app's own listing for rating. Touch listeners swap each button's
 * background to a pressed image on down and back on up, and the click listeners launch the links,
 * showing a toast when no app can handle them. A rating click is logged as a Flurry event, and
 * onStart and onStop open and close the Flurry session around the screen's visible lifetime.
 */
package com.pribeno.game;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

public class About extends Activity {

	ImageButton mMoreapps, mRateit;
	int mWidth, mHeight;
	RelativeLayout ll;
	String moreApps = "market://details?id=com.pribeno.bingo";
	String rateIt = "market://details?id=com.pribeno.game";
	SoundPool mSoundPool;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.about);

		mMoreapps = (ImageButton) findViewById(R.id.explore_more);
		mRateit = (ImageButton) findViewById(R.id.rateit);
		mMoreapps.setVisibility(View.VISIBLE);

		mMoreapps.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mMoreapps.setBackgroundResource(R.drawable.more_onclick);
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					mMoreapps.setBackgroundResource(R.drawable.more);
				}

				// Returning false leaves the event unconsumed, so the click listener still
				// receives the tap after the background swap.
				return false;
			}
		});

		mMoreapps.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// With no installed app for market: links, a toast says so instead of a crash.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(moreApps));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(About.this, "No market app found", Toast.LENGTH_SHORT).show();
				}
			}
		});

		mRateit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The event is logged before launching, so it is counted even when no market app
				// exists.
				FlurryAgent.onEvent("Rate App");
				Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri
						.parse(rateIt));
				try {
					startActivity(intent2);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(About.this, "No market app found", Toast.LENGTH_SHORT).show();
				}
			}
		});
		mRateit.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mRateit.setBackgroundResource(R.drawable.rate_it_onclick);
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					mRateit.setBackgroundResource(R.drawable.rate_it);
				}

				return false;
			}
		});
		mSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Flurry
		FlurryAgent.setReportLocation(true);
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		// Each onStart counts as one page view in the session just opened.
		FlurryAgent.onPageView();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Flurry
		FlurryAgent.onEndSession(this);
		mSoundPool.release();
	}
}
