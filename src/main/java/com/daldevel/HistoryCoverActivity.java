/*
 * Acts as the history app's entry screen. On creation it compares the stored question-database
 * version with the bundled dbVersion and, when they differ, copies the raw database resource into
 * app storage before recording the new version. It then publishes the database location through
 * AdFrequency.databasePath for later screens, shows a banner ad when ads are enabled, and wires
 * four text links that open other activities, three of them passing pType "P". onDestroy releases
 * the banner if one was created.
 */
package com.daldevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.common.AdFrequency;
import app.common.CoverBannerListener;

public class HistoryCoverActivity extends Activity {

	public String logTag="HistoryCoverActivity";
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	/**
	 * Version of the bundled database. Any stored HisDBVersion that differs from this string,
	 * including the default "1.0" read on first run, triggers a copy.
	 */
	public String dbVersion="1.1";
	public UnifiedBannerView bannerView;
	public ViewGroup adContainer;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_cover_layout);
		
		// Private preferences hold the installed database version, so the copy runs once per
		// version change rather than on every launch.
		prefs = this.getSharedPreferences("midpmprivate", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
		String hisDBVerLocal = prefs.getString("HisDBVersion", "1.0");
		System.out.println("HisDBVerLocal="+hisDBVerLocal);
		
		// Replace the local question database when the bundled version is newer
		if (!hisDBVerLocal.equals(dbVersion)) {
			System.out.println("qj:copy the new history db");
			// The version is written only after copyDatabase returns. If the copy throws, the
			// stored version stays old and the copy is tried again on the next launch.
			try {
				this.copyDatabase();
				prefsEditor.putString("HisDBVersion", dbVersion);
				prefsEditor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Built from the same files directory plus "database/", so it names the file copyDatabase
		// writes; the exercise screens open the database from this path.
		AdFrequency.databasePath=this.getFilesDir().toString()+"database/"+"midstuhis1.db3";

        adContainer = (ViewGroup) this.findViewById(R.id.adLayout_history_cover_gdt);
		boolean showAds = AdFrequency.adsEnabled;
		if (showAds) {
			// The banner is created and added to the container only once, while the load call
			// below runs on every creation with ads enabled.
			if (bannerView == null) {
				adContainer = (ViewGroup) this.findViewById(R.id.adLayout_history_cover_gdt);
				this.bannerView = new UnifiedBannerView(this, "8075756730663421", new CoverBannerListener(this));
				Point outSize = new Point();
				getWindowManager().getDefaultDisplay().getSize(outSize);
				int displayWidth = outSize.x;
				// The banner is full display width, with height equal to width/6.4 rounded. For
				// example, a 1080-pixel-wide display gives 1080/6.4 = 168.75, so 169 pixels.
				adContainer.addView(bannerView, new FrameLayout.LayoutParams(displayWidth, Math.round(displayWidth / 6.4f)));
			}
			this.bannerView.loadAD();
		}
		
		TextView tVMainReturn = (TextView) this.findViewById(R.id.his_cover_return_tv);
		tVMainReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent();
    			intent.setClass(HistoryCoverActivity.this, AboutActivity.class);
    			startActivity(intent);
            }
        });
		
		TextView tVMainKnowledge = (TextView) this.findViewById(R.id.his_cover_knowledge_tv);
		tVMainKnowledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent();
    			intent.setClass(HistoryCoverActivity.this, HistoryKnowledgeMainActivity.class);
    			intent.putExtra("pType", "P");
    			startActivity(intent);
            }
        });
		
		TextView tVMainSubject = (TextView) this.findViewById(R.id.his_cover_subject_tv);
		tVMainSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent();
    			intent.setClass(HistoryCoverActivity.this, HistorySubjectMainActivity.class);
    			intent.putExtra("pType", "P");
    			startActivity(intent);
            }
        });
		
		TextView tVMainTms = (TextView) this.findViewById(R.id.his_cover_exercise_tv);
		tVMainTms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent();
    			intent.setClass(HistoryCoverActivity.this, HistoryExerciseMainActivity.class);
    			intent.putExtra("pType", "P");
    			startActivity(intent);
            }
        });
		
	}

	/**
	 * Copies the raw midstuhis resource into midstuhis1.db3 under the database directory, creating
	 * the directory and file when they are absent. FileOutputStream truncates an existing file, so
	 * the old database is replaced rather than appended to. Both streams are closed in finally
	 * even if a read or write throws, and the IOException propagates to onCreate.
	 */
	public final void copyDatabase() throws IOException {
		String DBfilePath = this.getFilesDir().toString()+"database";
		File dbDir = new File(DBfilePath);
		if (!dbDir.exists()) {
			dbDir.mkdir();
		}
		File dbfile = new File(dbDir, "midstuhis1.db3");
		if (!dbfile.exists()) {
			dbfile.createNewFile();
		}
		FileOutputStream fos = new FileOutputStream(dbfile);
		InputStream myInput = getResources().openRawResource(
				R.raw.midstuhis);
		byte[] buffer = new byte[8192];
		int length;
		try {
			// read returns -1 at end of stream. The loop also stops on a 0-byte read, and until
			// then copies up to 8192 bytes per pass.
			while ((length = myInput.read(buffer)) > 0) {
				fos.write(buffer, 0, length);
				fos.flush();
			}
		} finally {
			myInput.close();
			fos.close();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// bannerView stays null when ads were disabled at creation, so the guard skips destroy in
		// that case.
		if (bannerView!=null){
			bannerView.destroy();
		}
	}
}
