/*
 * Runs a keno game on an 80-number board: the player toggles up to ten numbers, a play deducts the
 * bet and picks three bonus numbers, and a countdown timer draws twenty numbers, one per tick,
 * before the round is scored. splashHandler is the hub. The click handlers and the timer post
 * message codes to it, and it starts the timer, scores the round, re-enables buttons and hides
 * animations. The pick, draw, match and bonus lists are shared by the grid listener, the timer,
 * getUpdateScores and the clear and play helpers, which empty them in a fixed order. Bet, balance
 * and win counts are saved to shared preferences on pause. Scores, achievements and posts go out
 * through OpenFeint, Twitter and FbActivity.
 */
package com.pribeno.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.ui.Dashboard;
import com.evmelor.lrlynoux84083.AdCallbackListener;
import com.evmelor.lrlynoux84083.AirPlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/**
 * Implements AdCallbackListener so mAirPlay can report ad events back to this activity; only
 * onAdCached acts on them.
 */
public class CasinoKeno extends Activity implements AdCallbackListener
{
	/**
	 * Key passed to FlurryAgent.onStartSession in onStart.
	 */
	public static final String FLURRY_API				= "YOUR_FLURRY_API_KEY";
	/**
	 * Message codes handled by splashHandler's switch; each must differ from the others and from
	 * HIDE_SPLASH's 3000.
	 */
	protected static final int UPDATE_TEXT_VIEW			= 1;
	protected static final int CLEAR_TEXT_VIEW			= 2;
	protected static final int UPDATE_SCORES			= 3;
	protected static final int GEN_CAVE_MAN				= 4;
	protected static final int OFFER_ANIM 				= 5;
	protected static final int CANCEL_TIMER				= 6;
	protected static final int CANCEL_ANIM				= 7;
	protected static final int STOP_ANIM   				= 8;
	private static final String TAG 					= "Game";
	/**
	 * Passed as the callback when the request token is fetched; onNewIntent only handles intents
	 * whose data starts with it.
	 */
	private static final String CALLBACKURL = "myapp://twit";
	/**
	 * Serves as splashHandler's message code for hiding the splash; onCreate uses a literal 3000
	 * ms delay and does not read this constant.
	 */
	private static final int HIDE_SPLASH = 3000;

	/**
	 * Balance: 200 by default and then overwritten from the "Credits" preference;
	 * playFunctionality lowers it by the bet and getUpdateScores raises it.
	 */
	private int mTotalCredits							= 200;
	/**
	 * Bet per round, kept within 1..10 by the increment and decrement buttons and stored under the
	 * "Scores" preference key.
	 */
	private int mBetAmount								= 5;
	GridView mGridView;
	ImageButton	mInfo,twi,fbA,mOpenFeint, mInc ,mDec, 
				mPlay , mRebet, mClear;
	
	TextView  mCreditsText, mTotalCreditsText ,mOffer;
	private Twitter twitter;
	private CommonsHttpOAuthConsumer httpOauthConsumer;
	private OAuthProvider httpOauthprovider;
	private Gadapter mGadapter;
	private LAdapter mLadapter;
	private Typeface coffeeTinFace;
	ListView   mPayoutTable;
	private SoundPool mSoundPool;
	/**
	 * Maps the sound codes 2..5 used by playSound to the ids SoundPool returned when loading.
	 */
	private Map<Integer,Integer> mSoundIds;
	private int mWidth,mHeight;
	Typeface italicface;
	private static final int adBG = 0;
	AnimationDrawable frameAnimation , starAnimation;
	ImageView Splash ;
	/**
	 * Static banner view that runAds adds to adLayout_ only when it is non-null.
	 */
	static View adBannerView;
	/**
	 * Filled asynchronously by the list callbacks in onFeint, and null until those succeed.
	 */
	public static List<Achievement>   achievements   = null;
	public static List<Leaderboard>   leaderboards   = null;
	/**
	 * Created in a field initializer while the activity is built on the main thread, so
	 * handleMessage runs on the UI thread and may touch views; the draw timer and the Timer in
	 * CANCEL_ANIM reach the UI through it or through runOnUiThread.
	 */
	private Handler splashHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
				// HIDE_SPLASH arrives once, 3000 ms after onCreate. OFFER_ANIM is only queued here, so
				// the fall-through below first sets mOfferNumber and then the queued OFFER_ANIM
				// replaces the text with the session banner.
				case HIDE_SPLASH : 
						Splash.setVisibility(View.GONE);
						sendEmptyMessage(OFFER_ANIM);
						// no break: also picks the first offer number
				case UPDATE_TEXT_VIEW :
						mOffer.setVisibility(View.VISIBLE);
						mOffer.setText("JACKPOT on "+String.valueOf(getOfferNumber(80)));
						mOffer.setTypeface(italicface);
						mOffer.setTextColor(Color.RED);
						break;

				case CLEAR_TEXT_VIEW :
						mOffer.setVisibility(View.GONE);
						break;
						
				case OFFER_ANIM:
						mOffer.setVisibility(View.VISIBLE);
						mOffer.setText("*** Offer for this Session ***");
						mOffer.setTypeface(italicface);
						mOffer.setTextColor(Color.RED);
						break;
						
				case GEN_CAVE_MAN:
						// Loops until there are three distinct values in 1..80; the contains check
						// skips repeats. getUpdateScores reads indexes 0..2 and relies on exactly
						// three entries.
						while(mCavemanList.size() < 3)
						{
							Random randomGenerator = new Random();
							int randomInt = randomGenerator.nextInt(80)+1;
							if(!mCavemanList.contains(randomInt))
							{
								mCavemanList.add(randomInt);
								mGadapter.onCavemanGened(randomInt);
							}
						}
						// 30000 ms with a 50 ms interval gives up to 600 ticks. One number is
						// drawn per tick, so 20 draws take about one second, and the 21st tick
						// sends CANCEL_TIMER. A draw still running stops first.
						if(MyCounter != null)
							MyCounter.cancel();
						MyCounter = new counter(30000,50);
						MyCounter.start();
						EnableButtons(false);
						break;
						
				// After this case, mPlay, mInc and mDec stay disabled; they come back only when a
				// grid pick calls EnableButtons(true), and clear itself leaves play off until
				// then.
				case CANCEL_TIMER:
						// Cancelling first stops further ticks, so getRandomGenList cannot draw or
						// send CANCEL_TIMER again while the round is scored.
						MyCounter.cancel();
						getUpdateScores();
						mClear.setEnabled(true);
						mClear.setImageResource(R.drawable.clear_btn);
						if(mInfo != null)
							mInfo.setEnabled(true);
						if(twi != null)
							twi.setEnabled(true);
						if(fbA != null)
							fbA.setEnabled(true);
						if(mOpenFeint != null)
							mOpenFeint.setEnabled(true);
						if(mRebet != null)
						{
							mRebet.setEnabled(true);
							mRebet.setImageResource(R.drawable.rebet_btn);
						}

						splashHandler.sendEmptyMessage(CANCEL_ANIM);
						break;

				case CANCEL_ANIM :
						// The Timer runs its task on its own background thread after 2500 ms,
						// which is why stopAnim posts to the UI thread; t.cancel() then ends that
						// thread.
						Timer t = new Timer();
						t.schedule(new TimerTask() 
						{
						          @Override
						          public void run() 
						         {
						        	   stopAnim();
						        	   t.cancel();
						          }
						     }, 2500);
						break;

				default:
						break;
			}
		}
	};
	
	AirPlay mAirPlay;
	/**
	 * Counts of rounds won by all three bonus numbers and by the offer number, saved in onPause
	 * and compared against exact values in unlockAchievements.
	 */
	private int mCavemanWins,mJackPotWins;
	private counter	MyCounter;
	LinearLayout adLayout_,mOfferLayout;
	ImageView img;
	/**
	 * mMainList is the pool of undrawn numbers, mUserList the picks (at most ten), mCompList the
	 * drawn numbers (at most twenty), mCommonNumList the picks that were drawn, mCavemanList the
	 * round's three bonus numbers, and mLastPicks the copy that rebet restores.
	 */
	private ArrayList<Integer> mMainList, mUserList , mCommonNumList , mCompList , 
							   mCavemanList , 	mLastPicks;
	
	private LinearLayout adHolder;
	/**
	 * Offer number compared against each draw; it stays 30 until the first UPDATE_TEXT_VIEW calls
	 * getOfferNumber.
	 */
	private int mOfferNumber = 30;
	/**
	 * isKing is only ever set to true in this class, in getUpdateScores; powerAchieved is set by
	 * the twentieth draw and reset at the end of getUpdateScores.
	 */
	private boolean isKing = false;
	private boolean powerAchieved = false;
	private Activity mContextGeneric;
	private Runnable runnableGetConfig;
	
	static final String gameName = "Casino Keno";
	static final String gameID = "YOUR_OPENFEINT_GAME_ID";
	static final String gameKey = "YOUR_OPENFEINT_GAME_KEY";
	static final String gameSecret = "YOUR_OPENFEINT_GAME_SECRET";
	
	
	// %d takes the balance at the moment of sharing.
	String mPublishString = "I registered my personal best score %d"+
							"i suggest you to try " +
							"https://market.android.com/details?id=com.pribeno.game&feature=search_result";
	/**
	 * Builds the screen in a fixed order: sounds and ad, fonts, the delayed splash message, the
	 * number pool, views, the disabled play, clear and rebet buttons, lists, saved preferences,
	 * listeners, and then the ad thread and OpenFeint. The lists must exist before any listener
	 * can fire, and mListener is built before mGadapter because the adapter's constructor takes
	 * it.
	 */
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		loadSounds();
		mAirPlay = new AirPlay(this,this,true);
		mAirPlay.startSmartWallAd();
		
		Typeface face = Typeface.createFromAsset(getAssets(),"fonts/DS-DIGII.TTF");
		italicface = Typeface.createFromAsset(getAssets(),"fonts/DS-DIGIB.TTF");
		coffeeTinFace =Typeface.createFromAsset(getAssets(),"fonts/CoffeeTin Initials.ttf");
		
		Display display =((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		mHeight = display.getHeight();
		mWidth = display.getWidth();
		Splash = (ImageView)findViewById(R.id.splash);
		Message msg = new Message();
		msg.what = HIDE_SPLASH;
		// The splash stays for 3000 ms before HIDE_SPLASH hides it.
		splashHandler.sendMessageDelayed(msg, 3000);

		// Fills mMainList with 1..80 before any draw can run.
		genParentList();
		mInfo  	  =  (ImageButton)findViewById(R.id.info);
		twi 	  =  (ImageButton)findViewById(R.id.twi);
		fbA 	  =  (ImageButton)findViewById(R.id.fb);
		mOpenFeint =  (ImageButton)findViewById(R.id.of);
		mInc      =  (ImageButton)findViewById(R.id.incr);
		mDec      =  (ImageButton)findViewById(R.id.dec);
		mPlay     =  (ImageButton)findViewById(R.id.play);
		mClear    =  (ImageButton)findViewById(R.id.clear);
		mRebet    =  (ImageButton)findViewById(R.id.rebet);
		mGridView =	 (GridView)findViewById(R.id.gridview);
		mCreditsText = (TextView)findViewById(R.id.credit);
		mTotalCreditsText = (TextView)findViewById(R.id.scores);
		mOffer = (TextView)findViewById(R.id.offer);
		mPayoutTable = (ListView)findViewById(R.id.payout_table);
		adLayout_ = (LinearLayout)findViewById(R.id.layout_ad);
		
		/*
		 * Start with play, clear and rebet disabled
		 */
		mPlay.setEnabled(false);
		mPlay.setImageResource(R.drawable.play_onclick);
		mClear.setEnabled(false);
		mClear.setImageResource(R.drawable.clear_onclick);
		mRebet.setEnabled(false);
		mRebet.setImageResource(R.drawable.rebet_onclick);
		
		
		img = (ImageView)findViewById(R.id.animations);
		img.setBackgroundResource(R.drawable.powerup);
		frameAnimation = (AnimationDrawable)img.getBackground();
		
		// init list
		mUserList = new ArrayList<Integer>();
		mCommonNumList= new ArrayList<Integer>();
		mCompList = new ArrayList<Integer>();
		mCavemanList = new ArrayList<Integer>();
		mLastPicks = new ArrayList<Integer>();
		mOffer.setTextColor(Color.RED);

		// Defaults on first run: bet 5, balance 200, and zero for both win counts.
		SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_WORLD_READABLE);
		mBetAmount =  myPrefs.getInt("Scores", 5);
		mTotalCredits = myPrefs.getInt("Credits",200);
		mCavemanWins = myPrefs.getInt("CWINS",0);
		mJackPotWins = myPrefs.getInt("JWINS",0);
		
		mCreditsText.setText(String.valueOf(mBetAmount));
		mCreditsText.setTypeface(face);
		
		mTotalCreditsText.setText(String.valueOf(mTotalCredits));
		mTotalCreditsText.setTypeface(face);

        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this,R.anim.fadein);
        Animation myFadeOutAnimation=AnimationUtils.loadAnimation(this,R.anim.fadeout);
        mOffer.startAnimation(myFadeInAnimation);
		mOffer.startAnimation(myFadeOutAnimation);

		AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView a, View v, int position, long id)
			{
				// Resets the flag that clearFunctionality sets to true.
				mGadapter.isClearSignal = false;
				// Refuses an eleventh distinct number. With ten picks, tapping position 14 (number
				// 15) when it is not picked returns here, but tapping an already picked number
				// falls through and removes it.
				if(mUserList.size() >= 10 && !mUserList.contains(position+1))
				{
					mPlay.setImageResource(R.drawable.play_onclick);
					return;
				}
				else
				{
					// onKeyClick is called for both adding and removing, and EnableButtons(true)
					// turns play, clear and rebet back on after a clear.
					mGadapter.onKeyClick(position);
					EnableButtons(true);
					if(mUserList.contains(position+1))
					{
						try
						{
							// indexOf gives the list index of the Integer. A plain
							// remove(position+1) with an int would remove by index instead of by
							// value.
							mUserList.remove(mUserList.indexOf(position+1));
						}
						catch(Exception e)
						{
							Log.e(TAG,"Exception while removing");
						}
					}
					else if(mUserList.size() < 10)
					{
						mUserList.add(position+1);
						playSound(3, 1.0f, 0);
					}
					// The static mLsData gets a copy, and setData receives the pick count and bet
					// so the payout table matches the current selection.
					LAdapter.mLsData = (List)mUserList.clone();
					mLadapter.setData(LAdapter.mLsData.size(),mBetAmount);
					// Fires whenever the list ends at exactly one pick, including after removing
					// down to one; UPDATE_TEXT_VIEW then draws a new offer number.
					if(mUserList.size() == 1)
					{
						splashHandler.sendEmptyMessage(CLEAR_TEXT_VIEW);
						splashHandler.sendEmptyMessage(UPDATE_TEXT_VIEW);
					}
				}
			}
		};
		
		mGadapter = new Gadapter(CasinoKeno.this,mListener);
		mGridView.setAdapter(mGadapter);
		mGridView.setOnItemClickListener(mListener);
		
		mLadapter = new LAdapter(this);
		mPayoutTable.setAdapter(mLadapter);

		mInfo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FlurryAgent.onEvent("Info clicked");
				Intent mHelpActivity = new Intent(CasinoKeno.this,About.class);
				startActivity(mHelpActivity);
			}
		});
		
		twi.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FlurryAgent.onEvent("Post to twitter");
				doAuth();
			}
		});
		
		fbA.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FlurryAgent.onEvent("Post to Facebook");
				Intent fbIntent =  new Intent(CasinoKeno.this,FbActivity.class);
				// The balance is formatted into the message at the moment of the click.
				fbIntent.putExtra("facebookMessage", String.format(mPublishString, mTotalCredits));
				startActivity(fbIntent);
			}
		});
		
		mOpenFeint.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				FlurryAgent.onEvent("OpenFeint leaderboard");
				// When signed in, pending achievements are sent before the dashboard opens;
				// otherwise a login is started and the current balance is submitted.
				if(OpenFeint.isUserLoggedIn())
				{
					unlockAchievements();
					Dashboard.open();
				}
				else
				{
					OpenFeint.login();
					uploadScores();
				}
			}
		});
		
		mDec.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Keeps the bet at 1 or more, and refreshes the payout table for the new bet.
				if(mBetAmount > 1)
				{
					mBetAmount--;
					mLadapter.setData(LAdapter.mLsData.size(),mBetAmount);
					mCreditsText.setText(String.valueOf(mBetAmount));
					FlurryAgent.onEvent("Dec bet to "+mBetAmount);
				}
			}
		});
		
		mInc.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Keeps the bet at 10 or less, and refreshes the payout table for the new bet.
				if(mBetAmount < 10)
				{
					mBetAmount++;
					mLadapter.setData(LAdapter.mLsData.size(),mBetAmount);
					mCreditsText.setText(String.valueOf(mBetAmount));
					FlurryAgent.onEvent("Inc Bet to "+mBetAmount);
				}
			}
		});
	
		mClear.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Returning false lets the click listener still receive the tap.
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mClear.setImageResource(R.drawable.clear_onclick);
				}
				else
				{
					mClear.setImageResource(R.drawable.clear_btn);
				}
				return false;
			}
		});
		
		mClear.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Disabling first is temporary; clearFunctionality re-enables the buttons and then
				// turns play back off.
				EnableButtons(false);
				clearFunctionality();
			}
		});
	
		mRebet.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				EnableButtons(false);
				// clearFunctionality must run first because it copies the round's picks into
				// mLastPicks, which the next line restores.
				clearFunctionality();
				mGadapter.isClearSignal = false;
				// mUserList now holds a copy of mLastPicks, and each number marks grid index
				// number-1; for example, number 15 sets mSelectedPos[14].
				mUserList = (ArrayList)mLastPicks.clone();
				for(int i = 0 ; i < mUserList.size(); i++)
				{
					mGadapter.mSelectedPos[mUserList.get(i)-1] = true;
				}
				
				LAdapter.mLsData = (List)mUserList.clone();
				mLadapter.setData(LAdapter.mLsData.size(),mBetAmount);
				
				// Clears the drawn, matched and bonus marks left on the grid, so only the restored
				// picks show before playFunctionality deducts the bet and starts a new draw.
				for(int i = 0 ; i < 80; i++)
				{
					mGadapter.resetComNum(i);
					mGadapter.resetNumGened(i);
				}
				for(int i = 0 ; i < 80; i++)
				{
					mGadapter.resetCavemanGened(i);
				}
				mGadapter.notifyDataSetChanged();

				EnableButtons(true);
				// Draws a fresh offer number for the replayed round.
				splashHandler.sendEmptyMessage(UPDATE_TEXT_VIEW);
				playFunctionality();
			}
		});

		mRebet.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mRebet.setImageResource(R.drawable.rebet_onclick);
				}
				else
				{
					mRebet.setImageResource(R.drawable.rebet_btn);
				}
				return false;
			}
		});
		
		mPlay.setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mPlay.setImageResource(R.drawable.play_onclick);
				}
				else
				{
					mPlay.setImageResource(R.drawable.play_btn);
				}
				return false;
			}
			
		});
		mPlay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View V)
			{
				playFunctionality();
			}
		});

		// Starts the background thread that posts runAds to the UI thread.
		setupConfig();

		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		boolean isTrue     = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();

		Log.i("TAG","Network is connected");

		// Initialises OpenFeint without logging in and starts fetching the achievement and
		// leaderboard lists.
		onFeint();
	}
	
 	/**
 	 * Loads four clips into a pool of up to five simultaneous music-stream sounds. By use: 2 plays
 	 * on a win, 3 on a pick, 4 when the draw ends and 5 on each drawn number.
 	 */
 	public void loadSounds()
	{
	        mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);
	        mSoundIds = new HashMap<Integer, Integer>();
	        mSoundIds.put(2, mSoundPool.load(this, R.raw.mwin, 1));
	        mSoundIds.put(3, mSoundPool.load(this, R.raw.button_click, 1));
	        mSoundIds.put(4, mSoundPool.load(this, R.raw.compfinish, 1));
	        mSoundIds.put(5, mSoundPool.load(this, R.raw.button_click_sound, 1));
        
	}

	/**
	 * Plays at the music stream's relative volume. For example, a current volume of 6 with a
	 * maximum of 15 plays at 0.4. A sound code other than 2..5 makes mSoundIds.get return null,
	 * and unboxing that throws.
	 */
	public void playSound(int sound, float fSpeed , int loop)
	{
 		AudioManager mgr = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = streamVolumeCurrent / streamVolumeMax;

		mSoundPool.play(mSoundIds.get(sound), volume, volume, 1, loop, 1f);
	  }	 

    /**
     * Opens the Flurry session that onStop closes with onEndSession.
     */
    @Override 
    public void onStart() 
    { 
        FlurryAgent.setReportLocation(true);
    	FlurryAgent.onStartSession(this, FLURRY_API); 
    	FlurryAgent.onPageView();
        super.onStart(); 
    }
    
    @Override 
    public void onStop() 
    { 
        super.onStop(); 
        FlurryAgent.onEndSession(this); 
    }

	/**
	 * Also stores the result in mOfferNumber, the value getRandomGenList and getUpdateScores
	 * compare draws against.
	 */
	public int getOfferNumber(int max)
	{
		Random randomGenerator = new Random();
		// nextInt(max)+1 returns 1..max inclusive; with max 80 the result is 1..80.
		int number = randomGenerator.nextInt(max)+1;
		mOfferNumber = number;
 		return number;
	}
	
	/**
	 * Builds a new list on each call, so the numbers removed by the previous draw are all back in
	 * the pool.
	 */
	public void genParentList()
	{
		mMainList = new ArrayList<Integer>();
		// Holds 80 values, 1 through 80, and getRandomGenList draws from all of them.
		for(int i = 1 ; i<=80 ; i++)
		{
			mMainList.add(i);
		}
	}
	
	/**
	 * Empties mCavemanList and marks one random number 1..80 on the grid without adding it to the
	 * list; the round's three bonus numbers come from the GEN_CAVE_MAN case instead.
	 */
	public void genCaveManNumbers()
	{
		Random randomGenerator = new Random();
		ArrayList<Integer> list = new ArrayList<Integer>();
		mCavemanList.clear();
		if(mCavemanList.size() <= 3)
		{
			int randomInt = randomGenerator.nextInt(80)+1;
	    	mGadapter.onCavemanGened(randomInt);
		}
	}
	
 	/**
 	 * The two list callbacks run whenever OpenFeint answers, so achievements and leaderboards stay
 	 * null until then.
 	 */
 	public void onFeint()
     {

     	Map<String,Object> options = new HashMap<String,Object>();
     	options.put("SettingCloudStorageCompressionStrategy", "CloudStorageCompressionStrategyDefault");
		options.put("RequestedOrientation",ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		OpenFeintSettings settings = new OpenFeintSettings(gameName, gameKey, gameSecret, gameID);
 		OpenFeint.initializeWithoutLoggingIn(getApplicationContext(), settings, new OpenFeintDelegate() {});
		
		com.openfeint.api.resource.Achievement.list(new com.openfeint.api.resource.Achievement.ListCB() {
		
 		public void onSuccess(List<com.openfeint.api.resource.Achievement> _achievements) {
			achievements = _achievements;
		}
	});

	com.openfeint.api.resource.Leaderboard.list(new com.openfeint.api.resource.Leaderboard.ListCB() {

		@Override
		public void onSuccess(List<com.openfeint.api.resource.Leaderboard> _leaderboards) {
			leaderboards = _leaderboards;
		}
	});
 		
     }
	
	/**
	 * First step of the Twitter post: it gets a request token and opens the browser at the
	 * authorize page, and the browser returns to CALLBACKURL through onNewIntent. The consumer and
	 * provider stay in fields because onNewIntent needs the same pair. Exceptions are only logged.
	 */
	private void doAuth()
	{
		new TwitterFactory().getInstance();
		try
		{
			httpOauthConsumer = new CommonsHttpOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
			httpOauthprovider = new DefaultOAuthProvider("http://twitter.com/oauth/request_token","http://twitter.com/oauth/access_token","http://twitter.com/oauth/authorize");
			String authUrl = httpOauthprovider.retrieveRequestToken(httpOauthConsumer,CALLBACKURL);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(authUrl)));
		}
		catch(Exception e)
		{
			Log.e("TWITH AUTH","EXCEPTION "+e.getCause());
		}
	}
	
	/**
	 * Same request-token step as doAuth but with another consumer key, and it reports failures in
	 * a toast.
	 */
	private void askOAuth()
	{
		try 
		{
			httpOauthConsumer = new CommonsHttpOAuthConsumer("YOUR_ALT_TWITTER_CONSUMER_KEY", "YOUR_ALT_TWITTER_CONSUMER_SECRET");
			httpOauthprovider = new DefaultOAuthProvider("http://twitter.com/oauth/request_token","http://twitter.com/oauth/access_token","http://twitter.com/oauth/authorize");
			String authUrl = httpOauthprovider.retrieveRequestToken(httpOauthConsumer,CALLBACKURL);
			Toast.makeText(this, "Please authorize this app!", Toast.LENGTH_LONG).show();
			this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(authUrl)));
		}
		catch (Exception e)
		{
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Completes the Twitter flow by exchanging the oauth_verifier for an access token and posting
	 * the current balance. It needs doAuth to have run in this activity instance. If the fields
	 * are null, the resulting exception lands in the catch and shows the toast.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		Uri uri = intent.getData();
		if (uri != null && uri.toString().startsWith(CALLBACKURL))
		{
			String verifier = uri.getQueryParameter("oauth_verifier");
			try 
			{
				httpOauthprovider.retrieveAccessToken(httpOauthConsumer, verifier);
				// After retrieveAccessToken, the consumer holds the access token and secret, which
				// twitter4j's AccessToken wraps.
				AccessToken accessToken = new AccessToken(httpOauthConsumer.getToken(), httpOauthConsumer.getTokenSecret());
				twitter = new TwitterFactory().getInstance();
				twitter.setOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY",
						"YOUR_TWITTER_CONSUMER_SECRET");
				twitter.setOAuthAccessToken(accessToken);
				String tweet = String.format(mPublishString, mTotalCredits);
				twitter.updateStatus(tweet);
			} 
			catch (Exception e)
			{
				Toast.makeText(this,"Failed Exception",Toast.LENGTH_LONG).show();
				
			}
		}
		else
		{
			Log.i("TWITT","SOMEthing wrong");
		}
	}
	
 	/**
 	 * Shows the smartwall ad whatever adType was cached.
 	 */
 	@Override
	public void onAdCached(AdType adType) 
	{
		mAirPlay.showCachedAd(this, AdType.smartwall);
	}

	/**
	 * This and the following callbacks are required by AdCallbackListener and do nothing.
	 */
	@Override
	public void onAdError(String arg0) 
	{
		
	}

	@Override
	public void onSDKIntegrationError(String arg0) 
	{
		
	}

	@Override
	public void onSmartWallAdClosed() 
	{
		
	}

	@Override
	public void onSmartWallAdShowing() 
	{
		
	}

	@Override
	public void onVideoAdFinished() 
	{
		
	}

	@Override
	public void onVideoAdShowing()
	{
		
	}


    private void setupConfig() {
        mContextGeneric = this;

        getConfigRunnable();
  
    }

    /**
     * The thread only posts runAds back to the UI thread, since addView must run there.
     */
    private void getConfigRunnable() {
    	runnableGetConfig = new Runnable() {
	           public void run() {
			 		            getConfig();
		           }
        };

		Thread thread =  new Thread (null, runnableGetConfig, "GetConfig");
		thread.start();
    }

    private void getConfig() {
        runOnUiThread(runAds);
    }

    private Runnable runAds = new Runnable() {
        public void run() {
        	// Add the banner view to the ad layout, if one is set
        	if(adBannerView != null)
        	{
        		adLayout_.addView(adBannerView);
        		adLayout_.invalidate();
        	}
        }
    };

    
	/**
	 * Each threshold is an exact match. A jackpot count of 20 unlocks only that entry, and 21
	 * unlocks nothing, so a count that passes a value while signed out is not sent later.
	 * Callbacks only set the activity result or show a toast.
	 */
	public void unlockAchievements() {
	
		if(mJackPotWins == 30)
		{
			new com.openfeint.api.resource.Achievement("1114662").unlock(new com.openfeint.api.resource.Achievement.UnlockCB() {
				
				@Override
				public void onSuccess(boolean newUnlock) {
					// The callbacks only set a result: this is the main screen, so it stays open.
					setResult(RESULT_OK);
				}
				
			 	public void onFailure(String exceptionMessage) {
					Toast.makeText(CasinoKeno.this, "Error (" + exceptionMessage + ") unlocking achievement.", Toast.LENGTH_SHORT).show();
					setResult(RESULT_CANCELED);
				}
			});
		}
		
		if(mJackPotWins == 20)
		{
			new com.openfeint.api.resource.Achievement("1114672").unlock(new com.openfeint.api.resource.Achievement.UnlockCB() {
				
				@Override
				public void onSuccess(boolean newUnlock) {
					setResult(RESULT_OK);
				}
				
			 	public void onFailure(String exceptionMessage) {
					Toast.makeText(CasinoKeno.this, "Error (" + exceptionMessage + ") unlocking achievement.", Toast.LENGTH_SHORT).show();
					setResult(RESULT_CANCELED);
				}
			});
		}

		if(mJackPotWins == 10)
		{
			new com.openfeint.api.resource.Achievement("1114682").unlock(new com.openfeint.api.resource.Achievement.UnlockCB() {
				
				@Override
				public void onSuccess(boolean newUnlock) {
					setResult(RESULT_OK);
				}
				
			 	public void onFailure(String exceptionMessage) {
					Toast.makeText(CasinoKeno.this, "Error (" + exceptionMessage + ") unlocking achievement.", Toast.LENGTH_SHORT).show();
					setResult(RESULT_CANCELED);
				}
			});
		}
		
		if(mCavemanWins == 10)
		{
			new com.openfeint.api.resource.Achievement("1114642").unlock(new com.openfeint.api.resource.Achievement.UnlockCB() {
				
				@Override
				public void onSuccess(boolean newUnlock) {
					setResult(RESULT_OK);
				}
				
			 	public void onFailure(String exceptionMessage) {
					Toast.makeText(CasinoKeno.this, "Error (" + exceptionMessage + ") unlocking achievement.", Toast.LENGTH_SHORT).show();
					setResult(RESULT_CANCELED);
				}
			});
		}
		
		if(mCavemanWins == 20)
		{
			new com.openfeint.api.resource.Achievement("1114632").unlock(new com.openfeint.api.resource.Achievement.UnlockCB() {
				
				@Override
				public void onSuccess(boolean newUnlock) {
					setResult(RESULT_OK);
				}
				
			 	public void onFailure(String exceptionMessage) {
					Toast.makeText(CasinoKeno.this, "Error (" + exceptionMessage + ") unlocking achievement.", Toast.LENGTH_SHORT).show();
					setResult(RESULT_CANCELED);
				}
			});
		}
		
		if(mCavemanWins == 30)
		{
			new com.openfeint.api.resource.Achievement("1114622").unlock(new com.openfeint.api.resource.Achievement.UnlockCB() {
				
				@Override
				public void onSuccess(boolean newUnlock) {
					setResult(RESULT_OK);
				}
				
			 	public void onFailure(String exceptionMessage) {
					Toast.makeText(CasinoKeno.this, "Error (" + exceptionMessage + ") unlocking achievement.", Toast.LENGTH_SHORT).show();
					setResult(RESULT_CANCELED);
				}
			});
		}
		// isKing, once true, is sent again on every later call.
		if(isKing)
		{
			new com.openfeint.api.resource.Achievement("1114652").unlock(new com.openfeint.api.resource.Achievement.UnlockCB() {
				
				@Override
				public void onSuccess(boolean newUnlock) {
					setResult(RESULT_OK);
				}
				
			 	public void onFailure(String exceptionMessage) {
					Toast.makeText(CasinoKeno.this, "Error (" + exceptionMessage + ") unlocking achievement.", Toast.LENGTH_SHORT).show();
					setResult(RESULT_CANCELED);
				}
			});
		}

	}
	
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Stops a running draw, whose ticks play sounds, and frees the loaded sounds. playSound
		// must not run after this.
		if(MyCounter != null)
			MyCounter.cancel();
		mSoundPool.release();
		
		if(mUserList != null)
			mUserList.clear();
		if(mCommonNumList!= null)
			mCommonNumList.clear();
		if(mCompList != null)
			mCompList.clear();
		if(mCavemanList != null)
			mCavemanList.clear();
		if(mLastPicks != null)
			mLastPicks.clear();
	}
	
	/**
	 * Called on each timer tick, so on the UI thread. Each call draws one number until twenty are
	 * drawn; the next call ends the round.
	 */
	public void getRandomGenList()
	{
		if(mCompList.size() < 20)
		{
			playSound(5, 1.0f, 0);
			Random randomGen =  new Random();
			//  Choose random index
			int randomIndex =  randomGen.nextInt(mMainList.size());
			//  Get random number
			int drawnNumber = mMainList.get(randomIndex);
			//  Add to computer num list
			mCompList.add(drawnNumber);
			mGadapter.onNumGened(drawnNumber -1 );
			//  Remove it from the parent list
			mMainList.remove(randomIndex);
			
			// Index 19 is the twentieth draw; power is set only when that last number is one of
			// the player's picks.
			if( mCompList.size() == 20 && mUserList.contains(mCompList.get(19)))
			{
				Log.i(TAG,"*** Power Achieved ***");
				powerAchieved = true;
			}

			// User`s no
			if(mUserList.contains(drawnNumber))
			{
				// The grid takes a 0-based index, so number 42 marks position 41.
				mGadapter.onComNum(drawnNumber-1);
				mCommonNumList.add(drawnNumber);
			}

			//  Caveman`s no
			if(mCavemanList.contains(drawnNumber))
				mGadapter.onCaveNum(drawnNumber);
			
			//  Offer`s no
			if(mOfferNumber == drawnNumber)
				mGadapter.onOfferReached(drawnNumber-1);

			// powerAchieved becomes true only on the twentieth draw and is reset in
			// getUpdateScores, so only the last drawn number gets this mark.
			if(powerAchieved)
				mGadapter.powerAchieved(drawnNumber-1);
		}
		else
		{
			// Reached on the twenty-first tick; the handler cancels the timer before another tick
			// can arrive 50 ms later.
			playSound(4, 1.0f, 0);
			splashHandler.sendEmptyMessage(CANCEL_TIMER);
		}
	}
	
	/**
	 * CountDownTimer delivers its callbacks on the thread that started it, here the UI thread
	 * through splashHandler. onFinish is empty because the round ends through CANCEL_TIMER long
	 * before 30000 ms run out.
	 */
	public class counter extends CountDownTimer
	{
		public counter(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
		}

		@Override
		public void onTick(long millisUntillFinished) 
		{
			getRandomGenList();
		}
	}
	
	/**
	 * Scores a finished round in a fixed order: bonus numbers, offer jackpot, payout table by
	 * match count, then the power multiplier, which is applied last to the whole balance. The
	 * banner text set by a later step replaces an earlier one.
	 */
	public void getUpdateScores()
	{
		boolean isCavemanWin = false;
		boolean isJackPotWin = false;
		boolean isTableWin = false;
		// Taken after playFunctionality has already deducted the bet, so any credit added here
		// counts as a win.
		int temp_totalcredits 		= mTotalCredits;
		int cavemenDrawn = 0;
		for(int i = 0; i < 3 ; i++)
		{
			if(mCompList.size() > 0 && mCompList.contains(mCavemanList.get(i)))
			{
				cavemenDrawn++;
			}
		}
		
		if(cavemenDrawn > 0)
		{
			// cavemen win
			// N * 300
			mTotalCredits += cavemenDrawn * 300;
		}
		
		// All three bonus numbers drawn counts as a win and adds 1 to mCavemanWins.
		if(cavemenDrawn == 3)
		{
			mCavemanWins++;
			isCavemanWin = true;
			mOffer.setText("** CAVE KING ***");
			mOffer.setTextColor(Color.YELLOW);
			mOffer.setTypeface(coffeeTinFace);
	        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this,R.anim.fadein);
	        Animation myFadeOutAnimation=AnimationUtils.loadAnimation(this,R.anim.fadeout);
	        mOffer.startAnimation(myFadeInAnimation);
			mOffer.startAnimation(myFadeOutAnimation);

		}
		
		// The jackpot adds a flat 1000 however many picks matched.
		if(mCompList.contains(mOfferNumber))
		{
			// add 1000
			mTotalCredits += 1000;
			mJackPotWins++;
			isJackPotWin = true;
			mOffer.setText("** JACKPOT **");
			mOffer.setTextColor(Color.YELLOW);
			mOffer.setTypeface(coffeeTinFace);
	        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this,R.anim.fadein);
	        Animation myFadeOutAnimation=AnimationUtils.loadAnimation(this,R.anim.fadeout);
	        mOffer.startAnimation(myFadeInAnimation);
			mOffer.startAnimation(myFadeOutAnimation);
			
			img.setVisibility(View.VISIBLE);
			frameAnimation.start();
		
		}

		// giveCredits gets the number of matched picks.
		mTotalCredits += mLadapter.giveCredits(mCommonNumList.size());

		// A table win needs all ten picks matched, so it is only possible with ten picks.
		if(mCommonNumList.size() == 10)
		{
			isTableWin = true;
		}
		
		if(isTableWin && isJackPotWin && isCavemanWin)
		{
			isKing = true;
			mOffer.setText("** KING OF BOARD **");
			mOffer.setTextColor(Color.YELLOW);
			mOffer.setTypeface(coffeeTinFace);
			
	        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this,R.anim.fadein);
	        Animation myFadeOutAnimation=AnimationUtils.loadAnimation(this,R.anim.fadeout);
	        mOffer.startAnimation(myFadeInAnimation);
			mOffer.startAnimation(myFadeOutAnimation);

		}
		
		if(powerAchieved)
		{
			// The multiplier covers the entire balance, not only this round's winnings. For
			// example, 195 after the bet, plus 300 for one bonus number and 10 from the table,
			// gives 505, which becomes 5050.
			mTotalCredits *= 10;
			mOffer.setText("** KENO POWERED **");
			mOffer.setTextColor(Color.YELLOW);
			mOffer.setTypeface(coffeeTinFace);
	        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this,R.anim.fadein);
	        Animation myFadeOutAnimation=AnimationUtils.loadAnimation(this,R.anim.fadeout);
	        mOffer.startAnimation(myFadeInAnimation);
			mOffer.startAnimation(myFadeOutAnimation);
			img = (ImageView)findViewById(R.id.animations);
			img.setBackgroundResource(R.drawable.stars);
			starAnimation = (AnimationDrawable)img.getBackground();
			img.setVisibility(View.VISIBLE);
			starAnimation.start();
		}
	
		// Only a balance increase plays the win sound and submits the score.
		if(temp_totalcredits < mTotalCredits)
		{
			// play win sound
			playSound(2, 1.0f, 0);
			if(OpenFeint.isUserLoggedIn())
				uploadScores();
		}

		if(OpenFeint.isUserLoggedIn())
		{
			unlockAchievements();
		}

		if(powerAchieved)
			powerAchieved = false;
		
		mTotalCreditsText.setText(String.valueOf(mTotalCredits));
	}

	/**
	 * Submits the current balance as a score to the leaderboard with that id; the callbacks only
	 * set the activity result or show a toast.
	 */
	public void uploadScores()
	{
		com.openfeint.api.resource.Score s = new com.openfeint.api.resource.Score(mTotalCredits, null);
		com.openfeint.api.resource.Leaderboard l = new com.openfeint.api.resource.Leaderboard("842806");
		s.submitTo(l, new com.openfeint.api.resource.Score.SubmitToCB() {
			@Override
			public void onSuccess(boolean newHighScore) {
				setResult(RESULT_OK);
			}
			
			public void onFailure(String exceptionMessage) {
				Toast.makeText(CasinoKeno.this, "Error (" + exceptionMessage + ") posting score.", Toast.LENGTH_SHORT).show();
				setResult(RESULT_CANCELED);
			}
		});
	}

	/**
	 * Saves bet, balance and both win counts, so a restart or onResume continues from these
	 * values.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_WORLD_READABLE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putInt("Scores", mBetAmount);
		prefsEditor.putInt("Credits", mTotalCredits);
		prefsEditor.putInt("CWINS",mCavemanWins);
		prefsEditor.putInt("JWINS",mJackPotWins);
		prefsEditor.commit();

	}
	
	/**
	 * Reloads only bet and balance; the win counts stay as they are in memory. The null checks
	 * cover a call before the views are set.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
 		SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_WORLD_READABLE);
		mBetAmount =  myPrefs.getInt("Scores",5);
		mTotalCredits = myPrefs.getInt("Credits",200);
		if(mCreditsText != null)
			mCreditsText.setText(String.valueOf(mBetAmount));
		if(mTotalCreditsText != null)
			mTotalCreditsText.setText(String.valueOf(mTotalCredits));
		
	}
	
	/**
	 * Back opens a dialog and returns true so the activity does not close by itself. "Rate'it"
	 * opens the store page, with a toast if no app can handle it. "No" dismisses the dialog, and
	 * "Yes" finishes the activity.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	new AlertDialog.Builder(this)    
    	    .setIcon(android.R.drawable.ic_dialog_alert)    
    	    .setTitle("Are you sure you want to quit")    
    	    .setPositiveButton("Rate'it",new DialogInterface.OnClickListener() {    
    	        public void onClick(DialogInterface dialog, int which) { 
    	        	Intent   rateApp = new Intent
    	        	(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.pribeno.game"));
    	        	try {
    	        		startActivity(rateApp);
    	        	} catch (ActivityNotFoundException e) {
    	        		Toast.makeText(CasinoKeno.this, "No market app found", Toast.LENGTH_SHORT).show();
    	        	}
    	        } })    
    	     .setNegativeButton ("No", null)
    	    .setNeutralButton("Yes", new DialogInterface.OnClickListener()
    	     
    	    {
				
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					finish();
				}
			 })     
    	    .show();   
        }
        else
        {
        	result = super.onKeyDown(keyCode, event);
        }
        return result;

	}
	
	/**
	 * Called from the Timer thread, so hiding the view is posted to the UI thread.
	 */
	public void stopAnim()
	{
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				img.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * A disabled button shows its pressed image. Each view is null-checked before use.
	 */
	public void EnableButtons(boolean isEnabled)
	{
		if(mInc != null)
			mInc.setEnabled(isEnabled);
		if(mDec != null)
			mDec.setEnabled(isEnabled);
	
		if(mPlay != null)
		{
			mPlay.setEnabled(isEnabled);
			if(!isEnabled)
			{
				mPlay.setImageResource(R.drawable.play_onclick);
			}
			else
			{
				mPlay.setImageResource(R.drawable.play_btn);
			}
		}
		if(mClear != null)
		{
			mClear.setEnabled(isEnabled);
			if(!isEnabled)
			{
				mClear.setImageResource(R.drawable.clear_onclick);
			}
			else
			{
				mClear.setImageResource(R.drawable.clear_btn);
			}
		}
		if(mRebet != null)
		{
			mRebet.setEnabled(isEnabled);
			
			if(!isEnabled)
			{
				mRebet.setImageResource(R.drawable.rebet_onclick);
			}
			else
			{
				mRebet.setImageResource(R.drawable.rebet_btn);
			}
		}
		
		if(mInfo != null)
			mInfo.setEnabled(isEnabled);
		if(twi != null)
			twi.setEnabled(isEnabled);
		if(fbA != null)
			fbA.setEnabled(isEnabled);
		if(mOpenFeint != null)
			mOpenFeint.setEnabled(isEnabled);

	}

	/**
	 * Empties picks, draws and matches, clears every grid mark, shows the session banner and
	 * refills the pool. mLastPicks is overwritten here, so a clear with no picks leaves rebet with
	 * nothing to restore.
	 */
	private void clearFunctionality()
	{
		
		if(mUserList != null)
		{
			// The current picks are saved before the list is emptied; rebet restores them from
			// mLastPicks.
			mLastPicks = (ArrayList)mUserList.clone();
			mUserList.clear();
		}
		if(mCompList != null)
			mCompList.clear();
		if(mCommonNumList != null)
			mCommonNumList.clear();
		for(int i = 0 ; i < 80; i++)
		{
			mGadapter.resetUserList(i);
			mGadapter.resetCaveCommon(i);
			mGadapter.resetCavemanGened(i);
			mGadapter.resetComNum(i);
			mGadapter.resetNumGened(i);
			mGadapter.resetOfferCom(i);
			mGadapter.resetPower(i);
		}
		if(mLadapter != null)
		{
			// Copies the now empty pick list, so the payout table shows zero picks.
			LAdapter.mLsData = (List)mUserList.clone();
			mLadapter.setData(LAdapter.mLsData.size(),mBetAmount);
			mLadapter.notifyDataSetChanged();
			splashHandler.sendEmptyMessage(OFFER_ANIM);
		}
		if(mGadapter != null)
		{
			mGadapter.isClearSignal = true;
			mGadapter.notifyDataSetChanged();
		}
		if(mMainList != null)
			mMainList.clear();
		genParentList();
		EnableButtons(true);
		img.setVisibility(View.GONE);
		// Play is turned off after EnableButtons(true), so a new grid pick is needed before the
		// next round.
		mPlay.setEnabled(false);
		mPlay.setImageResource(R.drawable.play_onclick);
	}

	/**
	 * Does nothing without picks. Otherwise it resets the board, deducts the bet and asks
	 * splashHandler to pick the bonus numbers and start the draw.
	 */
	private void playFunctionality()
	{
		if(!mUserList.isEmpty())
		{
		// A new round draws from the whole pool on a fresh board, also when the last round was
		// not cleared.
		mCompList.clear();
		mCommonNumList.clear();
		genParentList();
		for(int i = 0 ; i < 80; i++)
		{
			mGadapter.resetNumGened(i);
			mGadapter.resetComNum(i);
			mGadapter.resetCavemanGened(i);
			mGadapter.resetCaveCommon(i);
			mGadapter.resetOfferCom(i);
			mGadapter.resetPower(i);
		}
		// The bet is deducted without reference to the balance; for example, a balance of 3 with a
		// bet of 5 leaves -2.
		mTotalCredits   = mTotalCredits - mBetAmount;
		mCavemanList.clear();

		// After the clear, the list is empty, so GEN_CAVE_MAN is sent on every play.
		if(mCavemanList != null && mCavemanList.size() < 3)
		{
			splashHandler.sendEmptyMessage(GEN_CAVE_MAN);
		}
		EnableButtons(false);
	}
	}

}
