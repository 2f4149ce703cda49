/*
 * Builds a scrollable list of exercise titles from the database at AdFrequency.databasePath,
 * grouped under one clickable header per grade, and shows a banner ad below it when
 * AdFrequency.adsEnabled is set. onCreate does all the work in order: it wires the return and fold
 * buttons, reads the joined rows, creates each grade's header and container on first sight, then
 * adds one clickable row per result. Each row's view id is recorded in layoutIdToItemId against
 * its database id, and the row listener receives this activity. gradeContainers is the state
 * shared by the fold button and the list builder, and onDestroy releases the banner.
 */
package com.daldevel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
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
import app.common.ExerciseMainBannerListener;
import app.common.ExerciseOpenListener;
import app.common.ExpandToggleListener;

public class HistoryExerciseMainActivity extends Activity {
    public String tag="HistoryKnowledgeMainActivity";
    /**
     * Keyed by the grade string from the query; each value is the container holding that grade's
     * rows, not its header, so folding hides rows while headers stay visible.
     */
    public HashMap<String, LinearLayout> gradeContainers = new HashMap<>();
    public ViewGroup adContainer;
    public UnifiedBannerView bannerView;
    /**
     * Maps a row's view id (700 plus its position) to the id read from the query; it is public and
     * the row listener is given this activity.
     */
    public HashMap<Integer, Integer> layoutIdToItemId;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_exercise_main_layout);

        layoutIdToItemId = new HashMap<>();
        System.out.println("qj:filedir="+this.getFilesDir().toString());
        System.out.println("qj:assetdir="+this.getAssets());



        Button btn=(Button) this.findViewById(R.id.his_exercise_main_rtn_btn);
        btn.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Returns RESULT_CANCELED with the launching intent, so the caller gets no data
                // back.
                Intent intent = getIntent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });




        Button foldBtn=(Button) this.findViewById(R.id.his_exercise_main_fold_btn);
        foldBtn.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View view) {
                Button b=(Button)view;
                // The state is read from the button's own label: only the close string counts as
                // expanded, and any other label, including the initial one from the layout, takes
                // the expand branch.
                if(b.getText().equals(getString(R.string.sp_main_fold_close))){//收起模式

                    for (LinearLayout ly:gradeContainers.values()){
                        ly.setVisibility(View.GONE);
                    }

                    b.setText(getString(R.string.sp_main_fold_open));
                }else{//展开
                    for (LinearLayout ly:gradeContainers.values()){
                        ly.setVisibility(View.VISIBLE);
                    }

                    b.setText(getString(R.string.sp_main_fold_close));



                }
            }
        });



        // Opens the database file whose path is held in AdFrequency.databasePath. If the file is
        // absent an empty one is created, the query then throws, and the catch below leaves the
        // list empty; the cursor and database are closed either way.
        SQLiteDatabase sqliteDatabase = SQLiteDatabase.openOrCreateDatabase(AdFrequency.databasePath, null);
        System.out.println("qj: history db file="+AdFrequency.databasePath);
        Cursor cur = null;
        try {
            // DISTINCT collapses a title joined to several exercises of one grade into one row,
            // but a title linked under two grades yields two rows. Ordering by grade keeps each
            // grade's rows together, which the loop below depends on.
            cur = sqliteDatabase.rawQuery("select distinct a.id, a.title,b.grade from StuTitle a, StuExercise b where a.id=b.titleId order by b.grade", null);
            System.out.println("qj:cur is" + cur.toString());

            LinearLayout directoryView;
            directoryView = (LinearLayout)this.findViewById(R.id.his_exercise_main_dir_ly);
            // Points at the container of the most recently created grade, and every row is
            // appended to it; this is only correct because rows arrive sorted by grade, otherwise
            // a row would land under whichever grade was seen last.
            LinearLayout directoryGradeItem=null;

            // Counts across all grades without resetting, e.g. three rows in grade 71 then two in
            // 72 give positions 1 to 5 and view ids 701 to 705.
            int position=1;
            while(cur.moveToNext())
            {


                int itemId=cur.getInt(0);
                String encryptedTitle = cur.getString(1);

                String title = AdFrequency.decrypt(encryptedTitle);
                String grade=cur.getString(2);

                // A null grade passes containsKey and put, but grade.equals then throws; the catch
                // ends the loop and rows already added stay on screen.
                if (!gradeContainers.containsKey(grade)) {
                    directoryGradeItem = new LinearLayout(this);
                    directoryGradeItem.setOrientation(LinearLayout.VERTICAL);

                    TextView gradeView = new TextView(this);
                    gradeContainers.put(grade, directoryGradeItem);

                    // Only six codes get a label; any other grade gets a header with no text that
                    // is still clickable and still owns a container.
                    if (grade.equals("71")) {
                        gradeView.setText("初一上");
                    } else if (grade.equals("72")) {
                        gradeView.setText("初一下");
                    } else if (grade.equals("81")) {
                        gradeView.setText("初二上");
                    } else if (grade.equals("82")) {
                        gradeView.setText("初二下");
                    } else if (grade.equals("91")) {
                        gradeView.setText("初三上");
                    } else if (grade.equals("92")) {
                        gradeView.setText("初三下");
                    }

                    gradeView.setOnClickListener(new ExpandToggleListener(this));
                    gradeView.setBackgroundColor(0x8F87CEFA);

                    // The header is added before its container, so it sits directly above that
                    // grade's rows.
                    directoryView.addView(gradeView);
                    directoryView.addView(directoryGradeItem);

                }


                LinearLayout questionItem=new LinearLayout(this);//建立线性框架器件
                questionItem.setOrientation(LinearLayout.HORIZONTAL);//设置线性框架的排列按水平方式
                questionItem.setPadding(2,5,2,5);//设置框架内部上下左右留空值
                questionItem.setBackgroundResource(R.drawable.layout_selector);//设置背景图像
                questionItem.setClickable(true);//设置可点
                // The id is what the listener sees on a click, so it is the key that ties a row
                // back to its item id.
                questionItem.setId(700+position);
                layoutIdToItemId.put(questionItem.getId(), itemId);
                questionItem.setOnClickListener(new ExerciseOpenListener(this));//设置被点击事件

                TextView numberView=new TextView(this);//建立文本框器件显示章节号
                TextView titleView=new TextView(this);//建立文本框器件显示章节名称
                numberView.setPadding(5,5,5,5);//设置文本四边之距离
                numberView.setTextSize(20);//设置文本字体大小
                numberView.setTextColor(-13487566);//设置文本颜色
                numberView.setSingleLine(true);//设置文本是单行

                // One-digit positions get three trailing spaces and longer ones two, e.g. 9
                // becomes "9   " and 10 becomes "10  ".
                numberView.setText(position<10?position+"   ":position+"  ");
                titleView.setTextColor(-13487566);//设置文本颜色
                titleView.setPadding(5,5,5,5);//设置文本四边之距离
                titleView.setTextSize(20);//设置文本字体大小
                titleView.setText(title);//显示文本名称
                titleView.setSingleLine(false); //非单行
                titleView.setGravity(Gravity.FILL_HORIZONTAL);//设置文本名水平填充
                // 章节号文本框不加入框架，只显示章节名称
                questionItem.addView(titleView);//把章节名称文本框器件放到框架器件中

                directoryGradeItem.addView(questionItem);//把框架放到线性器件中.
                // This one-pixel divider goes under the row in its grade container.
                TextView tv=new TextView(this);
                tv.setHeight(1);
                tv.setBackgroundColor(0xFFA2B5CD);
                directoryGradeItem.addView(tv);

                position++;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
            sqliteDatabase.close();
        }


          // The null check keeps one banner view across calls; loadAD runs each time this block is
          // reached.
          if (AdFrequency.adsEnabled ) {
            if (this.bannerView == null) {
                // 没有banner广告时，创建并加入界面中
                adContainer = (ViewGroup) this.findViewById(R.id.adLayout_his_exercise_main_gdt);
                this.bannerView = new UnifiedBannerView(this, "EXERCISE_MAIN_BANNER_POS_ID", new ExerciseMainBannerListener(this));
                Display currentDisplay = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                currentDisplay.getSize(size);
                // The banner fills the screen width at a 6.4:1 ratio, e.g. a width of 1080 gives a
                // height of 1080 / 6.4 = 168.75, rounded to 169.
                adContainer.addView(this.bannerView, new FrameLayout.LayoutParams(size.x, Math.round(size.x / 6.4f)));
            }
            this.bannerView.loadAD();

        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The banner exists only when ads were enabled during onCreate, hence the null check.
        if (this.bannerView != null) {
            this.bannerView.destroy();
        }
    }


}
