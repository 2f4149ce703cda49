/*
 * Shows one StuHistory record as HTML in a WebView, selected by the "num" string passed in the
 * launching intent, with up and down buttons stepping through ids 1 to maxNum and wrapping at
 * either end. onCreate creates the banner, interstitial and native ad objects and the WebView
 * before calling loadContent, which needs all of them. Each call to loadContent then reloads the
 * banner and native ad, either shows a pending interstitial or loads one depending on
 * AdFrequency.shouldShowAd(), reads the record and renders its third column. currentNum is the
 * shared position changed by the buttons, and onDestroy releases whichever ad objects exist.
 */
package com.daldevel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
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
import app.common.KnowledgeInterstitialListener;
import app.common.KnowledgeNativeAdListener;
import app.common.ScoredQuestion;

public class HistoryKnowledgeDetailActivity extends Activity {

    public String tag="HistoryKnowledgeDetailActivity";
    public  UnifiedBannerView bannerView;
    public ViewGroup bannerContainer;
    public ViewGroup nativeAdContainer;
    public NativeExpressAD nativeExpressAd;
    public NativeExpressADView nativeExpressAdView;

    public UnifiedInterstitialAD interstitialAd;
    /**
     * Only cleared here, after show(); while it is true, loadContent skips loading a new
     * interstitial, and it is public so code given this activity can change it.
     */
    public boolean interstitialPending=false;

    public ScrollView scrollView;
    public WebView webView;
    /**
     * The StuHistory id currently shown, kept within 1 to maxNum by the up and down buttons.
     */
    public int currentNum;
    /**
     * Upper bound for navigation: stepping past it wraps to 1, and stepping below 1 wraps to it.
     */
    public int maxNum=128;
    public ScoredQuestion currentHistory;

    /**
     * Creates the banner only once, on the first call while ads are enabled, and requests an ad on
     * every call; onCreate calls it directly and loadContent calls it again.
     */
    public final void loadBannerAd() {
        if (AdFrequency.adsEnabled ) {
            if (this.bannerView == null) {
                // 没有banner广告时，创建并加入界面中
                bannerContainer = (ViewGroup) this.findViewById(R.id.adLayout_his_know_detail_gdt);
                this.bannerView = new UnifiedBannerView(this, "KNOWLEDGE_DETAIL_BANNER_POS_ID" ,new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError error) {
                        String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                                error.getErrorCode(), error.getErrorMsg());
                        Log.i(tag, msg);
                    }

                    @Override
                    public void onADReceive() {
                        Log.i(tag, "onADReceive");
                    }

                    @Override
                    public void onADExposure() {
                        Log.i(tag, "onADExposure");
                    }

                    @Override
                    public void onADClosed() {
                        Log.i(tag, "onADClosed");
                    }

                    @Override
                    public void onADClicked() {
                        Log.i(tag, "onADClicked");
                    }

                    @Override
                    public void onADLeftApplication() {
                        Log.i(tag, "onADLeftApplication");

                    }
                });
                Display currentDisplay = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                currentDisplay.getSize(size);
                // Height is width / 6.4 rounded, e.g. 720 pixels wide gives 112.5, rounded to 113.
                bannerContainer.addView(this.bannerView, new FrameLayout.LayoutParams(size.x, Math.round(size.x / 6.4f)));
            }
            this.bannerView.loadAD();

        }
    }

    /**
     * Must run after onCreate has assigned nativeExpressAd, interstitialAd and webView, since with
     * ads enabled the first two are dereferenced without a null check, and webView always is.
     */
    public final void loadContent(){
        loadBannerAd();
        //load nativeAD
        if (AdFrequency.adsEnabled) {
            this.nativeExpressAd.loadAD(1);
        }

        if (AdFrequency.adsEnabled  ) {

            // When an ad is due and one is pending, it is shown and the flag is cleared; when none
            // is due, a new one is loaded unless one is already pending. An ad that is due with
            // nothing pending does nothing here.
            if(AdFrequency.shouldShowAd()) {
                if(interstitialPending){
                    interstitialAd.show();
                    interstitialPending=false;
                }


            }else{
                if(!interstitialPending) {
                    interstitialAd.loadAD();
                }
            }
        }

        String question_no=Integer.toString(this.currentNum);
        SQLiteDatabase sqliteDatabase = SQLiteDatabase.openOrCreateDatabase(AdFrequency.databasePath, null);
        System.out.println("qj: history db file="+AdFrequency.databasePath);
        // currentNum is an int, so the concatenated id is always a plain number.
        String sql="select * from StuHistory  where id="+question_no;
        // If no row is read, the page is blank rather than the previous record's.
        this.currentHistory=new ScoredQuestion();
        Cursor cur = null;
        try {
            cur = sqliteDatabase.rawQuery(sql, null);
            System.out.println("qj:cur is" + cur.toString());
            
            // If several rows match, the last one wins.
            while(cur.moveToNext())
            {



                ScoredQuestion record=new ScoredQuestion();
                System.out.println("---"+cur.getInt(0)+cur.getString(1));

                // Columns are read by position: 0 is the id, 1 the question and 2 the HTML body
                // shown below; only column 2 reaches the page.
                record.number=cur.getInt(0);
                record.question=AdFrequency.decrypt(cur.getString(1));
                record.optionB=AdFrequency.decrypt(cur.getString(2));
                this.currentHistory=record;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
            sqliteDatabase.close();
        }




        // The base URL makes relative references such as fontstyle.css and images resolve inside
        // the app's assets/images folder; the record's HTML is placed after the head, so it forms
        // the page body.
        webView.loadDataWithBaseURL("file:///android_asset/images/"," <html>\n" +
                "        <head>\n" +
                "        <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
                "        <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>\n" +
                "        <link rel=\"stylesheet\" type=\"text/css\" href=\"fontstyle.css\">\n" +
                "        <title>无标题文档</title>\n" +
                "        </head>"+this.currentHistory.optionB+"</html>", "text/html", "utf-8",null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.history_knowledge_detail_layout);

        Intent intent=getIntent();
        // The extra must be a numeric string: a missing or non-numeric value makes parseInt throw
        // and the activity fails to start.
        this.currentNum=Integer.parseInt(intent.getStringExtra("num"));

        scrollView = this.findViewById(R.id.his_know_detail_scroll);

        loadBannerAd();

        //load interstitial AD
        if (this.interstitialAd == null) {
            // The interstitial is created and loaded regardless of AdFrequency.adsEnabled; only
            // loadContent's show and reload steps check that flag.
            this.interstitialAd = new UnifiedInterstitialAD(this, "KNOWLEDGE_DETAIL_INTERSTITIAL_POS_ID", new KnowledgeInterstitialListener(this));
            this.interstitialAd.loadAD();
        }



        //load nativeAD
        this.nativeAdContainer = (ViewGroup) this.findViewById(R.id.his_know_detail_ads_native_container);
        // Created unconditionally because loadContent calls loadAD on it whenever ads are enabled.
        this.nativeExpressAd = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "KNOWLEDGE_DETAIL_NATIVE_POS_ID", new KnowledgeNativeAdListener(this));

        if (AdFrequency.adsEnabled) {
            this.nativeExpressAd.loadAD(1);
        }




        webView=(WebView)findViewById(R.id.firstweb);
        // Installed before any page loads, so links on the rendered page open inside this WebView.
        webView.setWebViewClient(new UrlOverrideClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");



        Button btnBack=(Button)this.findViewById(R.id.his_know_detail_rtn_btn);
        btnBack.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View view) {

                Intent intent = getIntent();
                setResult(RESULT_CANCELED, intent);
                finish();

            }
        });


        ImageButton up_btn=(ImageButton)this.findViewById(R.id.his_know_detail_up_btn);
        up_btn.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View view) {

                try{
                    // Steps back one id, wrapping from 1 to maxNum, e.g. at 1 the next record
                    // shown is 128.
                    if(currentNum>1){
                        currentNum--;
                    }else{
                        currentNum=maxNum;
                    }

                    // Any exception while loading is only printed, so a failed step leaves
                    // currentNum changed and the page as loadContent left it.
                    loadContent();

                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        });


        ImageButton down_btn=(ImageButton)this.findViewById(R.id.his_know_detail_down_btn);
        down_btn.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View view) {

                try{
                    // Steps forward one id, wrapping from maxNum to 1, e.g. at 128 the next record
                    // shown is 1.
                    if(currentNum<maxNum){
                        currentNum++;
                    }else{
                        currentNum=1;
                    }
                    loadContent();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        });



        loadContent();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        if (this.bannerView != null) {
            this.bannerView.destroy();
        }
        // This class never assigns nativeExpressAdView, so it is destroyed only if code given the
        // activity has set it.
        if (this.nativeExpressAdView != null) {
            this.nativeExpressAdView.destroy();
        }
    }




}
