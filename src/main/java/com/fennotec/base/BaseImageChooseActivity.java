package com.fennotec.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import com.fennotec.R;
import com.fennotec.utils.UIHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 选图页面：拍照或从相册选一张图，按设定的比例和尺寸剪裁，存为新文件后交给 renderThumb
 */
public class BaseImageChooseActivity extends BaseActivity {
	private static final int REQUEST_CAMERA = 9001;
	private static final int REQUEST_GALLERY = 9002;
	private int aspectX = 1, aspectY = 1, cropWidth = 300, cropHeight = 300;
	private boolean crop;
	private File cameraFile;
	private String imagePath;

	public void setImageChooseAspectX(int aspectX) {
		this.aspectX = aspectX;
	}

	public void setImageChooseAspectY(int aspectY) {
		this.aspectY = aspectY;
	}

	public void setImageChooseCropWidth(int cropWidth) {
		this.cropWidth = cropWidth;
	}

	public void setImageChooseCropHeight(int cropHeight) {
		this.cropHeight = cropHeight;
	}

	/** 最近一次选图保存的文件路径 */
	public String getImageChooseImagePath() {
		return imagePath;
	}

	/** 弹出“拍照 / 从相册选择” */
	public void imageChoose(boolean crop) {
		this.crop = crop;
		final Dialog dialog = new Dialog(this, R.style.bottom_dialog);
		dialog.setContentView(R.layout.dialog_pic_chooser);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.findViewById(R.id.fromCamera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				cameraFile = newImageFile();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
				startActivityForResult(intent, REQUEST_CAMERA);
			}
		});
		dialog.findViewById(R.id.fromGallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, REQUEST_GALLERY);
			}
		});
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private File newImageFile() {
		return new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
				"img_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + ".jpg");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY))
			return;
		try {
			Uri uri = requestCode == REQUEST_CAMERA ? Uri.fromFile(cameraFile) : data.getData();
			InputStream in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (crop)
				bitmap = crop(bitmap);
			File file = newImageFile();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			imagePath = file.getAbsolutePath();
			renderThumb(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
			UIHelper.t(this, "读取图片失败");
		}
	}

	/** 居中剪成 aspectX:aspectY，再缩放到 cropWidth × cropHeight */
	private Bitmap crop(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		int cw = w, ch = w * aspectY / aspectX;
		if (ch > h) {
			ch = h;
			cw = h * aspectX / aspectY;
		}
		Bitmap cut = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
		return Bitmap.createScaledBitmap(cut, cropWidth, cropHeight, true);
	}

	/** 每次选图完成后调用 */
	protected void renderThumb(Bitmap thumbnail) {
	}
}
