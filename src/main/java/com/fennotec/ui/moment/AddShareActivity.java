/*
 * Composes a text post with up to six images and sends it through ac.api.addShare. Chosen images
 * are stored as paths in picPaths and as thumbnails in a FlowLayout, whose last child is always
 * the add button. Tapping a thumbnail opens ImageViewerActivity with a checkbox per image. Images
 * that are unticked there are removed from both the list and the layout when the result returns.
 */
package com.fennotec.ui.moment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fennotec.R;
import com.fennotec.adapter.ImageViewerAdapter;
import com.fennotec.base.BaseImageChooseActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.component.FlowLayout;
import com.fennotec.model.Result;
import com.fennotec.ui.common.ImageViewerActivity;
import com.fennotec.utils.Func;
import com.fennotec.utils.ImageUtils;
import com.fennotec.utils.UIHelper;

import java.io.File;
import java.util.ArrayList;

public class AddShareActivity extends BaseImageChooseActivity implements View.OnClickListener {
	private CTopbarView topbar;
	private EditText content_et;
	private FlowLayout image_lls;
	private ImageView add_iv;
	/**
	 * Index i here matches child i of image_lls. The add button sits after all thumbnails and has
	 * no path.
	 */
	private ArrayList<String> picPaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_moment);
		initView();
	}

	private void initView() {
		topbar = findView(R.id.topbar);
		topbar.setTitle("发帖").setLeftText("取消",this).setRightText("发表", this).showRight_tv();
		content_et = findView(R.id.content);
		image_lls = findView(R.id.images);

		// The add button is added first, and thumbnails are always inserted before it, so it stays
		// the last child.
		add_iv = (ImageView) View.inflate(_activity, R.layout.view_image_add, null);
		add_iv.setOnClickListener(this);
		image_lls.addView(add_iv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_tv:
			finish();
			break;
		case R.id.right_tv:
			submit();
			break;
		}
		// The add button has no id handled by the switch, so it is matched by identity after it.
		if (v == add_iv) {
			// Once six paths are held, the picker is no longer opened.
			if (picPaths.size() == 6) {
				UIHelper.t(_activity, "最多添加六张图片");
			} else {
				imageChoose(false);
			}
		}
	}

	private void submit() {
		String content = content_et.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			UIHelper.t(_activity, "请输入发帖内容");
			return;
		}
		// Images are optional: an empty list is sent when none were chosen.
		ArrayList<File> picFiles = new ArrayList<File>();
		for (int i = 0; i < picPaths.size(); i++) {
			picFiles.add(new File(picPaths.get(i)));
		}
		ac.api.addShare(this, content, picFiles);
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		topbar.showProgressBar();
		showLoadingDlg();
		topbar.getRight_tv().setEnabled(false);
	}

	@Override
	public void onApiSuccess(Result res, String tag) {
		super.onApiSuccess(res, tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		topbar.getRight_tv().setEnabled(true);
		if (res.isOK()) {
			UIHelper.t(_activity, "发布成功");
			finish();
		} else {
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		topbar.getRight_tv().setEnabled(true);
	}

	@Override
	public void onParseError(String tag) {
		super.onParseError(tag);
		topbar.hideProgressBar();
		hideLoadingDlg();
		topbar.getRight_tv().setEnabled(true);
	}

	@Override
	protected void renderThumb(Bitmap thumnail) {
		picPaths.add(getImageChooseImagePath());
		ImageView iv = (ImageView) View.inflate(_activity, R.layout.view_image_add, null);
		// This is read before inserting, so it equals the new thumbnail's own index. For example,
		// with 2 thumbnails plus the add button there are 3 children, so the new one gets index 2.
		final int index = image_lls.getChildCount()-1;
		iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				jumpToImageView(index);
			}
		});
		iv.setImageBitmap(ImageUtils.zoomBitmap(thumnail, Func.Dp2Px(_activity, 68), Func.Dp2Px(_activity, 68)));
		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(Func.Dp2Px(_activity, 68), Func.Dp2Px(_activity, 68));
		params.horizontalSpacing = Func.Dp2Px(_activity, 15);
		params.verticalSpacing = Func.Dp2Px(_activity, 15);
		
		// Inserting at childCount-1 puts the thumbnail just before the add button.
		image_lls.addView(iv,image_lls.getChildCount()-1,params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			// 1000 is the request code used by jumpToImageView.
			case 1000:
				ArrayList<ImageViewerAdapter.ImageBean> imageBeans = (ArrayList<ImageViewerAdapter.ImageBean>) data.getExtras().getSerializable("imageBeans");
				// This walks backwards so that removing index i does not shift the lower indices
				// still to be checked. It relies on imageBeans being in the same order as
				// picPaths.
				for (int i = imageBeans.size()-1; i >=0 ; i--) {
					ImageViewerAdapter.ImageBean imageBean = imageBeans.get(i);
					if(!imageBean.isChecked){
						picPaths.remove(i);
						image_lls.removeViewAt(i);
					}
				}
				
				// The index captured by each click listener goes stale after removals, so
				// listeners are rebound. The loop stops before the add button.
				for (int i = 0; i < image_lls.getChildCount()-1; i++) {
					final int index = i;
					image_lls.getChildAt(index).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							jumpToImageView(index);
						}
					});
				}
				
				break;
			default:
				break;
			}
		}
	}

	protected void jumpToImageView(int index) {
		ArrayList<ImageViewerAdapter.ImageBean> imageBeans = new ArrayList<ImageViewerAdapter.ImageBean>();
		for (int i = 0; i < picPaths.size(); i++) {
			imageBeans.add(new ImageViewerAdapter.ImageBean("file://" + picPaths.get(i), true));
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("imageBeans", imageBeans);
		bundle.putInt("startIndex", index);
		bundle.putBoolean("isShowCheckbox", true);

		UIHelper.jumpForResult(_activity, ImageViewerActivity.class, bundle, 1000);
	}
}
