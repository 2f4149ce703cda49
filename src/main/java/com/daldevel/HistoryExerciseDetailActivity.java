/*
 * Shows one history exercise at a time from the SQLite database at AdFrequency.databasePath.
 * onCreate loads every exercise number, ordered by grade, into questionNumbers, then finds the
 * first exercise of the title id passed as the "num" extra and sets questCount to its position in
 * that list. The up and down buttons move questCount within the list and call showQuestion, which
 * re-queries that exercise, rebuilds the question, image and answer views, and refreshes the
 * banner, native and interstitial ads. The answer button hands the activity to
 * AnswerCheckListener, which can reach the public answerInput, markImage, answerText and
 * currentQuestion fields.
 */
package com.daldevel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;

import app.common.AdFrequency;
import app.common.AnswerCheckListener;
import app.common.ExerciseInterstitialListener;
import app.common.ExerciseNativeAdListener;
import app.common.QuestionItem;

public class HistoryExerciseDetailActivity extends Activity {
	
	public String logTag="HistoryExerciseDetailActivity";
	/**
	 * answerInput, markImage and answerText are recreated on every showQuestion call; markImage
	 * and answerText start hidden (GONE).
	 */
	public EditText answerInput;
	public ImageView markImage;
	public TextView answerText;
	public UnifiedBannerView bannerView;
	public UnifiedInterstitialAD interstitialAd;
	public ViewGroup nativeContainer;
	public NativeExpressAD nativeExpressAd;
	public NativeExpressADView nativeExpressAdView;
	public ViewGroup bannerContainer;
	/**
	 * Gate for the interstitial: showQuestion shows the ad only while this is true, then resets it
	 * to false.
	 */
	public boolean interstitialShown = false;
	
	/**
	 * Background drawables; showQuestion picks one at random for each exercise shown.
	 */
	public int[] bgId = { R.drawable.tsbg2,R.drawable.tsbg3,R.drawable.tsbg5,R.drawable.tsbg8,R.drawable.tsbg9 };
	
	/**
	 * Exercise numbers in grade order. questCount indexes into this list to choose which exercise
	 * showQuestion displays.
	 */
	public ArrayList<Integer> questionNumbers;
	public QuestionItem currentQuestion;
	
	public String[] punctuationChars = { "\uff0c", "\u3002", "?", "\uff01", " ", "\uff1f", ",", ";",
			":", "\uff1a", "\uff1b", "\"", "\u3001", "\u201d", "\u201c", "\u300a", "\u300b", "\u201d",
			"\u201c", "\u2018", "\u2019", "\r", "\n" };
	
	/**
	 * Current position in questionNumbers; the navigation buttons keep it between 0 and size - 1.
	 */
	public int questCount = 0;
	public ScrollView scrollView;
	public int screen_width;
	
	public int titleSize = 21;
	public int btnSize = 20;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_exercise_detail_layout);
		
		WindowManager wm = this.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Pixel width of the display, used to size question images and the mark image.
		screen_width = dm.widthPixels;
		
		scrollView = (ScrollView) findViewById(R.id.his_exercise_detail_scroll);
		
		loadBannerAd();
		if (this.interstitialAd == null) {
			this.interstitialAd = new UnifiedInterstitialAD(this, "3075954741961948", new ExerciseInterstitialListener(this));
			this.interstitialAd.loadAD();
		}
		nativeContainer = (ViewGroup) this.findViewById(R.id.his_exercise_detail_ads_native_container);
		// The native ad object is always created, but loadAD is called only when ads are enabled;
		// showQuestion repeats the load for each exercise.
		this.nativeExpressAd = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "6095558721862944", new ExerciseNativeAdListener(this));
		boolean showAds = AdFrequency.adsEnabled;
		if (showAds) {
			this.nativeExpressAd.loadAD(1);
		}
		questionNumbers = new ArrayList<Integer>();

		SQLiteDatabase m_db = SQLiteDatabase.openOrCreateDatabase(
				AdFrequency.databasePath, null);
		System.out.println("qj: history db file="+AdFrequency.databasePath);
		try {
			// The join lists only exercises that have a matching title, and order by grade fixes
			// the sequence the navigation buttons walk.
			Cursor cursor = m_db
					.rawQuery(
							"select b.num  from StuTitle a, StuExercise b where a.id=b.titleId order by b.grade",
							null);
			while (cursor.moveToNext()) {
				questionNumbers.add(cursor.getInt(0));
			}
			cursor.close();
			m_db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("qj:usQuesNumList.size="
				+ questionNumbers.size());

		String num = this.getIntent().getStringExtra("num");
		System.out.println("qj:num=" + num);
		
		// Find the first question of the requested title
		SQLiteDatabase m_db1 = SQLiteDatabase.openOrCreateDatabase(
				AdFrequency.databasePath, null);
		System.out.println("qj: history db file="+AdFrequency.databasePath);
		// Selects the exercises whose title id equals the num extra; the titleCont counter limits
		// reading to the first row.
		Cursor titleCurs = m_db1.rawQuery(
				"select b.num,a.title,b.question,b.answer,b.grade,b.questionType,b.imageNames from StuTitle a,StuExercise b where a.id=b.titleId and a.id=?",
				new String[] { String.valueOf(num) });
		int titleCont = 0;
		while (true) {
			if (!titleCurs.moveToNext()) {
				break;
			}
			// Stops after one row, so questCount ends up pointing at the first exercise returned
			// for the title.
			if (titleCont >= 1)
				break;
			titleCont += 1;

			QuestionItem tmpQuest = new QuestionItem();
			tmpQuest.number = titleCurs.getInt(0);
			// Column mapping, kept identical in showQuestion: title goes to optionB, question to
			// question, the answer column to optionA and imageNames to answer, each passed through
			// AdFrequency.decrypt.
			tmpQuest.optionB = AdFrequency.decrypt(titleCurs.getString(1));
			tmpQuest.question = AdFrequency.decrypt(titleCurs.getString(2));
			tmpQuest.optionA = AdFrequency.decrypt(titleCurs.getString(3));
			tmpQuest.answer = AdFrequency.decrypt(titleCurs.getString(6));

			// Position of the exercise in the grade-ordered list, so the arrows step from here to
			// its neighbours.
			questCount = questionNumbers.indexOf(tmpQuest.number);
			currentQuestion = tmpQuest;
		}
		titleCurs.close();
		m_db1.close();
		
		Button rtnButton = (Button) findViewById(R.id.his_exercise_detail_rtn_btn);
		rtnButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = getIntent();
				// Returns RESULT_CANCELED with the launching intent to the caller before closing.
				setResult(RESULT_CANCELED, i);
				finish();
			}
		});
		
		ImageButton upButton = (ImageButton) findViewById(R.id.his_exercise_detail_upButton);
		upButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// At the first exercise questCount stays 0, but showQuestion still runs, so
					// the same exercise is redrawn and the ads refresh.
					if (
						questCount > 0) {
						
						questCount -= 1;
					}
					showQuestion();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

         ImageButton downButton = (ImageButton) findViewById(R.id.his_exercise_detail_downButton);
         downButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					

					// Clamps at the last index; for example, with 50 exercises questCount never
					// exceeds 49.
					if (questCount < questionNumbers.size() - 1) {
						
						questCount += 1;
					}
					showQuestion();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

         // Draws the exercise at questCount. showQuestion re-queries it by number rather than
         // reusing the row read above.
         showQuestion();
	}
	
	/**
	 * Creates the banner once and adds it to its container at full display width and height
	 * width/6.4, then requests an ad on each call while ads are enabled. When ads are disabled
	 * nothing happens. The anonymous listener only logs ad events under logTag.
	 */
	public final void loadBannerAd() {
		boolean showAds = AdFrequency.adsEnabled;
		if (showAds) {
			if (bannerView == null) {
				this.bannerContainer = (ViewGroup) this.findViewById(R.id.adLayout_his_exercise_detail_gdt);
				bannerView = new UnifiedBannerView(this, "8015456781260627", new UnifiedBannerADListener() {
					@Override
					public void onNoAD(AdError error) {
						Log.i(logTag, String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg()));
					}

					@Override
					public void onADReceive() {
						Log.i(logTag, "onADReceive");
					}

					@Override
					public void onADExposure() {
						Log.i(logTag, "onADExposure");
					}

					@Override
					public void onADClosed() {
						Log.i(logTag, "onADClosed");
					}

					@Override
					public void onADLeftApplication() {
						Log.i(logTag, "onADLeftApplication");
					}

					@Override
					public void onADClicked() {
						Log.i(logTag, "onADClicked");
					}
				});
				Point outSize = new Point();
				getWindowManager().getDefaultDisplay().getSize(outSize);
				int displayWidth = outSize.x;
				this.bannerContainer.addView(bannerView, new FrameLayout.LayoutParams(displayWidth, Math.round(displayWidth / 6.4f)));

			}
			this.bannerView.loadAD();
		}
	}

/**
 * Redraws the screen for questionNumbers[questCount]. It refreshes ads, picks a background and
 * clears the question and prompt layouts. It then reads the exercise row and adds the title,
 * question text, any images, an answer input, and the result area with the check button. The query
 * result replaces currentQuestion and resets questCount through indexOf.
 */
public final void showQuestion() {
	loadBannerAd();
	boolean showAds = AdFrequency.adsEnabled;
	if (showAds) {
		this.nativeExpressAd.loadAD(1);
	}
	showAds = AdFrequency.adsEnabled;
	if (showAds) {
		// When an interstitial is due and the flag is set, the ad is shown and the flag cleared.
		// When none is due and the flag is false, a new interstitial is requested instead.
		boolean showInterstitialAd = AdFrequency.shouldShowAd();
		if (showInterstitialAd) {
			if (interstitialShown) {
				this.interstitialAd.show();
				interstitialShown = false;
			}
		} else {
			if (!interstitialShown ) {
				this.interstitialAd.loadAD();
			} 
		}
	}
	
    
	LinearLayout linearLayout = (LinearLayout) findViewById(R.id.his_exercise_detail_all_mainLy);
	int pos = new Random().nextInt(bgId.length);
	linearLayout.setBackgroundResource(bgId[pos]);
	
	LinearLayout mLineLayout = (LinearLayout) findViewById(R.id.his_exercise_detail_ques_ly);
	// Both layouts are emptied first, so views from the previous exercise don't pile up.
	mLineLayout.removeAllViews();
	LinearLayout mLineLayout1 = (LinearLayout) findViewById(R.id.his_exercise_detail_prompt_ly);
	mLineLayout1.removeAllViews();
	
	// The number comes from the list, so questCount must be a valid index at this point.
	String quesString = questionNumbers.get(questCount).toString();
	
	SQLiteDatabase m_db = SQLiteDatabase.openOrCreateDatabase(AdFrequency.databasePath,
			null);
	System.out.println("qj: history db file="+AdFrequency.databasePath);
	
    
    // Built by concatenating the exercise number taken from questionNumbers; the columns are read
    // below in the same order as the onCreate query.
    String sql = "select b.num,a.title,b.question,b.answer,b.grade,b.questionType,b.imageNames from StuTitle a,StuExercise b where a.id=b.titleId and b.num="
					+ quesString;
	
	int cont = 0;
	Cursor curs = m_db.rawQuery(sql, null);
	while (true) {
		if (!curs.moveToNext()) {
			break;
		}
		// Only the first matching row is used.
		if (cont >= 1)
			break;
		cont += 1;

		/*structure of result curs: 
		 b.num,a.title,b.question,b.answer,b.grade,b.questionType,b.imageNames*/
		QuestionItem tmpQuest = new QuestionItem();
		tmpQuest.number = curs.getInt(0);
		tmpQuest.optionB = AdFrequency.decrypt(curs.getString(1));  
		tmpQuest.question = AdFrequency.decrypt(curs.getString(2));
		tmpQuest.optionA = AdFrequency.decrypt(curs.getString(3));
		tmpQuest.answer = AdFrequency.decrypt(curs.getString(6));

		questCount= questionNumbers.indexOf(tmpQuest.number);
		currentQuestion = tmpQuest;

	}
	curs.close();
	m_db.close();
	
	TextView textViewTitle = new TextView(this);
	textViewTitle.setTextSize(titleSize);
	textViewTitle.setGravity(Gravity.CENTER);
	textViewTitle.setText(currentQuestion.optionB);
	addSpacerText(mLineLayout);
	mLineLayout.addView(textViewTitle);
	addSpacerText(mLineLayout);
	
	System.out.println("qj:titlename=" + currentQuestion.optionB);
	
	TextView textViewQ = new TextView(this);
	textViewQ.setTextSize(titleSize);
	
	textViewQ.setText("\u9898\u76ee:");
	addSpacerText(mLineLayout);
	addSpacerText(mLineLayout);
	mLineLayout.addView(textViewQ);
	addSpacerText(mLineLayout);
	
	System.out.println("qj: curQuesHistory=" + currentQuestion);
	TextView tv = new TextView(this);
	tv.setTextSize(titleSize);
	
	tv.setText(currentQuestion.question);
	
	mLineLayout.addView(tv);
	addSpacerText(mLineLayout);
	
	  Bitmap bt = null;
      ImageView im = null;
      

      // Image names are separated by '|'; "1" means the question has no images
      if (!currentQuestion.answer.trim().equals("1")) {
           ArrayList<String> imagelist = new ArrayList<String>();
           String _imgs = currentQuestion.answer;
           StringTokenizer st = new StringTokenizer(_imgs, "|");
           while (st.hasMoreTokens()) {
                String inam = st.nextToken().trim();
                imagelist.add(inam);
           }

           for (int iidx = 0; iidx < imagelist.size(); iidx++) {
                String iname = imagelist.get(iidx);
                System.out.println("qj:iname=" + iname);
                try {
                     im = new ImageView(HistoryExerciseDetailActivity.this);
                     AssetManager am = getAssets();
                     AssetFileDescriptor afd = am
                               .openFd("images/question/" + iname);
                     InputStream is = afd.createInputStream();
                     bt = BitmapFactory.decodeStream(is);
                     // Closing the stream also closes the asset descriptor.
                     is.close();
                     System.out.println("qj:bt=" + bt);
                     im.setImageBitmap(bt);
                     
                     double a = 0.75 * screen_width;
                     int photo_width = (int) a;
                     // Each image is drawn at 75% of the screen width, with height scaled by the
                     // bitmap's aspect ratio. For example, a 1080-pixel screen gives width 810,
                     // and a 400x300 bitmap gives height 810*300/400 = 607.5, truncated to 607.
                     int photo_height = (int) (a * bt.getHeight() / bt.getWidth());

                           
                     im.setLayoutParams(new LinearLayout.LayoutParams(
                                photo_width,photo_height));
                     im.setScaleType(ImageView.ScaleType.FIT_XY);
                     
                     mLineLayout.addView(im);
                     addSpacerText(mLineLayout);
                } catch (IOException e) {
                     e.printStackTrace();
                }

           }

      }

      
      TextView textView1 = new TextView(this);
	textView1.setTextSize(titleSize);
	textView1.setText("\u89e3\u7b54\uff1a");
	mLineLayout.addView(textView1);
	addSpacerText(mLineLayout);
	answerInput = new EditText(this);
	answerInput.setBackgroundResource(R.drawable.bg_edittext);
	mLineLayout.addView(answerInput);

	
	LinearLayout mLineLayout2 = (LinearLayout) findViewById(R.id.his_exercise_detail_rlt_ly);
	mLineLayout2.removeAllViews();
	addSpacerText(mLineLayout2);
	TextView lineTxt = new TextView(this);
	// A 1-pixel-high coloured TextView serves as a divider line above the result area.
	lineTxt.setHeight(1);
	lineTxt.setBackgroundColor(0xFFA2B5CD);
	mLineLayout2.addView(lineTxt);
	addSpacerText(mLineLayout2);
	addSpacerText(mLineLayout2);
	markImage = new ImageView(this);
	// The mark image is a square one eighth of the screen width, for example 135 pixels on a
	// 1080-pixel screen, and it stays GONE when first added.
	int screen_w_div_8 = screen_width / 8;
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screen_w_div_8, screen_w_div_8);
	markImage.setVisibility(View.GONE);
	markImage.setLayoutParams(params);
	mLineLayout2.setGravity(Gravity.CENTER);
	mLineLayout2.addView(markImage);
	
	answerText = new TextView(this);
	answerText.setGravity(Gravity.LEFT);

	answerText.setVisibility(View.GONE);
	answerText.setTextSize(titleSize);
	mLineLayout2.addView(answerText);
	addSpacerText(mLineLayout2);
	LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	params2.gravity = Gravity.CENTER;
	Button answerCheckButton = new Button(this);
	answerCheckButton.setBackgroundResource(R.drawable.custom_button);
	answerCheckButton.setTextSize(btnSize);
	answerCheckButton.setText("\u7b54\u6848");
	answerCheckButton.setLayoutParams(params2);
	// The listener receives the activity, which gives it access to currentQuestion and the answer
	// views built above.
	answerCheckButton.setOnClickListener(new AnswerCheckListener(this));
	mLineLayout2.addView(answerCheckButton);
	addSpacerText(mLineLayout2);
}

/**
 * Adds a blank line to the given layout.
 * @param layout
 */
  public final void addSpacerText(LinearLayout layout) {

       // Spacing comes from a TextView holding a single space, so its height follows the default
       // text size rather than a fixed value.
       TextView spacer = new TextView(this);

        spacer.setText(" ");

        layout.addView(spacer);

  }
  
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Each ad object is released only when non-null. interstitialAd is created in onCreate
		// whether or not ads are enabled, while bannerView exists only if ads were enabled.
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		if (bannerView!=null){
			bannerView.destroy();
		}
		if (nativeExpressAdView != null) {
            nativeExpressAdView.destroy();
        }
	}


}
