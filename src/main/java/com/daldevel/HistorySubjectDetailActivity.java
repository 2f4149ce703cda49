/*
 * Shows one subject record from the SQLite database at AdFrequency.databasePath as HTML in a
 * WebView, starting from the id passed in the "num" string extra. The up and down buttons step
 * that id through 1..maxPageNum and wrap at both ends, and each step calls reloadSubject to query
 * and render again. Every reload also refreshes the banner, requests one native ad and may show
 * the interstitial. Whether the interstitial shows depends on AdFrequency.shouldShowAd and on
 * interstitialPending, a flag this class only ever clears.
 */
package com.daldevel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

import app.common.AdFrequency;
import app.common.ScoredQuestion;
import app.common.SubjectInterstitialListener;
import app.common.SubjectNativeAdListener;

public class HistorySubjectDetailActivity extends Activity {
	/**
	 * Log tag for the banner listener callbacks.
	 */
	public String tag = "HistorySubjectDetailActivity";

	/**
	 * The subject id used in the query; the buttons keep it within 1..maxPageNum.
	 */
	public int pageNum;
	/**
	 * Upper bound for the wrap-around: stepping down from 128 goes to 1, and stepping up from 1
	 * goes to 128.
	 */
	public int maxPageNum = 128;
	/**
	 * Replaced on every reload; its optionB becomes the page body.
	 */
	public ScoredQuestion currentSubject;

	public ScrollView scrollView;
	public WebView webView;
	
	public ViewGroup nativeAdLayout;//系统原生布局
	public NativeExpressAD nativeExpressAd;//系统原生广告
	public NativeExpressADView nativeExpressView;

	public UnifiedInterstitialAD interstitialAd;
	/**
	 * reloadSubject shows the interstitial only while this is true and then clears it; it requests
	 * a new interstitial only while this is false.
	 */
	public boolean interstitialPending = false;
	
	public ViewGroup adLayout;//横向广告布局
	public UnifiedBannerView bannerView;

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.history_subject_detail_layout);
		
		// The caller must pass "num" as a decimal string, or parseInt throws here and the activity
		// fails to start.
		pageNum = Integer.parseInt(getIntent().getStringExtra("num"));

		this.scrollView = (ScrollView) findViewById(R.id.his_subject_detail_scroll);

		loadBanner();
		
		//插屏广告初始化
		if (this.interstitialAd == null) {
			// Built once per activity and loaded at once, even when AdFrequency.adsEnabled is
			// false.
			this.interstitialAd = new UnifiedInterstitialAD(this, "YOUR_INTERSTITIAL_AD_ID", new SubjectInterstitialListener(this));
			this.interstitialAd.loadAD();
		}

		//原生广告生成并加载
		nativeAdLayout = (ViewGroup) findViewById(R.id.his_subject_detail_ads_native_container);
		// Always constructed so that reloadSubject can call loadAD on it, but only loaded when ads
		// are enabled; loadAD(1) asks for a single ad.
		nativeExpressAd = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_NATIVE_AD_ID", new SubjectNativeAdListener(this));
		if (AdFrequency.adsEnabled) {
			nativeExpressAd.loadAD(1);
		}

		//webView初始化
		webView = (WebView) findViewById(R.id.firstweb);
		webView.setWebViewClient(new WebClient());
		// JavaScript is enabled so scripts inside the stored HTML can run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");

		Button rtnButton = (Button) findViewById(R.id.his_subject_detail_rtn_btn);
		rtnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				// The launching intent is returned unchanged, with RESULT_CANCELED.
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});

		ImageButton upButton = (ImageButton) findViewById(R.id.his_subject_detail_up_btn);
		upButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Going up from page 1 wraps to maxPageNum.
					if (pageNum > 1) {
						pageNum--;
					} else {
						pageNum = maxPageNum;
					}
					reloadSubject();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		ImageButton downButton = (ImageButton) findViewById(R.id.his_subject_detail_down_btn);
		downButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Going down from maxPageNum wraps to page 1.
					if (pageNum < maxPageNum) {
						pageNum++;
					} else {
						pageNum = 1;
					}
					reloadSubject();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		
		// Renders the starting page; it must come after webView is set up, because reloadSubject
		// writes into it.
		this.reloadSubject();
	}
	
	/**
	 * Creates the banner on the first call only and reuses it afterwards, but requests a fresh ad
	 * on every call. Its height is the screen width divided by 6.4, so a 1080 px wide screen gets
	 * 1080 / 6.4 = 168.75, rounded to 169 px.
	 */
	public final void loadBanner() {
		if (AdFrequency.adsEnabled) {
			if (this.bannerView == null) {
				this.adLayout = (ViewGroup) findViewById(R.id.adLayout_his_subject_detail_gdt);
				this.bannerView = new UnifiedBannerView(this, "YOUR_DETAIL_BANNER_AD_ID", new UnifiedBannerADListener() {
					@Override public void onNoAD(AdError error) {
						Log.i(tag, String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg()));
					}
					@Override public void onADReceive() {Log.i(tag, "onADReceive");}
					@Override public void onADExposure() {Log.i(tag, "onADExposure");}
					@Override public void onADClosed() {Log.i(tag, "onADClosed");}
					@Override public void onADLeftApplication() {Log.i(tag, "onADLeftApplication");}
					@Override public void onADClicked() {Log.i(tag, "onADClicked");}
				});
				Point point = new Point();
				getWindowManager().getDefaultDisplay().getSize(point);
				this.adLayout.addView(this.bannerView, new FrameLayout.LayoutParams(point.x, Math.round(point.x / 6.4f)));
			}
			this.bannerView.loadAD();
		}
	}

	/**
	 * Refreshes the ads first, then reads row pageNum and replaces the WebView content.
	 */
	public final void reloadSubject() {
		this.loadBanner();
		
		//原生广告加载
		if (AdFrequency.adsEnabled){
			nativeExpressAd.loadAD(1);
		}
		
		//播放插屏广告
		if (AdFrequency.adsEnabled){
			// When it is time for an ad, a pending interstitial is shown; otherwise a new one is
			// requested only if none is pending.
			if (AdFrequency.shouldShowAd()) {
				if (interstitialPending) {
					interstitialAd.show();
					interstitialPending = false;
				}
			} else {
				if (!interstitialPending) {
					interstitialAd.loadAD();
				}
			}
		}
		
		String query = "select * from StuSubject  where id=" + Integer.toString(pageNum);
		final String key = AdFrequency.databasePath;
		final SQLiteDatabase db;
		// The database is opened and closed on each reload rather than held open by the activity.
		db = SQLiteDatabase.openOrCreateDatabase(key, null);
		System.out.println("qj: history db file=" + key);
		// If no row is read, the page is blank rather than the previous subject's.
		currentSubject = new ScoredQuestion();
		Cursor cur = null;
		try {
			cur = db.rawQuery(query, null);
			System.out.println("qj:cur is" + cur.toString());
			ScoredQuestion subject;
			// If several rows match, the last one wins.
			while (cur.moveToNext()) {
				subject = new ScoredQuestion();
				System.out.println("---" + cur.getInt(0) + cur.getString(1));
				subject.number = cur.getInt(0);
				// Column 0 is the id, column 1 the question text and column 2 the HTML body. Only
				// columns 1 and 2 pass through AdFrequency.decrypt.
				subject.question = AdFrequency.decrypt(cur.getString(1));
				subject.optionB = AdFrequency.decrypt(cur.getString(2));
				currentSubject = subject;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
			db.close(); // 关闭
		}

		// The asset base URL lets fontstyle.css and relative image paths resolve from
		// assets/images. optionB follows the head directly, with no body tag added around it.
		webView.loadDataWithBaseURL("file:///android_asset/images/",
				" <html>\n" +
				"        <head>\n" +
				"        <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
				"        <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>\n" +
				"        <link rel=\"stylesheet\" type=\"text/css\" href=\"fontstyle.css\">\n" +
				"        <title>无标题文档</title>\n" +
				"        </head>" + currentSubject.optionB+"</html>", "text/html", "utf-8", null);
	}

    /**
     * Releases each ad object that exists, so none outlives the activity.
     */
    @Override public final void onDestroy() {
        super.onDestroy();
        if (this.interstitialAd != null) {this.interstitialAd.destroy();}
        if (this.bannerView != null) {this.bannerView.destroy();}
        if (this.nativeExpressView != null) {this.nativeExpressView.destroy();}
    }

	//用来webview跳转：
	public static final class WebClient extends WebViewClient {
		/**
		 * Returns the default decision, so links are handled as WebView would handle them without
		 * this client.
		 */
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return super.shouldOverrideUrlLoading(view, request);
		}
	}
}
