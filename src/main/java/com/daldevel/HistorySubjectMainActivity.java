/*
 * Builds a scrollable index of every row in StuSubject. Rows are grouped under one collapsible
 * section per grade value and numbered 1, 2, 3… in display order. Each row view gets a generated
 * id, and subjectIdMap maps that id back to the database id so SubjectOpenListener can open the
 * chosen subject. The fold button hides or shows all sections together, and a banner ad is loaded
 * at the bottom after the list is built.
 */
package com.daldevel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.HashMap;

import app.common.AdFrequency;
import app.common.BannerAdListener;
import app.common.SubjectOpenListener;
import app.common.SubjectToggleListener;

public class HistorySubjectMainActivity extends Activity {
	public String tag = "HistoryKnowledgeMainActivity";
	
	public ViewGroup adLayout;
	public UnifiedBannerView bannerView;
	
	/**
	 * Key is the row view's id (display number + 700), value is the row's database id; the third
	 * row shown gets key 703.
	 */
	public HashMap<Integer, Integer> subjectIdMap;
	/**
	 * One child container per distinct grade string; whether a grade is already here decides if a
	 * new header and container are made.
	 */
	public HashMap<String, LinearLayout> gradeLayouts = new HashMap<String, LinearLayout>();
	
	@Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
		setContentView(R.layout.history_subject_main_layout);
		
		subjectIdMap = new HashMap<>();
		
		Button fold_btn=(Button)findViewById(R.id.his_subject_main_fold_btn);
        fold_btn.setOnClickListener(new View.OnClickListener(){
			@Override public void onClick(View v) {
				Button button = (Button) v;
				String stateText;
				// The button's own label holds the state: the close label means the sections are
				// open, so they are hidden and the label switches to the open text.
				if(button.getText().equals(getString(R.string.sp_main_fold_close))){
					for (LinearLayout layout : gradeLayouts.values()) {
						layout.setVisibility(View.GONE);
					}
					stateText = getString(R.string.sp_main_fold_open);
				}else{
					for (LinearLayout layout : gradeLayouts.values()) {
						layout.setVisibility(View.VISIBLE);
					}
					stateText = getString(R.string.sp_main_fold_close);
				}
				button.setText(stateText);
			}
		});
		
		Button rtnBtn = (Button) findViewById(R.id.his_subject_main_rtn_btn);
		rtnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});

		// Sorting by grade keeps each grade's rows together, which the loop relies on, since
		// inLayout changes only when a new grade first appears.
		String query = "select * from StuSubject order by grade ";
		final String key = AdFrequency.databasePath;
		
		final SQLiteDatabase db;
		db = SQLiteDatabase.openOrCreateDatabase(key, null);
		System.out.println("qj: history db file=" + key);
		Cursor cur = null;
		try {
			cur = db.rawQuery(query, null);
			System.out.println("qj:cur is" + cur.toString());

			String grade_which;
			String subjectList;
			// Display counter starting at 1, independent of the database ids.
			int subjectId = 1;
			
			ViewGroup his_subject_main_dir_ly = (LinearLayout) findViewById(R.id.his_subject_main_dir_ly);

			
			LinearLayout inLayout = null;
			while (cur.moveToNext()) {
				Integer number = cur.getInt(0);

				// Column 3 is the grade code and column 1 the title, which passes through
				// AdFrequency.decrypt.
				grade_which = cur.getString(3);
				subjectList = AdFrequency.decrypt(cur.getString(1));
				
				if (!gradeLayouts.containsKey(grade_which)) {
					inLayout = new LinearLayout(this);
					inLayout.setOrientation(LinearLayout.VERTICAL);
					
					TextView gradeText1 = new TextView(this);
					gradeLayouts.put(grade_which, inLayout);
					
					// Only these six codes get a label; any other grade still gets a header, but
					// with no text.
					if (grade_which.equals("71")) {
						gradeText1.setText("初一上");
					} else if (grade_which.equals("72")) {
						gradeText1.setText("初一下");
					} else if (grade_which.equals("81")) {
						gradeText1.setText("初二上");
					} else if (grade_which.equals("82")) {
						gradeText1.setText("初二下");
					} else if (grade_which.equals("91")) {
						gradeText1.setText("初三上");
					} else if (grade_which.equals("92")) {
						gradeText1.setText("初三下");
					}
					// Tapping a header goes to SubjectToggleListener, which receives this
					// activity.
					gradeText1.setOnClickListener(new SubjectToggleListener(this));
					gradeText1.setBackgroundColor(0x8f87cefa);
					his_subject_main_dir_ly.addView(gradeText1);
					// The header is added before its container, so each section sits under its own
					// header.
					his_subject_main_dir_ly.addView(inLayout);
				}

				LinearLayout subjectLinear = new LinearLayout(this);
				subjectLinear.setOrientation(LinearLayout.HORIZONTAL);
				subjectLinear.setPadding(2, 5, 2, 5);
				subjectLinear.setBackgroundResource(R.drawable.layout_selector);
				subjectLinear.setClickable(true);

				// The offset of 700 gives the first row the id 701.
				subjectLinear.setId(subjectId + 700);
				subjectIdMap.put(subjectLinear.getId(), number);
				subjectLinear.setOnClickListener(new SubjectOpenListener(this));

				TextView subjectNumber = new TextView(this);

				TextView subjectTitle = new TextView(this);
				
				subjectNumber.setPadding(5, 5, 5, 5);
				subjectNumber.setTextSize(20);
				subjectNumber.setTextColor(0xff323232);
				subjectNumber.setSingleLine(true);
				if (subjectId < 10) {
					subjectNumber.setText(subjectId + "   ");
				} else {
					subjectNumber.setText(subjectId + "  ");
				}
				
				subjectTitle.setTextColor(0xff323232);
				subjectTitle.setPadding(5, 5, 5, 5);
				subjectTitle.setTextSize(20);
				subjectTitle.setText(subjectList);
				subjectTitle.setSingleLine(false);
				subjectTitle.setGravity(Gravity.FILL_HORIZONTAL);
				
				subjectLinear.addView(subjectTitle);
				// inLayout is set by now, because the first row read always creates a new section.
				inLayout.addView(subjectLinear);

				// Each row's divider goes under it in the grade section.
				TextView listDivisioner = new TextView(this);
				listDivisioner.setHeight(1);
				listDivisioner.setBackgroundColor(0xffa2b5cd);
				inLayout.addView(listDivisioner);
				subjectId++;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
			db.close(); // 关闭
		}
		
		// Same banner setup as the detail screen: created once, sized to screen width by width /
		// 6.4, and then loaded.
		if (AdFrequency.adsEnabled) {
			if(this.bannerView==null){
				this.adLayout = (ViewGroup)this.findViewById(R.id.adLayout_his_subject_main_gdt);
				this.bannerView = new UnifiedBannerView(this, "YOUR_MAIN_BANNER_AD_ID", new BannerAdListener(this));
				Point point = new Point();
				getWindowManager().getDefaultDisplay().getSize(point);
				this.adLayout.addView(this.bannerView, new FrameLayout.LayoutParams(point.x, Math.round(point.x / 6.4f)));
			}
			this.bannerView.loadAD();
		}
	}
	
    /**
     * Releases the banner if one was created.
     */
    @Override public final void onDestroy() {
        super.onDestroy();
        if (this.bannerView != null) {this.bannerView.destroy();}
    }
}
