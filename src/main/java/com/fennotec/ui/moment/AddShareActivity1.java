/*
 * Lets the user write a post with text and up to six photos, then submit it through
 * ac.api.addShare. After takePhoto, each photo arrives in outputBitmap: its path is appended to
 * picPaths and a 68dp thumbnail is inserted into the FlowLayout just before the add tile, which
 * stays the last child, so child i matches picPaths entry i. Tapping a thumbnail opens
 * ImageViewerActivity with request code 1000, and onActivityResult removes the unchecked entries
 * from both lists. The API callbacks toggle the progress indicators and the publish button around
 * each request.
 */
package com.fennotec.ui.moment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.fennotec.R;
import com.fennotec.adapter.ImageViewerAdapter.ImageBean;
import com.fennotec.base.BasePicActivity;
import com.fennotec.component.CTopbarView;
import com.fennotec.component.FlowLayout;
import com.fennotec.component.FlowLayout.LayoutParams;
import com.fennotec.model.Result;
import com.fennotec.ui.common.ImageViewerActivity;
import com.fennotec.utils.Func;
import com.fennotec.utils.ImageUtils;
import com.fennotec.utils.UIHelper;

import java.io.File;
import java.util.ArrayList;

public class AddShareActivity1 extends BasePicActivity implements OnClickListener {
	private EditText content_et;
	private FlowLayout image_lls;
	private ImageView add_iv;
	/**
	 * Local file paths of the chosen photos, kept in the same order as the thumbnails in
	 * image_lls; its size is what caps new photos at six.
	 */
	private ArrayList<String> picPaths = new ArrayList<String>();
	private CTopbarView topbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_moment);
		initView();
	}

	private void initView() {
		topbar = (CTopbarView) findView(R.id.topbar);
		topbar.setTitle("发帖").setLeftText("取消", this).setRightText("发表", this)
				.showRight_tv();
		content_et = (EditText) findView(R.id.content);
		image_lls = (FlowLayout) findView(R.id.images);

		// The add tile is added first so it stays last; outputBitmap inserts each thumbnail in
		// front of it.
		add_iv = (ImageView) View.inflate(_activity, R.layout.view_image_add,
				null);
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
		// The add tile is matched by reference, outside the id switch.
		if (v == add_iv) {
			// With six paths already held, a tap only shows a warning; the count can only drop
			// below six again when the viewer returns unchecked items.
			if (picPaths.size() == 6) {
				UIHelper.t(_activity, "最多添加六张图片");
			} else {
				takePhoto();
			}
		}
	}

	private void submit() {
		String content = content_et.getText().toString().trim();
		// Text is required but photos are optional, so an empty picPaths submits an empty file
		// list.
		if (!TextUtils.isEmpty(content)) {
			ArrayList<File> picFiles = new ArrayList<File>();
			for (int i = 0; i < picPaths.size(); i++) {
				picFiles.add(new File(picPaths.get(i)));
			}
			ac.api.addShare(this, content, picFiles);
		} else {
			UIHelper.t(_activity, "请输入发帖内容");
		}
	}

	@Override
	public void outputBitmap(Bitmap bitmap, String path) {
		super.outputBitmap(bitmap, path);
		picPaths.add(path);
		ImageView iv = (ImageView) View.inflate(_activity,
				R.layout.view_image_add, null);
		// Read before the insert: the add tile is the last child, so the count minus one is the
		// new thumbnail's position. For example, children [photo0, add] give index 1, and the
		// insert at 1 yields [photo0, photo1, add].
		final int index = image_lls.getChildCount() - 1;
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpToImageView(index);
			}
		});
		iv.setImageBitmap(ImageUtils
				.zoomBitmap(bitmap, Func.Dp2Px(_activity, 68),
						Func.Dp2Px(_activity, 68)));
		LayoutParams params = new LayoutParams(Func.Dp2Px(_activity, 68),
				Func.Dp2Px(_activity, 68));
		params.horizontalSpacing = (Func.Dp2Px(_activity, 15));
		params.verticalSpacing = (Func.Dp2Px(_activity, 15));
		image_lls.addView(iv, image_lls.getChildCount() - 1, params);
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		topbar.showProgressBar();
		showLoadingDlg();
		// The publish button stays disabled until one of the three callbacks below re-enables it,
		// so it cannot be pressed again while the request runs.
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
			setResult(RESULT_OK);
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

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1000:
				ArrayList<ImageBean> imageBeans = (ArrayList<ImageBean>) data
						.getExtras().getSerializable("imageBeans");
				// Walks backwards so each removal leaves the lower indexes, which are still to be
				// visited, unchanged. It assumes the viewer returns one bean per path in the same
				// order.
				for (int i = imageBeans.size() - 1; i >= 0; i--) {
					ImageBean imageBean = imageBeans.get(i);
					if (!imageBean.isChecked) {
						picPaths.remove(i);
						image_lls.removeViewAt(i);
					}
				}
				// Removals shift positions, so each remaining child except the trailing add tile
				// gets a new listener bound to its current index.
				for (int i = 0; i < image_lls.getChildCount() - 1; i++) {
					final int index = i;
					image_lls.getChildAt(index).setOnClickListener(
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									jumpToImageView(index);
								}
							});
				}
				break;
			}
		}
	}

	protected void jumpToImageView(int index) {
		ArrayList<ImageBean> imageBeans = new ArrayList<ImageBean>();
		for (int i = 0; i < picPaths.size(); i++) {
			imageBeans.add(new ImageBean("file://" + picPaths.get(i), true));
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("imageBeans", imageBeans);
		bundle.putInt("startIndex", index);
		bundle.putBoolean("isShowCheckbox", true);
		UIHelper.jumpForResult(_activity, ImageViewerActivity.class, bundle,
				1000);
	}

}
