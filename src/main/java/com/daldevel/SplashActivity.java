/*
 * Chooses the path out of the splash screen: it records the first-run date in private preferences
 * and turns ads off on that day, shows a privacy dialog until a "hasRead" flag is set, and
 * otherwise either starts the ad SDK and fetches a splash ad or goes straight to
 * HistoryCoverActivity. Once an ad is requested, the SDK calls back into the SplashADListener
 * methods here. Those callbacks, the lifecycle methods and finishSplash share the adFinished flag,
 * so leaving the screen needs both the ad to be dismissed and the activity to be in the
 * foreground. If no ad arrives, a delayed runnable on the main-thread handler opens the next
 * screen.
 */
package com.daldevel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.common.AdFrequency;
import app.common.PrivacyAgreeListener;
import app.common.PrivacyCancelListener;

public class SplashActivity extends Activity implements SplashADListener {
	public ViewGroup splashContainer;
	public TextView skipView;
	public SplashActivity activity;
	public ImageView splashHolder;
	/**
	 * Two-step gate read and written by finishSplash, onPause and onResume; the next screen opens
	 * only on the call that finds it already true.
	 */
	public boolean adFinished = false;
	/**
	 * Minimum time in milliseconds the splash stays up when no ad loads; onNoAD subtracts the
	 * elapsed fetch time from it.
	 */
	public int splashDelay = 2000;
	public long fetchStartTime = 0;
	/**
	 * Bound to the main looper, so the onNoAD runnable runs on the UI thread; onDestroy clears it.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		splashContainer = (ViewGroup) this.findViewById(R.id.splash_container);
		skipView = (TextView) findViewById(R.id.skip_view);
		splashHolder = (ImageView) findViewById(R.id.splash_holder);
		this.activity=this;
		boolean needShowAd=true;  //今天是否要显示广告
		String firstInsDate;
		prefs = getSharedPreferences("myprivate", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// The "NoInstallDate" default marks a run before any date has been stored.
		firstInsDate=prefs.getString("firstInstallDate", "NoInstallDate");
		Calendar cal=Calendar.getInstance();
		Date dt=cal.getTime();
		// The day-only pattern makes the string comparisons below match by calendar day, whatever
		// the time of day.
		@SuppressLint("SimpleDateFormat") SimpleDateFormat sdformat=new SimpleDateFormat("yyyy-MM-dd");
		String nowDate=sdformat.format(dt);
		// Ads stay off for every launch on the stored first-run day; from the next day on,
		// needShowAd stays true.
		if (firstInsDate.equals(nowDate)) {     //等于当前天 ，说明是当天第一次运行，不显示广告；
			needShowAd=false;
		}
		// On the first run, today is stored with commit, which writes at once, so the next launch
		// that day matches the check above.
		if (firstInsDate.equals("NoInstallDate")) {      //说明是第一次运行
			needShowAd=false;
			prefsEditor.putString("firstInstallDate", nowDate);
			prefsEditor.commit();
		}
		// Set before the privacy branch, so the static flag holds the day's decision whichever
		// path follows.
		AdFrequency.adsEnabled=needShowAd;
		prefs = getSharedPreferences("myprivate", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		if (prefs.getString("hasRead","N").equals("N")) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			// Not cancelable, so the dialog can only be closed with one of its two buttons.
			alertDialog.setCancelable(false);
			alertDialog.setTitle("用户政策及隐私协议");
			alertDialog.setMessage("《初中历史知识点笔记》（作者：李华）尊重并保护所有使用服务用户的个人隐私权。" +
					"1. 适用范围" +
					"(a) 在您注册本应用帐号时，您根据本应用要求提供的个人注册信息；" +
					"(b) 在您使用本应用网络服务，或访问本应用平台网页时，本应用自动接收并记录的您的浏览器和计算机上的信息，包括但不限于您的IP地址、浏览器的类型、使用的语言、访问日期和时间、软硬件特征信息及您需求的网页记录等数据；" +
					"(c) 本应用通过合法途径从商业伙伴处取得的用户个人数据。您了解并同意，以下信息不适用本隐私权政策：" +
					"(a) 您在使用本应用平台提供的搜索服务时输入的关键字信息；" +
					"(b) 本应用收集到的您在本应用发布的有关信息数据，包括但不限于参与活动、成交信息及评价详情；" +
					"(c) 违反法律规定或违反本应用规则行为及本应用已对您采取的措施。" +
					"2. 信息使用" +
					"(a)本应用不会向任何无关第三方提供、出售、出租、分享或交易您的个人信息，除非事先得到您的许可，或该第三方和本应用（含本应用关联公司）单独或共同为您提供服务，且在该服务结束后，其将被禁止访问包括其以前能够访问的所有这些资料。" +
					"(b) 本应用亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播您的个人信息。任何本应用平台用户如从事上述活动，一经发现，本应用有权立即终止与该用户的服务协议。" +
					"3. 信息披露" +
					"在如下情况下，本应用将依据您的个人意愿或法律的规定全部或部分的披露您的个人信息：" +
					"(a) 经您事先同意，向第三方披露；" +
					"(b)为提供您所要求的产品和服务，而必须和第三方分享您的个人信息；" +
					"(c) 根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；" +
					"(d) 如您出现违反中国有关法律、法规或者本应用服务协议或相关规则的情况，需要向第三方披露；" +
					"(e) 如您是适格的知识产权投诉人并已提起投诉，应被投诉人要求，向被投诉人披露，以便双方处理可能的权利纠纷；" +
					"(f) 在本应用平台上创建的某一交易中，如交易任何一方履行或部分履行了交易义务并提出信息披露请求的，本应用有权决定向该用户提供其交易对方的联络方式等必要信息，以促成交易的完成或纠纷的解决。" +
					"(g) 其它本应用根据法律、法规或者网站政策认为合适的披露。" +
					"4. 信息存储和交换本应用收集的有关您的信息和资料将保存在本应用及（或）其关联公司的服务器上。" +
					"5. IMSI，ANDROID ID，陀螺仪传感器,加速度传感器，线性加速度传感器，手机号，软件安装列表(a)本应用搜集的IMSI,手机号和ANDROID ID，用来统计使用本应用的用户数。(b)应用内集成的广点通SDK收集的IMSI,手机号和ANDROID ID，用来统计使用本应用的用户数。(c)应用内集成的广点通SDK收集的用户的陀螺仪传感器,加速度传感器，线性加速度传感器信息，用来广告投放摇一摇功能。(d)应用内集成的广点通SDK收集的用户的软件安装列表，用来广告投放和反作弊。" +
					"6. 信息安全本应用帐号均有安全保护功能，请妥善保管您的用户名及密码信息。本应用将通过对用户密码进行加密等安全措施确保您的信息不丢失，不被滥用和变造。尽管有前述安全措施，但同时也请您注意在信息网络上不存在“完善的安全措施”。" +
					"7.接入其他SDK声明软件接入了广点通SDK（现改名为优量汇SDK），用来展示广告信息。本软件没有授权广点通SDK收集任何用户隐私信息。广点通SDK的隐私保护声明链接：https://imgcache.qq.com/gdt/cdn/adn/uniondoc/ylh_sdk_privacy_statement.html  8.本隐私政策的更改(a)如果决定更改隐私政策，我们会在本政策中、网站中以及我们认为适当的位置发布这些更改，以便您了解我们如何收集、使用您的个人信息，哪些人可以访问这些信息，以及在什么情况下我们会透露这些信息。(b)本应用保留随时修改本政策的权利，因此请经常查看。如对本政策作出重大更改，本应用会通过网站通知的形式告知。");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "同意", new PrivacyAgreeListener(this));
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "拒绝", new PrivacyCancelListener(this));
			alertDialog.show();
		}else {
			// Only reached once "hasRead" is no longer "N"; with ads off, the SDK is never
			// initialised and the next screen opens at once.
			if (AdFrequency.adsEnabled) {
				GDTAdSdk.init(activity, "YOUR_GDT_APP_ID");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					checkPermissions();  //权限调用的方式在android M（SDK 23）及其以上版本调用
				}else {
					showSplashAd(activity,splashContainer,skipView,activity);
				}
			}else {
				Intent turnTo=new Intent(activity,HistoryCoverActivity.class);
				activity.startActivity(turnTo);
				activity.finish();
			}
		}
	}	
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A code other than 1024 skips this block and falls through to the settings redirect. An
		// empty grantResults leaves isAllGranted true, so the ad is shown.
		if (requestCode == 1024) {
			boolean isAllGranted = true;
			// 判断是否所有的权限都已经授予了
			for (int grantResult : grantResults) {
				if (grantResult == PackageManager.PERMISSION_DENIED) {
					isAllGranted = false;
					break;
				}
			}
			if (isAllGranted) {
				// 如果所有的权限都授予了, 则执行广告逻辑
				showSplashAd(activity,splashContainer,skipView,activity);
				return;
			}
		}
		// 如果所有的权限没有都授予, 给出示提醒
		Toast.makeText(activity, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
		// 引导用户到应用设置页开启权限
		Intent i = new Intent();
		i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		i.setData(Uri.parse("package:" + getPackageName()));
		startActivity(i);
		finish();
	}	
	@TargetApi(Build.VERSION_CODES.M)
	public final void checkPermissions() {
		List<String> needList = new ArrayList<String>();

		// needList gets no entries before this check, so the size is 0 and the ad is fetched
		// directly.
		if (needList.size() == 0) {
			// 权限都已经有了, 那么直接调用SDK
			showSplashAd(activity,splashContainer,skipView,activity);
		} else {
			// 请求权限, 请求的结果以回调的形式告知
			String[] permissions = new String[needList.size()];
			needList.toArray(permissions);
			// The result comes back through onRequestPermissionsResult under the same code, 1024.
			activity.requestPermissions(permissions, 1024);
		}
	}
	/**
	 * 拉取开屏广告。
	 * 
	 * @param activity
	 *            展示广告的载体
	 * @param adContainer
	 *            展示广告的大容器
	 * @param skipContainer
	 *            自定义的跳过按钮
	 */
	public final void showSplashAd(Activity activity, ViewGroup adContainer, View skipContainer, SplashADListener listener) {
		// Stored so onNoAD can work out how long the fetch took.
		fetchStartTime = System.currentTimeMillis();
		skipContainer.setVisibility(View.GONE);// 一开始不展示SkipView
		new SplashAD(activity, "YOUR_SPLASH_POS_ID", listener, 0).fetchAndShowIn(adContainer);
	}
	/**
	 * 跳转到主页面
	 */
	public final void finishSplash() {
		// The first call only sets the flag; the second call opens the next screen. For example,
		// onResume sets it true, then onADDismissed finds it true and navigates.
		if (adFinished) {
			Intent turnTo=new Intent(this,HistoryCoverActivity.class);
		   	startActivity(turnTo);		   	
			finish();			
		}else {
			adFinished=true;
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// If the user leaves, for example after clicking the ad, this clears the flag so a dismiss
		// while paused only sets it back to true instead of navigating.
		adFinished=false;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// A dismiss that came while paused left the flag true, so coming back finishes the splash
		// here. Otherwise the flag is set so that the next dismiss navigates.
		if (adFinished) {
			finishSplash();
		}
		adFinished=true;
	}
	@Override
	public final void onADClicked() {
		Log.i("AD_DEMO", "SplashADClicked");		
	}

	@Override
	public final void onADDismissed() {
		Log.i("AD_DEMO", "SplashADDismissed");
		finishSplash();
	}

	@Override
	public final void onADExposure() {
		Log.i("AD_DEMO", "SplashADExposure");
	}
	@Override
	public final void onADLoaded(long expireTimestamp) {
		Log.i("AD_DEMO", "SplashADFetch expireTimestamp: " + expireTimestamp +", eCPMLevel = ");
	}
	@Override
	public final void onADPresent() {
		Log.i("AD_DEMO", "SplashADPresent");
		// Hides the placeholder image once the ad is on screen; INVISIBLE keeps its layout space.
		splashHolder.setVisibility(View.INVISIBLE);
	}
	@Override
	public final void onADTick(long millisUntilFinished) {
		Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
		skipView.setText("跳过");		
	}
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Drops any pending onNoAD navigation so it cannot start an activity after this one is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		//防止点击返回键退出
		if ((keyCode == KeyEvent.KEYCODE_BACK) || keyCode == KeyEvent.KEYCODE_HOME) {			
			// Returning true consumes the key, so back does not close the splash.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public final void onNoAD(AdError adError) {
		Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(),adError.getErrorMsg()));		
		long alreadyDelayMills = System.currentTimeMillis() - fetchStartTime;// 从拉广告开始到onNoAD已经消耗了多少时间
		// Keeps the total splash time at least splashDelay: a fetch that failed after 600 ms waits
		// 1400 ms more, and one that took 2500 ms moves on at once.
		long shouldDelayMills = alreadyDelayMills > splashDelay ? 0 : splashDelay - alreadyDelayMills;// 如果加载广告的耗时小于splashDelay，那么就等够splashDelay时长再跳开屏，否则立刻跳开屏
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
					Intent intent = new Intent(SplashActivity.this, HistoryCoverActivity.class);
					SplashActivity.this.startActivity(intent);
					SplashActivity.this.finish();
			}
		}, shouldDelayMills);
		
	}
}
