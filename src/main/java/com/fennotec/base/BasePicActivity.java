package com.fennotec.base;

import android.graphics.Bitmap;

/**
 * 多图选择页面：每选一张图就调用 outputBitmap
 */
public class BasePicActivity extends BaseImageChooseActivity {

	public void takePhoto() {
		imageChoose(false);
	}

	@Override
	protected void renderThumb(Bitmap thumbnail) {
		outputBitmap(thumbnail, getImageChooseImagePath());
	}

	public void outputBitmap(Bitmap bitmap, String path) {
	}
}
