/*
 * Hosts the main screen: six fragments in a pager that cannot be swiped, switched by a footer tab
 * bar, plus checks at startup. onCreate builds the pager and asks the API for the latest version.
 * It then either prompts a logged-out user to log in or register, or, when opened from a
 * notification, routes by push type to a detail screen. The version reply comes back through
 * onApiSuccess and may open an update dialog, which for forced updates closes the activity once
 * dismissed. Results from child screens move the footer to a matching tab.
 */
package com.fennotec.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.fennotec.AppManager;
import com.fennotec.R;
import com.fennotec.adapter.PagerTabAdapter;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.ConfirmDialog;
import com.fennotec.component.MainFooterView;
import com.fennotec.component.XViewPager;
import com.fennotec.model.PushModel;
import com.fennotec.model.Result;
import com.fennotec.model.Version;
import com.fennotec.ui.main.MeEnterpriseFragment;
import com.fennotec.ui.main.MePersonalFragment;
import com.fennotec.ui.main.MomentFragment;
import com.fennotec.ui.main.NewsFragment;
import com.fennotec.ui.main.RecruitListFragment;
import com.fennotec.ui.main.ResumeListFragment;
import com.fennotec.ui.moment.HuoDongDetailActivity;
import com.fennotec.ui.moment.ShareDetailActivity;
import com.fennotec.ui.news.NewsDetailActivity;
import com.fennotec.ui.user.LoginActivity;
import com.fennotec.ui.user.RegisterActivity;
import com.fennotec.utils.UIHelper;
import com.fennotec.utils.UpdateService;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements MainFooterView.onTabChangeListener{
	private MainFooterView footer;
	private XViewPager pager;
	private RecruitListFragment recruitListFragment;
	private ResumeListFragment workerListFragment;
	private MomentFragment momentFragment;
	private NewsFragment newsFragment;
	private MePersonalFragment mePersonalFragment;
	private MeEnterpriseFragment meEnterpriseFragment;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ArrayList<String> titles = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setSwipeBackEnable(false);
		pager = (XViewPager) findView(R.id.pager);
		footer = (MainFooterView) findView(R.id.footer);
		footer.setOnTabChangeListener(this);
		// The company flag can change while other screens are open, so onResume and the 5000
		// result set it again.
		footer.setIsCompany(ac.isCompany());
		initFragment();
		checkUpdate();
		if(!ac.isLogin()){
			// Both dialog buttons start their screen for a result with request code 2000.
			final ConfirmDialog dialog = new ConfirmDialog(this, R.style.confirm_dialog)
			.config("小匠的邀请", "您还没有登录", "登录", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.jumpForResult(_activity, LoginActivity.class, new Bundle(), 2000);
					_activity.overridePendingTransition(R.anim.activity_open, 0);
				}
			});
			dialog.setLeft("注册", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.jumpForResult(_activity, RegisterActivity.class, new Bundle(), 2000);
					dialog.dismiss();
				}
			});
			dialog.show();
		}else{
			// For a notification launch, the push model stored under pushMode picks the target.
			// Types 3, 10 and 11 open the activity detail by activity id, and 4 opens the share
			// detail by share id. Types 8 and 9 open the news detail by news id, while 1, 2, 5, 6,
			// 7 and any other type open nothing.
			if(mBundle!=null&&mBundle.getBoolean("isFromNotify")){
				PushModel model = (PushModel) mBundle.getSerializable("pushMode");
				if("1".equals(model.getType())||"2".equals(model.getType())){//1招聘信息被赞，2招聘信息被评论，不跳转
					
				}else if("3".equals(model.getType())){//3活动被报名 push到活动详情
					Bundle bundle = new Bundle();
					bundle.putString("id",model.getActivity_id());
					UIHelper.jump(this, HuoDongDetailActivity.class,bundle);
				}else if("4".equals(model.getType())){//4 顺平被赞发push到 顺平详情页
					Bundle bundle = new Bundle();
					bundle.putString("id", model.getShare_id());
					UIHelper.jump(this, ShareDetailActivity.class,bundle);
				}else if("5".equals(model.getType())||"6".equals(model.getType())||"7".equals(model.getType())){//5顺平被评论.6顺平被提及,7帖子被提及，不跳转
					
				}else if("8".equals(model.getType())){//8资讯被赞 push到资讯详情
					
					Bundle bundle = new Bundle();
					bundle.putString("id",model.getNews_id());
					UIHelper.jump(_activity, NewsDetailActivity.class, bundle);
					
				}else if("9".equals(model.getType())){//9	资讯被评论 push到资讯详情
					Bundle bundle = new Bundle();
					bundle.putString("id",model.getNews_id());
					UIHelper.jump(_activity, NewsDetailActivity.class, bundle);
				}else if("10".equals(model.getType())){//	 10全部活动新增信息 push到活动详情
					Bundle bundle = new Bundle();
					bundle.putString("id",model.getActivity_id());
					UIHelper.jump(this, HuoDongDetailActivity.class,bundle);
					
				}else if("11".equals(model.getType())){//	 11全部活动新增信息 push到活动详情
					Bundle bundle = new Bundle();
					bundle.putString("id",model.getActivity_id());
					UIHelper.jump(this, HuoDongDetailActivity.class,bundle);
				}
				// Every notification is cleared after routing, whatever the push type was.
				NotificationManager notifManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notifManager.cancelAll();
		}
		
		}
	}
	private void checkUpdate() {
		// This activity is passed as the callback, and onApiSuccess picks out the reply by the tag
		// getVersion.
		ac.api.getVersion(MainActivity.this);
	}
	
	private void initFragment(){
		// The titles are the strings "0" to "5", one per page, so titles and fragments have the
		// same length for the adapter.
		for(int i = 0;i<6;i++){
			titles.add(i+"");
		}
		recruitListFragment = new RecruitListFragment();
		workerListFragment = new ResumeListFragment();
		momentFragment = new MomentFragment();
		newsFragment = new NewsFragment();
		mePersonalFragment = new MePersonalFragment();
		meEnterpriseFragment = new MeEnterpriseFragment();
		// The order of adding fixes the page indexes used by the footer and onActivityResult: 0
		// recruit list, 1 resume list, 2 moments, 3 news, 4 enterprise profile, 5 personal
		// profile.
		fragments.add(recruitListFragment);
		fragments.add(workerListFragment);
		fragments.add(momentFragment);
		fragments.add(newsFragment);
		fragments.add(meEnterpriseFragment);
		fragments.add(mePersonalFragment);
		
		// With swiping off, the page changes only through setCurrentItem, as in onTabChange.
		pager.setPagingEnabled(false);
		pager.setAdapter(new PagerTabAdapter(fm,titles,fragments));
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		footer.setIsCompany(ac.isCompany());		
	}
	@Override
	public void onTabChange(int index) {
		// Tapping the tab already shown refreshes the recruit list fragment instead of switching
		// pages.
		if(index == pager.getCurrentItem()){
			
			recruitListFragment.refresh();
			
		}else{
			// Passing false switches the page at once, without the smooth scroll.
			pager.setCurrentItem(index,false);
			
		}
		
	}
    private long exitTime = 0;
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_BACK)) {
			
            // Two back presses within 2000 ms exit the app. A press at 10,000 ms shows the toast;
            // a second at 11,500 ms exits, but one at 12,500 ms only shows the toast again.
            // Because exitTime starts at 0, the first press always toasts.
            if ((System.currentTimeMillis() - exitTime) > 2000) {

                    Toast.makeText(this, "再按一次退出程序",Toast.LENGTH_SHORT).show();

                    exitTime = System.currentTimeMillis();

            } else {

                    finish();
                    
                    AppManager.getAppManager().appExit(MainActivity.this);

            }
			// The back key is consumed on both branches, so the default handling never runs for
			// it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public MainFooterView getFooter() {
		return footer;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is acted on. 3000 returns to tab 0, 4000 shows tab 2 and refreshes the
		// moments list, and 5000 opens the profile tab for the current account type.
		if (RESULT_OK == resultCode) {

			if (requestCode == 3000) {
				footer.setCurIndex(0);

			}
			if (requestCode == 4000) {
				footer.setCurIndex(2);
				// Index 2 holds the same MomentFragment instance kept in the field.
				MomentFragment momentFragment = (MomentFragment) fragments.get(2);
				momentFragment.refresh();				
			}
			if(requestCode == 5000){
				// The account type may have changed on the returned screen, so the footer is
				// updated before the profile tab is chosen.
				footer.setIsCompany(ac.isCompany());
				if(ac.isCompany()){
					footer.setCurIndex(4);
				}else{
					footer.setCurIndex(5);
				}
			}
		}
	}
	@Override
	public void onApiSuccess(Result res, String tag) {
		if(tag.equals("getVersion")){
			if(res.isOK()){
				Version version = (Version) res;
				// The server's version string is parsed as an integer and compared with the
				// installed version code. The prompt shows only when it is strictly higher, such
				// as 12 against 11. A non-numeric string makes parseInt throw
				// NumberFormatException.
				int versionCode = Integer.parseInt(version.getContent().getVersion());
				int currentCode = ac.getVersionCode();
				if(versionCode > currentCode){
					showUpdateTip(version);
				}
			}
		}
	}
	private void showUpdateTip(final Version version) {
		// The server's detail text replaces the default message only when it is not empty.
		String content = "发现新版本，是否更新?";
		if(!TextUtils.isEmpty(version.getContent().getDetail())){
			content = version.getContent().getDetail();
		}
		
		final ConfirmDialog tipDialog = new ConfirmDialog(_activity, R.style.confirm_dialog)
				.config("更新提示", content, "更新", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent updateIntent = new Intent(_activity, UpdateService.class);
						updateIntent.putExtra("Key_App_Name",getString(R.string.app_name));
						// UpdateService gets the app name and a download URL built from the server
						// file directory plus the file name in the version reply.
						updateIntent.putExtra("Key_Down_Url", "http://203.0.113.10/RecruitApp/file/"+version.getContent().getFile_name());
						startService(updateIntent);
					}
				});
		// A force status of "1" turns any dismissal, including after tapping update, into a
		// message followed by closing this activity.
		if("1".equals(version.getContent().getForce_status())){
			tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					UIHelper.t(_activity, "很抱歉，软件升级后才可以继续使用");
					
					// The finish is delayed by 1000 ms so the message can be seen first.
					new Handler().postDelayed(new Runnable() {							
						@Override
						public void run() {
							_activity.finish();
							
						}
					}, 1000);
				}
			});
			
		}
		tipDialog.show();		
		
	}
}
