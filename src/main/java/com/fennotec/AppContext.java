package com.fennotec;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fennotec.api.ApiClient;
import com.fennotec.api.BaseApiCallback;
import com.fennotec.model.User;
import com.fennotec.utils.UIHelper;
import com.midian.fastdevelop.afinal.http.AjaxParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.UUID;

import push.PushClient;

/**
 * 全局应用程序类：接口、图片加载、定位、登录状态与本地存储
 */
public class AppContext extends Application {
	public static String PAGE_SIZE = "10";

	public ApiClient api;
	public ImageLoader imageLoader;
	public LocationClient mLocationClient;

	public String city_id = "";
	public String city_name = "广州";
	public String user_id = "";
	public String access_token = "";
	public String company_id = "";
	public String is_vip = "";
	public String resume_id = "";
	public String name = "";
	public String lat = "";
	public String lng = "";
	public String loc = "";
	public String device_token = "";

	private SharedPreferences sp;
	private Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		sp = getSharedPreferences("app", Context.MODE_PRIVATE);
		handler = new Handler(Looper.getMainLooper());
		api = new ApiClient(this);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new BaseImageDownloader(this) {
					@Override
					protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
						return super.getStreamFromNetwork(server(imageUri), extra);
					}
				}).build());
		readUser();
		initLocation();
	}

	/**
	 * 服务器地址：系统属性 recruit.server（如 http://127.0.0.1:8188）设置时，把地址的主机部分换成它，路径不变
	 */
	public static String server(String url) {
		String server = System.getProperty("recruit.server");
		if (TextUtils.isEmpty(server) || url == null || !url.startsWith("http://"))
			return url;
		int slash = url.indexOf('/', 7);
		return server + (slash < 0 ? "" : url.substring(slash));
	}

	private void initLocation() {
		mLocationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location == null)
					return;
				lat = location.getLatitude() + "";
				lng = location.getLongitude() + "";
				if (location.getAddrStr() != null)
					loc = location.getAddrStr();
			}
		});
		mLocationClient.start();
	}

	private void readUser() {
		user_id = getProperty("user_id");
		access_token = getProperty("access_token");
		company_id = getProperty("company_id");
		is_vip = getProperty("is_vip");
		resume_id = getProperty("resume_id");
		name = getProperty("name");
	}

	/** 登录成功后保存用户 */
	public void saveUser(User.Content user) {
		setProperty("user_id", user.getUser_id());
		setProperty("access_token", user.getAccess_token());
		setProperty("company_id", user.getCompany_id());
		setProperty("is_vip", user.getIs_vip());
		setProperty("resume_id", user.getResume_id());
		setProperty("name", user.getName());
		setProperty("headportrait_pic", user.getHeadportrait_pic());
		setProperty("headportrait_suffix", user.getHeadportrait_pic_suffix());
		readUser();
	}

	/** 退出登录 */
	public void clearUser() {
		saveUser(new User.Content());
	}

	public boolean isLogin() {
		return !TextUtils.isEmpty(access_token);
	}

	public boolean isCompany() {
		return isLogin() && !TextUtils.isEmpty(company_id) && !"0".equals(company_id);
	}

	public boolean isCompanyVip() {
		return isCompany() && "1".equals(is_vip);
	}

	public String getClientKey() {
		String key = getProperty("client_key");
		if (TextUtils.isEmpty(key)) {
			key = UUID.randomUUID().toString().replace("-", "");
			setProperty("client_key", key);
		}
		return key;
	}

	/** 每个接口的公共参数 */
	public AjaxParams getCAjaxParams() {
		AjaxParams params = new AjaxParams();
		params.put("client_key", getClientKey());
		if (isLogin()) {
			params.put("user_id", user_id);
			params.put("access_token", access_token);
		}
		return params;
	}

	/** 按错误码提示，可在任意线程调用 */
	public void handleErrorCode(final Context context, String error_code) {
		int id = TextUtils.isEmpty(error_code) ? 0 : getResources().getIdentifier(error_code, "string", getPackageName());
		final String msg = getString(id == 0 ? R.string.fail : id);
		handler.post(new Runnable() {
			@Override
			public void run() {
				UIHelper.t(context, msg);
			}
		});
	}

	/** 注册推送取得设备号；已登录时告诉服务器 */
	public void startPush() {
		device_token = PushClient.register(this);
		if (isLogin())
			api.saveDevice(new BaseApiCallback(), user_id, access_token);
	}

	public int getVersionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public String getProperty(String key) {
		return sp.getString(key, "");
	}

	public void setProperty(String key, String value) {
		sp.edit().putString(key, value == null ? "" : value).commit();
	}

	public boolean getBoolean(String key) {
		return sp.getBoolean(key, false);
	}

	public void setBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public boolean saveObject(Serializable ser, String file) {
		try {
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(getFilesDir(), file)));
			oos.writeObject(ser);
			oos.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public Object readObject(String file) {
		File f = new File(getFilesDir(), file);
		if (!f.exists())
			return null;
		try {
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(f));
			Object o = ois.readObject();
			ois.close();
			return o;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
