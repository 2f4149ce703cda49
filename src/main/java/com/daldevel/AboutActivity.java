/*
 * Builds an about screen. If AdFrequency.adsEnabled is set, it creates a UnifiedBannerView sized
 * to the screen width and loads an ad into it. It fills a vertical layout with version, author,
 * description and feedback text, plus a button that opens a privacy-policy dialog. It also wires a
 * return button that ends the activity with RESULT_CANCELED. The banner is created in onCreate and
 * released in onDestroy, and the null check there covers runs where ads were disabled.
 */
package com.daldevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerView;

import app.common.AboutBannerListener;
import app.common.AboutAgreeListener;
import app.common.NoOpClickListener;
import app.common.AdFrequency;

public class AboutActivity extends Activity{
	public String tag ="AboutActivity";
	/**
	 * Null until the privacy button is first clicked, because both preference fields are only
	 * assigned inside that click handler.
	 */
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	
	/**
	 * Both ad fields are assigned only when ads are enabled, so otherwise bannerView stays null
	 * for the activity's lifetime.
	 */
	public ViewGroup adContainer;
	public UnifiedBannerView bannerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, which is why this call comes
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏--设置为无标题风格
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_about_layout);
		if(AdFrequency.adsEnabled)
		{
			// The guard keeps the banner from being created and added to the container twice on
			// one instance, while loadAD below still runs every time ads are enabled.
			if (bannerView == null) {
				adContainer = (ViewGroup) findViewById(R.id.adLayout_about_gdt);
				bannerView = new UnifiedBannerView(this, "YOUR_GDT_BANNER_POSITION_ID", new AboutBannerListener(this));
				// 横幅宽度取屏幕宽度，高度按 6.4:1 的比例计算
				Point point = new Point();
				// getSize fills the point with the display size in pixels, and only its x is used.
				getWindowManager().getDefaultDisplay().getSize(point);
				int screenWidth = point.x;
				// For example, a 1080 px wide screen gives a height of Math.round(1080 / 6.4f) =
				// Math.round(168.75) = 169 px.
				adContainer.addView(bannerView, new FrameLayout.LayoutParams(screenWidth,
						Math.round(screenWidth/6.4f)));
			}
			bannerView.loadAD();
		}
		
		LinearLayout about_reply_Layout = (LinearLayout) findViewById(R.id.reply_Layout);
		
		// This literal is shown only if the package lookup throws NameNotFoundException, because
		// then versionName is never read.
		String version ="1.3";
        try {
            PackageManager pm = this.getPackageManager();
            // Flags 0 request no extra package details; only versionName is needed.
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        TextView tv01 = new TextView(this);
        tv01.setText("版本："+version+"\n");
        // 0xFF323232 is an opaque dark grey, and the same value is repeated for each text view.
        // The trailing "\n" in each text adds a blank line between entries.
        tv01.setTextColor(0xFF323232);
        TextView tv02 = new TextView(this);
        tv02.setText("作者：demo\n");
        tv02.setTextColor(0xFF323232);
        TextView tv03 = new TextView(this);
        tv03.setTextColor(0xFF323232);
        tv03.setText("说明：本软件旨在帮助初中生更加轻松的记忆历史知识点。包含初中全部中国历史和世界历史内容。软件分为三部分，知识点，重点题和同步测验。按人教版课本中每课内容总结需要背诵的知识点。按每课内容提供同步测验，按年级提供重点问答题和填空题。希望软件可以成为初中生学习历史的小助手。\n");
        TextView tv04 = new TextView(this);
        tv04.setTextColor(0xFF323232);
        // The auto-link mask is applied when setText runs, so it must be set before the text.
        tv04.setAutoLinkMask(Linkify.WEB_URLS);
        tv04.setText("问题反馈：如果您发现软件有任何错误或对软件有任何建议或投诉,请通过邮件反馈 ,我们将尽快修正。谢谢。\n");
        TextView tv05 = new TextView(this);
        tv05.setTextColor(0xFF323232);
        // Email addresses in this text become tappable links that open a mail app.
        tv05.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        tv05.setText("举报投诉电子邮箱：feedback@mail.example\n");
        
        Button openstyle1 = new Button(this);
        openstyle1.setText("用户政策及隐私协议");
        openstyle1.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
            	
            	// The preferences are reopened on every click and stored in the fields.
            	prefs = getSharedPreferences("myprivate", MODE_PRIVATE);
            	// The editor is stored in a field for use outside this handler, since nothing here
            	// writes through it.
            	prefsEditor = prefs.edit();
            	prefs.getString("hasRead", "N");

                String message2 = "《初中历史知识点笔记》（作者：张三）尊重并保护所有使用服务用户的个人隐私权。" +
		          	"1. 适用范围(a) 在您注册本应用帐号时，您根据本应用要求提供的个人注册信息；(b) 在您使用本应用网络服务，或访问本应用平台网页时，本应用自动接收并记录的您的浏览器和计算机上的信息，包括但不限于您的IP地址、浏览器的类型、使用的语言、访问日期和时间、软硬件特征信息及您需求的网页记录等数据；(c) 本应用通过合法途径从商业伙伴处取得的用户个人数据。您了解并同意，以下信息不适用本隐私权政策：(a) 您在使用本应用平台提供的搜索服务时输入的关键字信息；(b) 本应用收集到的您在本应用发布的有关信息数据，包括但不限于参与活动、成交信息及评价详情；(c) 违反法律规定或违反本应用规则行为及本应用已对您采取的措施。2. 信息使用(a)本应用不会向任何无关第三方提供、出售、出租、分享或交易您的个人信息，除非事先得到您的许可，或该第三方和本应用（含本应用关联公司）单独或共同为您提供服务，且在该服务结束后，其将被禁止访问包括其以前能够访问的所有这些资料。(b) 本应用亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播您的个人信息。任何本应用平台用户如从事上述活动，一经发现，本应用有权立即终止与该用户的服务协议。" +
		            "3. 信息披露在如下情况下，本应用将依据您的个人意愿或法律的规定全部或部分的披露您的个人信息：(a) 经您事先同意，向第三方披露；(b)为提供您所要求的产品和服务，而必须和第三方分享您的个人信息；" +
		             "(c) 根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；(d) " +
		            "如您出现违反中国有关法律、法规或者本应用服务协议或相关规则的情况，需要向第三方披露；" +
		            "(e) 如您是适格的知识产权投诉人并已提起投诉，应被投诉人要求，向被投诉人披露，以便双方处理可能的权利纠纷；" +
		            "(f) 在本应用平台上创建的某一交易中，如交易任何一方履行或部分履行了交易义务并提出信息披露请求的，本应用有权决定向该用户提供其交易对方的联络方式等必要信息，以促成交易的完成或纠纷的解决。(g) 其它本应用根据法律、法规或者网站政策认为合适的披露。" +
		            "4. 信息存储和交换本应用收集的有关您的信息和资料将保存在本应用及（或）其关联公司的服务器上。" +
		            "5. IMSI，ANDROID ID，陀螺仪传感器,加速度传感器，线性加速度传感器，手机号，软件安装列表" +
		            "(a)本应用搜集的IMSI,手机号和ANDROID ID，用来统计使用本应用的用户数。" +
		            "(b)应用内集成的广点通SDK收集的IMSI,手机号和ANDROID ID，用来统计使用本应用的用户数。" +
		            "(c)应用内集成的广点通SDK收集的用户的陀螺仪传感器,加速度传感器，线性加速度传感器信息，用来广告投放摇一摇功能。" +
		            "(d)应用内集成的广点通SDK收集的用户的软件安装列表，用来广告投放和反作弊。" +
		            "6. 信息安全本应用帐号均有安全保护功能，请妥善保管您的用户名及密码信息。" +
		            "本应用将通过对用户密码进行加密等安全措施确保您的信息不丢失，不被滥用和变造。尽管有前述安全措施，但同时也请您注意在信息网络上不存在“完善的安全措施”。" +
		            "7.接入其他SDK声明软件接入了广点通SDK（现改名为优量汇SDK），用来展示广告信息。本软件没有授权广点通SDK收集任何用户隐私信息。广点通SDK的隐私保护声明链接：https://imgcache.qq.com/gdt/cdn/adn/uniondoc/ylh_sdk_privacy_statement.html  8.本隐私政策的更改(a)如果决定更改隐私政策，我们会在本政策中、网站中以及我们认为适当的位置发布这些更改，以便您了解我们如何收集、使用您的个人信息，哪些人可以访问这些信息，以及在什么情况下我们会透露这些信息。(b)本应用保留随时修改本政策的权利，因此请经常查看。如对本政策作出重大更改，本应用会通过网站通知的形式告知。";
            	
            	// A new dialog is built on every click. AlertDialog buttons dismiss the dialog
            	// after their listener runs, so "拒绝" only closes it.
            	AlertDialog alertDialog2 = new AlertDialog.Builder(AboutActivity.this).create();
                alertDialog2.setTitle("用户政策及隐私协议");
                alertDialog2.setMessage(message2);
                // The agree listener receives the activity itself, so it can act on this screen.
                alertDialog2.setButton(AlertDialog.BUTTON_POSITIVE, "确定",new AboutAgreeListener(AboutActivity.this));
                alertDialog2.setButton(AlertDialog.BUTTON_NEGATIVE, "拒绝",new NoOpClickListener());
                alertDialog2.show();
            	
            }});
        
        // The order of these addView calls is the top-to-bottom order on screen.
        about_reply_Layout.addView(tv01);
        about_reply_Layout.addView(tv02);
        about_reply_Layout.addView(tv03);
        about_reply_Layout.addView(tv04);
        about_reply_Layout.addView(tv05);
        about_reply_Layout.addView(openstyle1);
        
        
        
		((Button) this.findViewById(R.id.about_rtnButton)).setOnClickListener(
				new View.OnClickListener() {
					// 处理按钮事件
					public void onClick(View v) {
						// The intent that started this activity is passed back unchanged.
						Intent data = getIntent();
						// The launching intent is handed back as the result data.
						AboutActivity.this.setResult(RESULT_CANCELED, data);
						// 关闭本Activity
						AboutActivity.this.finish();
					}
				});

	}
	
	@Override
    public void onDestroy() {
        // The banner is destroyed only if it was created, which happens only when ads were enabled
        // in onCreate.
        super.onDestroy();
        if (null != bannerView) {
            bannerView.destroy();
        }
    }
	
	
	
}
