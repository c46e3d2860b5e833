/*
 * Shows a splash image for 2000 ms, then either fades into a four-page guide on the first launch
 * of this version code or goes straight to MainActivity. At start it asks the server for a beta
 * status and starts push. Any status other than "1" sets isForbid, finishes and exits the app,
 * which stops the delayed step from acting. jump records the first-launch flag, opens MainActivity
 * and finishes. It is reached from the delay, the enter button on the last page, or the back key.
 */
package com.fennotec.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.fennotec.AppManager;
import com.fennotec.R;
import com.fennotec.api.ApiCallback;
import com.fennotec.base.BaseActivity;
import com.fennotec.model.BetaStatus;
import com.fennotec.model.Result;
import com.fennotec.utils.UIHelper;

import java.util.ArrayList;

public class Splash2Activity extends BaseActivity {
	public static final int LONG = 80;
	public static final int resIds[] = {R.drawable.splash_1,R.drawable.splash_2,R.drawable.splash_3,R.drawable.splash_4};
	private ArrayList<View> views = new ArrayList<View>();
	private ViewPager pager;
	private WelPagerAdapter adapter;
	private View splash;
	private ViewFlipper viewFlipper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_2);
		beta();
		ac.startPush();
		
		pager = (ViewPager) findView(R.id.pager);
		splash = findView(R.id.splash);
		viewFlipper = (ViewFlipper) findView(R.id.viewflipper);
		initPager();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(isForbid)
					return;
				// Back or enter has already left for the main screen.
				if(isFinishing())
					return;
				// The key includes the version code, so the guide shows again after each upgrade:
				// version 12 reads not_first_in12.
				boolean isNotFirstIn = ac.getBoolean("not_first_in" + ac.getVersionCode());
				if (!isNotFirstIn){
					splash.startAnimation(AnimationUtils.loadAnimation(Splash2Activity.this,android.R.anim.fade_out));
					viewFlipper.setDisplayedChild(1);
				}else{
					jump();
				}
			}
		}, 2000);
	}
	private void jump(){
		ac.setBoolean("not_first_in" + ac.getVersionCode(), true);
		UIHelper.jump(_activity,MainActivity.class);
		finish();
	}
	private void initPager(){
		for (int i = 0; i < resIds.length; i++) {
			View view = View.inflate(this, R.layout.c_guideview, null);
			view.setBackgroundResource(resIds[i]);
			views.add(view);
			// Only the last guide page wires its enter button to jump.
			if(i == resIds.length - 1){
				view.findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jump();
					}
				});
			}
		}
		adapter = new WelPagerAdapter();
		pager.setAdapter(adapter);
	}
	/**
	 * The adapter adds and removes the views inflated once in initPager, by position, rather than
	 * inflating new pages.
	 */
	private class WelPagerAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			return resIds.length;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			container.addView(view);
			return view;
		}
		
	}
	@Override
	public void onBackPressed() {
		// After super finishes the activity, jump still sets the flag and opens MainActivity.
		super.onBackPressed();
		jump();
	}
	private boolean isForbid = false;
	private void beta(){
		ac.api.getBetaStatus(new ApiCallback() {
			@Override
			public void onParseError(String tag) {				
			}
			@Override
			public void onApiSuccess(Result res, String tag) {
				BetaStatus betaStatus = (BetaStatus) res;
				String status = betaStatus.getStatus();
				if(!"1".equals(status)){
					isForbid = true;
					finish();
					AppManager.getAppManager().appExit(_activity);
				}
			}
			@Override
			public void onApiStart(String tag) {				
			}
			@Override
			public void onApiLoading(long TotalFileSize, long loadedFileSize,String tag) {				
			}
			@Override
			public void onApiFailure(Throwable t, int errorNo, String strMsg,String tag) {			
			}
		});
	}
}
