/*
 * Wraps one FinalHttp instance to call the recruitment server's endpoints and turn each JSON reply
 * into a Result subclass. Every public method fills an AjaxParams, usually starting from the one
 * AppContext.getCAjaxParams returns. It then passes that object, an endpoint string, a model class
 * and a tag to one of four private helpers. getSync and postSync block and return the parsed
 * Result, throwing on any failure. get and post return at once and report start, progress,
 * success, parse error or failure to an ApiCallback, labelled with the name of the public method
 * that started the request. Parsing always goes through a public static parse(String) method on
 * the model class, found by reflection.
 */
package com.fennotec.api;

import android.text.TextUtils;
import android.util.Log;

import com.midian.fastdevelop.afinal.FinalHttp;
import com.midian.fastdevelop.afinal.http.AjaxCallBack;
import com.midian.fastdevelop.afinal.http.AjaxParams;
import com.fennotec.AppContext;
import com.fennotec.model.AddFavor;
import com.fennotec.model.AddRecruit;
import com.fennotec.model.AddResume;
import com.fennotec.model.BetaStatus;
import com.fennotec.model.CancelHuoDong;
import com.fennotec.model.CityAreaList;
import com.fennotec.model.CityList;
import com.fennotec.model.CompanyRecruitList;
import com.fennotec.model.HuoDongDetail;
import com.fennotec.model.HuoDongList;
import com.fennotec.model.HuodongMsgRemind;
import com.fennotec.model.MyCommentList;
import com.fennotec.model.MyCompany;
import com.fennotec.model.MyDetail;
import com.fennotec.model.MyFavorList;
import com.fennotec.model.MyHuoDongJoinDetail;
import com.fennotec.model.MyHuoDongJoinList;
import com.fennotec.model.MyHuoDongList;
import com.fennotec.model.MyHuoDongMsgList;
import com.fennotec.model.MyJoinHuoDongList;
import com.fennotec.model.MyPublishRecruitList;
import com.fennotec.model.MyReceivedResumeFavorList;
import com.fennotec.model.MyReceivedResumeList;
import com.fennotec.model.MyResumeFavorList;
import com.fennotec.model.MySendedRecordList;
import com.fennotec.model.NewsDetail;
import com.fennotec.model.NewsList;
import com.fennotec.model.PositionList;
import com.fennotec.model.PositionTypeList;
import com.fennotec.model.RecruitDetail;
import com.fennotec.model.RecruitList;
import com.fennotec.model.ReportReasonList;
import com.fennotec.model.Result;
import com.fennotec.model.ResumeDetail;
import com.fennotec.model.ResumeList;
import com.fennotec.model.SaveDevice;
import com.fennotec.model.SaveWelfare;
import com.fennotec.model.ShareDetail;
import com.fennotec.model.ShareList;
import com.fennotec.model.SysConfList;
import com.fennotec.model.UpdateInfo;
import com.fennotec.model.User;
import com.fennotec.model.Version;
import com.fennotec.model.WelfareList;
import com.fennotec.utils.Func;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ApiClient {
	/**
	 * Created once in the constructor and shared by every request this client makes, both blocking
	 * and asynchronous.
	 */
	private FinalHttp httpUtils;

	/**
	 * When true, every helper logs the endpoint, the parameters and the JSON-formatted reply under
	 * the log tag api. It is false and nothing in this class assigns it, so these branches never
	 * run.
	 */
	private boolean DEBUG = false;

	/**
	 * Supplies the base parameters through getCAjaxParams, the client key and device_token, and
	 * server(), which every endpoint string passes through before the request is made.
	 */
	private AppContext ac;

	/**
	 * The AppContext must not be null: almost every API method dereferences ac to build its
	 * parameters, and saveDevice reads its client key and device token.
	 */
	public ApiClient(AppContext ac) {
		httpUtils = new FinalHttp();
		this.ac = ac;
	}

	/**
	 * Blocking GET. It fetches the reply body as a String, then finds parse(String) on clazz and
	 * invokes it with clazz as the receiver. This works only because parse is static, so
	 * reflection ignores the receiver. Network errors, a missing parse method, an exception inside
	 * parse (wrapped in InvocationTargetException) and a non-Result return all propagate to the
	 * caller as Exception.
	 */
	private Result getSync(String url, AjaxParams params, Class clazz)
			throws Exception {
		String t = (String) httpUtils.getSync(AppContext.server(url), params);
		if (DEBUG) {
			Log.i("api", "\n" + url + "\n");
			Log.i("api",
					"\n----params start-----\n"
							+ params.getParamString().replace("&", "\n")
									.replace("=", " = ").replace("&", "\n")
									.replace("=", " = ")
							+ "\n----params end-----\n");
			Log.i("api", params.toString());

			Log.i("api", "\n===res start===\n" + Func.formatJson(t, "\n")
					+ "\n===res end===\n");
		}

		// The method is looked up again on every call rather than cached. getMethod finds only
		// public methods, inherited ones included, and throws NoSuchMethodException if clazz has
		// no parse(String).
		Method method = clazz.getMethod("parse", String.class);
		Result res = (Result) method.invoke(clazz, t);
		return res;
	}

	/**
	 * Non-blocking GET. The anonymous AjaxCallBack forwards each lifecycle event to callback with
	 * the tag chosen by the caller, so one ApiCallback can serve many requests and tell them
	 * apart. Once a body arrives, exactly one of onParseError or onApiSuccess follows.
	 */
	private void get(final ApiCallback callback, final String url,
			final AjaxParams params, final Class clazz, final String tag) {
		httpUtils.get(AppContext.server(url), params, new AjaxCallBack<String>() {
			public void onStart() {
				callback.onApiStart(tag);
			}

			public void onLoading(long count, long current) {
				callback.onApiLoading(count, current, tag);
			}

			// The library's requestTag is ignored. The tag captured from the enclosing call is the
			// one the callback receives, so it always names the public method that issued the
			// request.
			public void onSuccess(String t, String requestTag) {
				if (DEBUG) {
					Log.i("api", "\n" + url + "\n");
					Log.i("api",
							"\n----params start-----\n"
									+ params.getParamString()
											.replace("&", "\n")
											.replace("=", " = ")
									+ "\n----params end-----\n");
					Log.i("api", params.toString());
					Log.i("api", "\n===res start===\n" + Func.formatJson(t, "\n")
							+ "\n===res end===\n");
				}

				// Any failure while finding or running parse is reported through onParseError, and
				// the early return skips onApiSuccess. That includes a ClassCastException when
				// parse returns something other than a Result.
				Result res = null;
				try {
					Method method = clazz.getMethod("parse", String.class);
					res = (Result) method.invoke(clazz, t);
				} catch (Exception e) {
					e.printStackTrace();
					callback.onParseError(tag);
					return;
				}

				callback.onApiSuccess(res, tag);
			}

			// Transport and HTTP failures pass through unchanged with the library's throwable,
			// error number and message, relabelled with this client's tag.
			public void onFailure(Throwable t, int errorNo, String strMsg,
					String requestTag) {
				callback.onApiFailure(t, errorNo, strMsg, tag);
			}
		});
	}

	/**
	 * Blocking POST counterpart of getSync. It uses the same parse-by-reflection lookup, and
	 * network, reflection and cast failures propagate to the caller in the same way.
	 */
	private Result postSync(String url, AjaxParams params, Class clazz)
			throws Exception {
		String t = (String) httpUtils.postSync(AppContext.server(url), params);
		if (DEBUG) {
			Log.i("api", "\n" + url + "\n");
			Log.i("api",
					"\n----params start-----\n"
							+ params.getParamString().replace("&", "\n")
									.replace("=", " = ")
							+ "\n----params end-----\n");
			Log.i("api", params.toString());

			Log.i("api", "\n===res start===\n" + Func.formatJson(t, "\n")
					+ "\n===res end===\n");
		}

		Method method = clazz.getMethod("parse", String.class);
		Result res = (Result) method.invoke(clazz, t);
		return res;
	}

	/**
	 * Non-blocking POST with the same callback forwarding and parse handling as get. Every write
	 * call in this class, including the multipart uploads marked with setHasFile(true), goes
	 * through here.
	 */
	private void post(final ApiCallback callback, final String url,
			final AjaxParams params, final Class clazz, final String tag) {
		httpUtils.post(AppContext.server(url), params, new AjaxCallBack<String>() {
			public void onStart() {
				callback.onApiStart(tag);
			}

			public void onLoading(long count, long current) {
				callback.onApiLoading(count, current, tag);
			}

			public void onSuccess(String t, String requestTag) {
				if (DEBUG) {
					Log.i("api", "\n" + url + "\n");
					Log.i("api",
							"\n----params start-----\n"
									+ params.getParamString()
											.replace("&", "\n")
											.replace("=", " = ")
									+ "\n----params end-----\n");
					Log.i("api", params.toString());
					Log.i("api", "\n===res start===\n" + Func.formatJson(t, "\n")
							+ "\n===res end===\n");
				}

				Result res = null;
				try {
					Method method = clazz.getMethod("parse", String.class);
					res = (Result) method.invoke(clazz, t);
				} catch (Exception e) {
					e.printStackTrace();
					callback.onParseError(tag);
					return;
				}

				callback.onApiSuccess(res, tag);
			}

			public void onFailure(Throwable t, int errorNo, String strMsg,
					String requestTag) {
				callback.onApiFailure(t, errorNo, strMsg, tag);
			}
		}, "");
	}

	/**
	 * Returns the name of the method that called Thread.getStackTrace. It scans the frames from
	 * the top of the stack, and once it passes a frame named getStackTrace it takes the very next
	 * frame. For the trace [getThreadStackTrace, getStackTrace, getNews, onClick] the result is
	 * getNews. It returns an empty string if no frame is named getStackTrace or if that frame is
	 * the last one.
	 */
	public static String getMethodName(StackTraceElement[] ste) {
		String methodName = "";
		boolean flag = false;
		for (StackTraceElement s : ste) {
			if (flag) {
				methodName = s.getMethodName();
				break;
			}
			// The flag is reassigned on every frame, so only the frame immediately after
			// getStackTrace is taken, never a later one.
			flag = s.getMethodName().equals("getStackTrace");
		}
		return methodName;
	}

	// 文章公告资讯列表
	public Result getNewsList(String type, String page, String size)
			throws Exception {
		// The list methods run synchronously and return the parsed page. page and size are
		// forwarded as strings exactly as given, with no defaults or range checks.
		AjaxParams params = ac.getCAjaxParams();
		params.put("type", type);
		params.put("page", page);
		params.put("size", size);

		return getSync("http://203.0.113.51/RecruitApp/news_list", params,
				NewsList.class);
	}

	// 文章公告资讯详情
	public void getNews(ApiCallback callback, String news_id) {
		// Because getStackTrace is called directly inside this method, the tag is the literal
		// string getNews. Callbacks that compare tags depend on this name, so renaming the method,
		// or moving the getStackTrace call into a helper, changes the tag they receive.
		AjaxParams params = ac.getCAjaxParams();
		params.put("news_id", news_id);

		get(callback, "http://203.0.113.51/RecruitApp/news_detail", params,
				NewsDetail.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 招聘信息列表
	public Result getRecruitList(String lng, String lat, String region_type,
			String region_id, String position_type_id, String position_id,
			String low_salary, String high_salary, String keyword,
			String is_near, String page, String size) throws Exception {
		// Every filter is put unconditionally, unlike city_id in getCityAreaList, so the caller
		// decides what value an unused filter carries.
		AjaxParams params = ac.getCAjaxParams();
		params.put("lng", lng);
		params.put("lat", lat);
		params.put("region_type", region_type);
		params.put("region_id", region_id);
		params.put("position_type_id", position_type_id);
		params.put("position_id", position_id);
		params.put("low_salary", low_salary);
		params.put("high_salary", high_salary);
		params.put("keyword", keyword);
		params.put("is_near", is_near);
		params.put("page", page);
		params.put("size", size);

		return getSync("http://203.0.113.51/RecruitApp/recruit_list", params,
				RecruitList.class);
	}

	// 招聘信息详情
	public void getRecruitDetail(ApiCallback callback, String recruit_id) {
		// recruit_id is the only field added to the base parameters. The reply is parsed by
		// RecruitDetail and reported under the tag getRecruitDetail.
		AjaxParams params = ac.getCAjaxParams();
		params.put("recruit_id", recruit_id);

		get(callback, "http://203.0.113.51/RecruitApp/recruit_detail", params,
				RecruitDetail.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 公司招聘信息列表
	public Result getCompanyRecruitList(String company_id, String page,
			String size) throws Exception {
		// Same paging pattern as the other list calls, limited by company_id. It blocks until
		// CompanyRecruitList has parsed the page.
		AjaxParams params = ac.getCAjaxParams();
		params.put("company_id", company_id);
		params.put("page", page);
		params.put("size", size);

		return getSync("http://203.0.113.51/RecruitApp/company_recruit_list",
				params, CompanyRecruitList.class);
	}

	// 添加招聘
	public void addRecruit(ApiCallback callback, String position_id,
			String low_salary, String high_salary, String sex,
			String working_years, String recruit_count, String welfare_ids,
			String intro, String education, String first_contact_name,
			String first_contact_phone, String second_contact_name,
			String second_contact_phone) {
		// welfare_ids is sent as one string field holding whatever the caller composed. Both
		// contact name and phone pairs are always put, even when the second pair is blank.
		AjaxParams params = ac.getCAjaxParams();
		params.put("position_id", position_id);
		params.put("low_salary", low_salary);
		params.put("high_salary", high_salary);
		params.put("sex", sex);
		params.put("working_years", working_years);
		params.put("recruit_count", recruit_count);
		params.put("welfare_ids", welfare_ids);
		params.put("intro", intro);
		params.put("education", education);
		params.put("first_contact_name", first_contact_name);
		params.put("first_contact_phone", first_contact_phone);
		params.put("second_contact_name", second_contact_name);
		params.put("second_contact_phone", second_contact_phone);

		post(callback, "http://203.0.113.51/RecruitApp/recruit", params,
				AddRecruit.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 城市列表
	public Result getCityList() throws Exception {
		// Sends only the base parameters and gets the whole city list in one blocking call, with
		// no paging.
		AjaxParams params = ac.getCAjaxParams();

		return getSync("http://203.0.113.51/RecruitApp/city_list", params,
				CityList.class);
	}

	// 区域列表
	public void getCityAreaList(ApiCallback callback, String city_id,
			String city_name) {
		AjaxParams params = ac.getCAjaxParams();
		
		// TextUtils.isEmpty is true for null or a zero-length string, and in those cases city_id
		// is left out entirely while city_name is always sent. For example, (null, a name) sends
		// only city_name, and ("", a name) does the same.
		if (!TextUtils.isEmpty(city_id)) {
			params.put("city_id", city_id);
		}
		params.put("city_name", city_name);

		get(callback, "http://203.0.113.51/RecruitApp/city_area_list", params,
				CityAreaList.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 职位类别列表
	public void getPositionTypeList(ApiCallback callback) {
		// Takes no filters, so only the base parameters go out. The result arrives through the
		// callback under the tag getPositionTypeList.
		AjaxParams params = ac.getCAjaxParams();

		get(callback, "http://203.0.113.51/RecruitApp/position_type_list",
				params, PositionTypeList.class, getMethodName(Thread
						.currentThread().getStackTrace()));
	}

	// 职位列表
	public void getPositionList(ApiCallback callback, String type_id) {
		AjaxParams params = ac.getCAjaxParams();
		params.put("type_id", type_id);

		get(callback, "http://203.0.113.51/RecruitApp/position_list", params,
				PositionList.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 保存设备号
	public void saveDevice(ApiCallback callback, String user_id,
			String access_token) {
		// Starts from a fresh AjaxParams instead of getCAjaxParams, so exactly four keys are put
		// here: the client key from ac, the user_id and access_token passed in, and
		// ac.device_token. The device token is read from ac at the moment of the call.
		AjaxParams params = new AjaxParams();
		params.put("client_key", ac.getClientKey());
		params.put("user_id", user_id);
		params.put("access_token", access_token);
		params.put("device_token", ac.device_token);

		post(callback, "http://203.0.113.51/RecruitApp/save_device", params,
				SaveDevice.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 举报
	public void addReport(ApiCallback callback, String record_id,
			String report_type, String report_reson_id, String detail) {
		// The reason id goes out under the key report_reson_id, spelled as written here. The reply
		// is parsed as a plain Result with no extra fields.
		AjaxParams params = ac.getCAjaxParams();
		params.put("record_id", record_id);
		params.put("report_type", report_type);
		params.put("report_reson_id", report_reson_id);
		params.put("detail", detail);

		post(callback, "http://203.0.113.51/RecruitApp/report", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 举报理由列表
	public void getReportReasons(ApiCallback callback) {
		// No fields beyond the base parameters. ReportReasonList parses the reply, which is
		// reported under the tag getReportReasons.
		AjaxParams params = ac.getCAjaxParams();

		get(callback, "http://203.0.113.51/RecruitApp/report_reasons", params,
				ReportReasonList.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 简历列表
	public Result getResumeList(String region_type, String region_id,
			String position_type_id, String position_id, String sex,
			String page, String size) throws Exception {
		// Uses the same region and position filters as getRecruitList, without location, salary
		// and keyword, and adds sex. All of them are put unconditionally.
		AjaxParams params = ac.getCAjaxParams();
		params.put("region_type", region_type);
		params.put("region_id", region_id);
		params.put("position_type_id", position_type_id);
		params.put("position_id", position_id);
		params.put("sex", sex);
		params.put("page", page);
		params.put("size", size);

		return getSync("http://203.0.113.51/RecruitApp/resume_list", params,
				ResumeList.class);
	}

	// 简历详情
	public void getResumeDetail(ApiCallback callback, String resume_id,
			String recruit_id) {
		// Both ids are always put, even when recruit_id is null or empty. The reply is parsed by
		// ResumeDetail.
		AjaxParams params = ac.getCAjaxParams();
		params.put("resume_id", resume_id);
		params.put("recruit_id", recruit_id);

		get(callback, "http://203.0.113.51/RecruitApp/resume_detail", params,
				ResumeDetail.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 分享列表
	public Result getShareList(String page, String size) throws Exception {
		// Blocking paged fetch. Exceptions from the request or from ShareList.parse reach the
		// caller directly.
		AjaxParams params = ac.getCAjaxParams();
		params.put("page", page);
		params.put("size", size);

		return getSync("http://203.0.113.51/RecruitApp/share_list", params,
				ShareList.class);
	}

	// 分享详情
	public Result getShareDetail(String share_id, String page, String size)
			throws Exception {
		// A detail call that is still paged: page and size travel with share_id, and the call
		// blocks until ShareDetail parses the reply.
		AjaxParams params = ac.getCAjaxParams();
		params.put("share_id", share_id);
		params.put("page", page);
		params.put("size", size);

		return getSync("http://203.0.113.51/RecruitApp/share_detail", params,
				ShareDetail.class);
	}

	// 添加分享
	public void addShare(ApiCallback callback, String content,
			ArrayList<File> pics) {
		// setHasFile(true) marks the parameters for a file upload before any picture is added.
		AjaxParams params = ac.getCAjaxParams();
		params.setHasFile(true);

		params.put("content", content);

		// Prints the number of pictures to standard output. This has no effect on what is sent.
		if (pics != null) {
			System.out.println(pics.size());
		}
		// Each picture is put under the same key, pics. A null list adds no pictures. A file that
		// cannot be opened is logged and skipped, while the other pictures and the text still go
		// out; for three files where the second is missing, only the first and third are added.
		for (int i = 0; pics != null && i < pics.size(); i++) {
			try {
				params.put("pics", pics.get(i));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		post(callback, "http://203.0.113.51/RecruitApp/share", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 活动列表
	public Result getHuoDongList(String page, String size) throws Exception {
		// Paged, blocking activity list parsed by HuoDongList.
		AjaxParams params = ac.getCAjaxParams();
		params.put("page", page);
		params.put("size", size);

		return getSync("http://203.0.113.51/RecruitApp/activity_list", params,
				HuoDongList.class);
	}

	// 活动详情
	public Result getHuoDongDetail(String huoDong_id) throws Exception {
		// The parameter huoDong_id is sent under the key activity_id, as in every activity call in
		// this class.
		AjaxParams params = ac.getCAjaxParams();
		params.put("activity_id", huoDong_id);

		return getSync("http://203.0.113.51/RecruitApp/activity_detail",
				params, HuoDongDetail.class);
	}

	// 参加活动
	public void addHuoDongJoin(ApiCallback callback, String huoDong_id,
			String phone, String msg) {
		// phone and msg are forwarded as given. The reply is checked only as a base Result.
		AjaxParams params = ac.getCAjaxParams();
		params.put("activity_id", huoDong_id);
		params.put("phone", phone);
		params.put("msg", msg);

		post(callback, "http://203.0.113.51/RecruitApp/activity_join", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 发布活动
	public void addHuoDong(ApiCallback callback, File pic, String start_time,
			String end_time, String title, String intro, String loc,
			String notice, String fee_notice, String contact_name,
			String contact_phone) {
		// The picture is optional. With null no pic field is put, and if the file cannot be opened
		// the failure is only logged and the activity is posted without it.
		AjaxParams params = ac.getCAjaxParams();
		if (pic != null) {
			try {
				params.put("pic", pic);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		params.put("start_time", start_time);
		params.put("end_time", end_time);
		params.put("title", title);
		params.put("intro", intro);
		params.put("loc", loc);
		params.put("notice", notice);
		params.put("fee_notice", fee_notice);
		params.put("contact_name", contact_name);
		params.put("contact_phone", contact_phone);

		post(callback, "http://203.0.113.51/RecruitApp/activity", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 取消活动
	public void cancelHuoDong(ApiCallback callback, String activity_id) {
		// Sends only activity_id. Its reply is parsed by CancelHuoDong rather than the plain
		// Result used by most write calls.
		AjaxParams params = ac.getCAjaxParams();

		params.put("activity_id", activity_id);

		post(callback, "http://203.0.113.51/RecruitApp/cancel_activity", params,
				CancelHuoDong.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 我发布的活动参加列表
	public Result getMyHuoDongJoinList(String huoDong_id, String page, String size) throws Exception {
		// huoDong_id goes out as activity_id, together with the paging fields. The call blocks
		// until MyHuoDongJoinList has parsed the page.
		AjaxParams params = ac.getCAjaxParams();
		params.put("activity_id", huoDong_id);
		params.put("page", page);
		params.put("size", size);

		return getSync("http://203.0.113.51/RecruitApp/my_activity_join_list",
				params, MyHuoDongJoinList.class);
	}

	// 审核活动参加
	public void validHuoDongJoin(ApiCallback callback, String join_id,
			String status) {
		// status is passed through as a string; this client gives its values no meaning and does
		// not check them.
		AjaxParams params = ac.getCAjaxParams();
		params.put("join_id", join_id);
		params.put("status", status);

		post(callback, "http://203.0.113.51/RecruitApp/valid_activity_join",
				params, Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 我参加的活动列表
	public Result getMyJoinHuoDongList(String page, String size)
			throws Exception {
		// Same paging pattern as the other list calls, parsed by MyJoinHuoDongList.
		AjaxParams params = ac.getCAjaxParams();
		params.put("page", page);
		params.put("size", size);

		return getSync("http://203.0.113.51/RecruitApp/my/joinActivity",
				params, MyJoinHuoDongList.class);
	}

	// 我发起的活动列表
	public Result getMyHuoDongList(String page, String size) throws Exception {
		// Same paging pattern, parsed by MyHuoDongList.
		AjaxParams params = ac.getCAjaxParams();
		params.put("page", page);
		params.put("size", size);

		return getSync("http://203.0.113.51/RecruitApp/my/activity",
				params, MyHuoDongList.class);
	}

	// 我的活动消息列表
	public Result getMyHuoDongMsgList(String page, String size)
			throws Exception {
		// Same paging pattern, parsed by MyHuoDongMsgList. Any failure is thrown to the caller.
		AjaxParams params = ac.getCAjaxParams();
		params.put("page", page);
		params.put("size", size);

		return getSync("http://203.0.113.51/RecruitApp/my/activity_msg_list",
				params, MyHuoDongMsgList.class);
	}

	// 我的活动参加详情
	public void getMyHuoDongJoinDetail(ApiCallback callback, String join_id) {
		// Fetches one join record by join_id through the callback, under the tag
		// getMyHuoDongJoinDetail.
		AjaxParams params = ac.getCAjaxParams();
		params.put("join_id", join_id);

		get(callback, "http://203.0.113.51/RecruitApp/my_activity_join_detail",
				params, MyHuoDongJoinDetail.class, getMethodName(Thread
						.currentThread().getStackTrace()));
	}

	// 添加分享评论
	public void addShareComment(ApiCallback callback, String share_id,
			String content) {
		// share_id and the comment text are forwarded as given. The reply is checked only as a
		// base Result.
		AjaxParams params = ac.getCAjaxParams();
		params.put("share_id", share_id);
		params.put("content", content);

		post(callback, "http://203.0.113.51/RecruitApp/share_comment", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 添加活动评论
	public void addHuoDongComment(ApiCallback callback, String huoDong_id,
			String content) {
		// The activity comment mirrors the share comment but sends the id under activity_id.
		AjaxParams params = ac.getCAjaxParams();
		params.put("activity_id", huoDong_id);
		params.put("content", content);

		post(callback, "http://203.0.113.51/RecruitApp/activity_comment",
				params, Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 我的评论列表
	public Result getMyCommentList(String type, String is_mine, String page,
			String size) throws Exception {
		// type and is_mine are forwarded unchanged along with the paging fields. MyCommentList
		// parses the reply.
		AjaxParams params = ac.getCAjaxParams();
		params.put("type", type);
		params.put("is_mine", is_mine);
		params.put("page", page);
		params.put("size", size);

		return getSync("http://203.0.113.51/RecruitApp/my/commentlist",
				params, MyCommentList.class);
	}

	// 添加分享赞
	public void addShareLike(ApiCallback callback, String share_id) {
		// addShareLike and cancelShareLike send the same single field to different endpoints. Each
		// reports under its own tag, so a callback can tell a like from an unlike.
		AjaxParams params = ac.getCAjaxParams();
		params.put("share_id", share_id);

		post(callback, "http://203.0.113.51/RecruitApp/share_like", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 取消分享赞
	public void cancelShareLike(ApiCallback callback, String share_id) {
		// Same body as addShareLike. It is reported under the tag cancelShareLike.
		AjaxParams params = ac.getCAjaxParams();
		params.put("share_id", share_id);

		post(callback, "http://203.0.113.51/RecruitApp/share_cancel_like", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 注册
	public void register(ApiCallback callback, String account, String password,
			String code, String identity, String company_name,
			String corporation, String tel, String license_sn,
			String person_num, String scale, String province_id,
			String province_name, String city_id, String city_name,
			String area_id, String area_name, String street_id,
			String street_name, String loc, String intro, String license_pic,
			String logo) {
		// The reply is parsed into User, as with login and both third-party logins. device_token
		// is read from ac at call time.
		AjaxParams params = ac.getCAjaxParams();
		params.put("account", account);
		params.put("password", password);
		params.put("code", code);

		params.put("device_token", ac.device_token);

		post(callback, "http://203.0.113.51/RecruitApp/register", params,
				User.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 登录
	public void login(ApiCallback callback, String account, String password) {
		// Reports under the tag login. The User result reaches onApiSuccess only if parse
		// succeeds; otherwise onParseError is called.
		AjaxParams params = ac.getCAjaxParams();
		params.put("account", account);
		params.put("password", password);
		params.put("device_token", ac.device_token);

		post(callback, "http://203.0.113.51/RecruitApp/login", params, User.class,
				getMethodName(Thread.currentThread().getStackTrace()));
	}

	// 第三方用户登录
	public void loginThirdUserQQ(ApiCallback callback, String third_id,
			String nickname, String headportrait, String user_from) {
		// Both third-party login methods post identical fields to the same endpoint. They differ
		// only in the tag getMethodName yields, loginThirdUserQQ or loginThirdUserWeiXin, which
		// lets a callback tell the two login routes apart.
		AjaxParams params = ac.getCAjaxParams();
		params.put("third_id", third_id);
		params.put("nickname", nickname);
		params.put("headportrait", headportrait);
		params.put("user_from", user_from);
		params.put("device_token", ac.device_token);

		post(callback, "http://203.0.113.51/RecruitApp/third_user_login", params,
				User.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	public void loginThirdUserWeiXin(ApiCallback callback, String third_id,
			String nickname, String headportrait, String user_from) {
		AjaxParams params = ac.getCAjaxParams();
		params.put("third_id", third_id);
		params.put("nickname", nickname);
		params.put("headportrait", headportrait);
		params.put("user_from", user_from);
		params.put("device_token", ac.device_token);

		post(callback, "http://203.0.113.51/RecruitApp/third_user_login", params,
				User.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 发送验证码
	public void sendCode(ApiCallback callback, String phone) {
		// Sends only phone. The reply is checked as a base Result.
		AjaxParams params = ac.getCAjaxParams();
		params.put("phone", phone);

		post(callback, "http://203.0.113.51/RecruitApp/send_code", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 验证密码
	public void validatePwd(ApiCallback callback, String pwd) {
		// validatePwd and updatePwd both send a single field named pwd, each to a different
		// endpoint and under its own tag.
		AjaxParams params = ac.getCAjaxParams();
		params.put("pwd", pwd);

		post(callback, "http://203.0.113.51/RecruitApp/validate_pwd", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 更新密码
	public void updatePwd(ApiCallback callback, String pwd) {
		AjaxParams params = ac.getCAjaxParams();
		params.put("pwd", pwd);

		post(callback, "http://203.0.113.51/RecruitApp/update_pwd", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 找回密码
	public void findPwd(ApiCallback callback, String phone, String pwd) {
		// phone and the new pwd are sent together. The reply is checked only as a base Result.
		AjaxParams params = ac.getCAjaxParams();
		params.put("phone", phone);
		params.put("pwd", pwd);

		post(callback, "http://203.0.113.51/RecruitApp/find_pwd", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 验证验证码
	public void validateCode(ApiCallback callback, String phone, String code) {
		// Unlike the other account calls, this one goes through get rather than post, so phone and
		// code are sent as a GET request.
		AjaxParams params = ac.getCAjaxParams();
		params.put("phone", phone);
		params.put("code", code);

		get(callback, "http://203.0.113.51/RecruitApp/validate_code", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 我收到的简历列表
	public Result getMyReceiveResumeList(String company_id, String page,
			String size) throws Exception {
		// Blocking paged list limited by company_id and parsed by MyReceivedResumeList.
		AjaxParams params = ac.getCAjaxParams();
		params.put("company_id", company_id);
		params.put("page", page);
		params.put("size", size);

		return getSync("http://203.0.113.51/RecruitApp/my/receive_resume",
				params, MyReceivedResumeList.class);
	}

	// 我的用工信息列表
	public Result getMyPublishRecruitList(String company_id, String page,
			String size) throws Exception {
		// Same company-scoped paging as getMyReceiveResumeList, parsed by MyPublishRecruitList.
		AjaxParams params = ac.getCAjaxParams();
		params.put("company_id", company_id);
		params.put("page", page);
		params.put("size", size);

		return getSync("http://203.0.113.51/RecruitApp/my/publish_recruit",
				params, MyPublishRecruitList.class);
	}

	// 用工信息操作
	public void opRecruit(ApiCallback callback, String recruit_id, String type) {
		// type selects the operation applied to recruit_id. Its accepted values are not checked
		// here.
		AjaxParams params = ac.getCAjaxParams();
		params.put("recruit_id", recruit_id);
		params.put("type", type);

		post(callback, "http://203.0.113.51/RecruitApp/op_recruit", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 添加简历
	public void addResume(ApiCallback callback, String name, String sex,
			String birthday, String native_place, String tel,
			String province_id, String province_name, String city_id,
			String city_name, String area_id, String area_name,
			String street_id, String street_name, String loc,
			String position_id, String work_years, String low_salary,
			String high_salary, String specialty, String intro,
			File headportrait, String education, String school, String major,
			String start_time, String end_time, String work_company,
			String work_part, String work_position, String responsibilities,
			String work_start_time, String work_end_time) {
		// The parameters are marked for file upload first. The parameter specialty is sent under
		// the key speciality. The head portrait is optional and is skipped when it is null or when
		// its file cannot be opened; every text field is still sent.
		AjaxParams params = ac.getCAjaxParams();
		params.setHasFile(true);

		params.put("name", name);
		params.put("sex", sex);
		params.put("birthday", birthday);
		params.put("native_place", native_place);
		params.put("tel", tel);
		params.put("province_id", province_id);
		params.put("province_name", province_name);
		params.put("city_id", city_id);
		params.put("city_name", city_name);
		params.put("area_id", area_id);
		params.put("area_name", area_name);
		params.put("street_id", street_id);
		params.put("street_name", street_name);
		params.put("loc", loc);
		params.put("position_id", position_id);
		params.put("work_years", work_years);
		params.put("low_salary", low_salary);
		params.put("high_salary", high_salary);
		params.put("speciality", specialty);
		params.put("intro", intro);
		if (headportrait != null) {
			try {
				params.put("headportrait", headportrait);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		params.put("education", education);
		params.put("school", school);
		params.put("major", major);
		params.put("start_time", start_time);
		params.put("end_time", end_time);
		params.put("work_company", work_company);
		params.put("work_part", work_part);
		params.put("work_position", work_position);
		params.put("responsibilities", responsibilities);
		params.put("work_start_time", work_start_time);
		params.put("work_end_time", work_end_time);

		post(callback, "http://203.0.113.51/RecruitApp/add_resume", params,
				AddResume.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 更新简历
	public void updateResume(ApiCallback callback, String discuss_personally,
			String resume_id, String name, String sex, String birthday,
			String native_place, String tel, String province_id,
			String province_name, String city_id, String city_name,
			String area_id, String area_name, String street_id,
			String street_name, String loc, String position_id,
			String work_years, String low_salary, String high_salary,
			String specialty, String intro, File headportrait,
			String education, String school, String major, String start_time,
			String end_time, String work_company, String work_part,
			String work_position, String responsibilities,
			String work_start_time, String work_end_time) {
		// Sends the same fields and keys as addResume, plus discuss_personally and resume_id. The
		// reply is parsed only as a base Result instead of AddResume.
		AjaxParams params = ac.getCAjaxParams();
		params.setHasFile(true);

		params.put("discuss_personally", discuss_personally);
		params.put("resume_id", resume_id);
		params.put("name", name);
		params.put("sex", sex);
		params.put("birthday", birthday);
		params.put("native_place", native_place);
		params.put("tel", tel);
		params.put("province_id", province_id);
		params.put("province_name", province_name);
		params.put("city_id", city_id);
		params.put("city_name", city_name);
		params.put("area_id", area_id);
		params.put("area_name", area_name);
		params.put("street_id", street_id);
		params.put("street_name", street_name);
		params.put("loc", loc);
		params.put("position_id", position_id);
		params.put("work_years", work_years);
		params.put("low_salary", low_salary);
		params.put("high_salary", high_salary);
		params.put("speciality", specialty);
		params.put("intro", intro);
		if (headportrait != null) {
			try {
				params.put("headportrait", headportrait);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		params.put("education", education);
		params.put("school", school);
		params.put("major", major);
		params.put("start_time", start_time);
		params.put("end_time", end_time);
		params.put("work_company", work_company);
		params.put("work_part", work_part);
		params.put("work_position", work_position);
		params.put("responsibilities", responsibilities);
		params.put("work_start_time", work_start_time);
		params.put("work_end_time", work_end_time);

		post(callback, "http://203.0.113.51/RecruitApp/update_resume", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 升级企业
	public void upgradeEp(ApiCallback callback, String lat, String lng,
			String company_name, String corporation, String tel,
			String license_sn, String person_num, String scale,
			String province_id, String province_name, String city_id,
			String city_name, String area_id, String area_name,
			String street_id, String street_name, String loc, String intro,
			File license_pic, File logo) {
		// Multipart request with every text field always put. The two images are handled
		// separately below.
		AjaxParams params = ac.getCAjaxParams();
		params.setHasFile(true);

		params.put("lat", lat);
		params.put("lng", lng);
		params.put("company_name", company_name);
		params.put("corporation", corporation);
		params.put("tel", tel);
		params.put("license_sn", license_sn);
		params.put("person_num", person_num);
		params.put("scale", scale);
		params.put("province_id", province_id);
		params.put("province_name", province_name);
		params.put("city_id", city_id);
		params.put("city_name", city_name);
		params.put("area_id", area_id);
		params.put("area_name", area_name);
		params.put("street_id", street_id);
		params.put("street_name", street_name);
		params.put("loc", loc);
		params.put("intro", intro);
		// The license picture and the logo are independent and optional. Either may be null or
		// unreadable while the other still uploads, and neither failure stops the request.
		if (license_pic != null) {
			try {
				params.put("license_pic", license_pic);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		if (logo != null) {
			try {
				params.put("logo", logo);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		post(callback, "http://203.0.113.51/RecruitApp/upgrade_ep", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 收藏
	public void addFavor(ApiCallback callback, String record_id, String type,
			String recruit_id) {
		// All three ids are always put. The reply is parsed by AddFavor, a subclass-specific
		// result rather than the plain Result.
		AjaxParams params = ac.getCAjaxParams();
		params.put("record_id", record_id);
		params.put("type", type);
		params.put("recruit_id", recruit_id);

		post(callback, "http://203.0.113.51/RecruitApp/favor", params,
				AddFavor.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 我的收藏
	public Result getMyFavorList(String type, String page, String size)
			throws Exception {
		// getMyFavorList, getMyResumeFavorList and getMyReceivedResumeFavorList call the same
		// endpoint with the same keys. They differ only in the model class that parses the reply,
		// so the caller must pick the method whose class matches the type it passes.
		AjaxParams params = ac.getCAjaxParams();
		params.put("type", type);
		params.put("page", page);
		params.put("size", size);

		return getSync("http://203.0.113.51/RecruitApp/my/favor", params,
				MyFavorList.class);
	}

	// 我的收藏简历列表
	public Result getMyResumeFavorList(String type, String page, String size)
			throws Exception {
		AjaxParams params = ac.getCAjaxParams();
		params.put("type", type);
		params.put("page", page);
		params.put("size", size);

		return getSync("http://203.0.113.51/RecruitApp/my/favor", params,
				MyResumeFavorList.class);
	}

	// 我收藏（收到）的简历列表
	public Result getMyReceivedResumeFavorList(String type, String page,
			String size) throws Exception {
		AjaxParams params = ac.getCAjaxParams();
		params.put("type", type);
		params.put("page", page);
		params.put("size", size);

		return getSync("http://203.0.113.51/RecruitApp/my/favor", params,
				MyReceivedResumeFavorList.class);
	}

	// 取消收藏
	public void cancelFavor(ApiCallback callback, String favor_ids) {
		// favor_ids is forwarded as one string. Nothing here splits or validates it.
		AjaxParams params = ac.getCAjaxParams();
		params.put("favor_ids", favor_ids);

		post(callback, "http://203.0.113.51/RecruitApp/cancel_favor", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 获取我的公司
	public void getMyCompany(ApiCallback callback, String company_id) {
		// Fetches one company by company_id through the callback. MyCompany parses the reply.
		AjaxParams params = ac.getCAjaxParams();
		params.put("company_id", company_id);

		get(callback, "http://203.0.113.51/RecruitApp/my/company", params,
				MyCompany.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 更新公司信息
	public void updateCompany(ApiCallback callback, String lat, String lng,
			String company_id, String company_name, String province_id,
			String province_name, String city_id, String city_name,
			String area_id, String area_name, String street_id,
			String street_name, String loc, String tel, String intro,
			String person_num, String scale, File logo) {
		// The logo is optional, as in upgradeEp. The other fields are always sent, and lat comes
		// from the same caller-supplied strings as lng.
		AjaxParams params = ac.getCAjaxParams();
		params.setHasFile(true);

		params.put("lat", lat);
		params.put("lng", lng);
		params.put("company_id", company_id);
		params.put("company_name", company_name);
		params.put("province_id", province_id);
		params.put("province_name", province_name);
		params.put("city_id", city_id);
		params.put("city_name", city_name);
		params.put("area_id", area_id);
		params.put("area_name", area_name);
		params.put("street_id", street_id);
		params.put("street_name", street_name);
		params.put("loc", loc);
		params.put("tel", tel);
		params.put("intro", intro);
		params.put("person_num", person_num);
		params.put("scale", scale);
		if (logo != null) {
			try {
				params.put("logo", logo);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		post(callback, "http://203.0.113.51/RecruitApp/update_company", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 编辑个人资料
	public void updateInfo(ApiCallback callback, String nickname, String loc,
			String phone, String sex, String birthday, String sign,
			File headportrait) {
		// The head portrait is optional. The reply is parsed by UpdateInfo rather than a plain
		// Result.
		AjaxParams params = ac.getCAjaxParams();
		params.setHasFile(true);

		params.put("nickname", nickname);
		params.put("loc", loc);
		params.put("phone", phone);
		params.put("sex", sex);
		params.put("birthday", birthday);
		params.put("sign", sign);
		if (headportrait != null) {
			try {
				params.put("headportrait", headportrait);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		post(callback, "http://203.0.113.51/RecruitApp/update_info", params,
				UpdateInfo.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 意见反馈
	public void submitAdvice(ApiCallback callback, String advice) {
		// Sends the feedback text as advice. The reply is checked as a base Result.
		AjaxParams params = ac.getCAjaxParams();
		params.put("advice", advice);

		post(callback, "http://203.0.113.51/RecruitApp/submit_advice", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 发送简历
	public void sendResume(ApiCallback callback, String resume_id,
			String recruit_id) {
		// Sends resume_id and recruit_id together. The reply is checked as a base Result.
		AjaxParams params = ac.getCAjaxParams();
		params.put("resume_id", resume_id);
		params.put("recruit_id", recruit_id);

		post(callback, "http://203.0.113.51/RecruitApp/send_resume", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 我的发送记录列表
	public Result getMySendedRecordList(String page, String size)
			throws Exception {
		// Blocking paged list parsed by MySendedRecordList.
		AjaxParams params = ac.getCAjaxParams();
		params.put("page", page);
		params.put("size", size);

		return getSync("http://203.0.113.51/RecruitApp/my/sended_record",
				params, MySendedRecordList.class);
	}

	// 我的详情
	public void getMyDetail(ApiCallback callback, String target_user_id) {
		// target_user_id is the only field beyond the base parameters. MyDetail parses the reply.
		AjaxParams params = ac.getCAjaxParams();
		params.put("target_user_id", target_user_id);

		get(callback, "http://203.0.113.51/RecruitApp/my/detail", params,
				MyDetail.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 我的消息列表
	public Result getMyPushMsgs(String page, String size) throws Exception {
		// The reply is parsed only as a base Result, so this call returns no typed message list.
		AjaxParams params = ac.getCAjaxParams();
		params.put("page", page);
		params.put("size", size);

		return getSync("http://203.0.113.51/RecruitApp/my/push_msgs", params,
				Result.class);
	}

	// 批量已读消息
	public void receivedMsg(ApiCallback callback, String msg_ids) {
		// msg_ids is forwarded as one string, in whatever form the caller built it.
		AjaxParams params = ac.getCAjaxParams();
		params.put("msg_ids", msg_ids);

		post(callback, "http://203.0.113.51/RecruitApp/received_msg", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 接收状态设置
	public void updateReceiveStatus(ApiCallback callback, String receive_status) {
		// receive_status is passed through unchanged. The reply is checked as a base Result.
		AjaxParams params = ac.getCAjaxParams();
		params.put("receive_status", receive_status);

		post(callback, "http://203.0.113.51/RecruitApp/update_receive_status",
				params, Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 我的活动消息提醒
	public Result getHuodongMsgRemind() throws Exception {
		// Blocking call with no fields beyond the base parameters. HuodongMsgRemind parses the
		// reply.
		AjaxParams params = ac.getCAjaxParams();

		return getSync("http://203.0.113.51/RecruitApp/my/activity_msg_remind",
				params, HuodongMsgRemind.class);
	}

	// 福利列表
	public void getWelfareList(ApiCallback callback) {
		// No fields beyond the base parameters. WelfareList parses the reply.
		AjaxParams params = ac.getCAjaxParams();

		get(callback, "http://203.0.113.51/RecruitApp/welfare_list", params,
				WelfareList.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 添加自定义福利
	public void saveWelfare(ApiCallback callback, String welfare_name) {
		// The reply is parsed by SaveWelfare rather than a plain Result.
		AjaxParams params = ac.getCAjaxParams();
		params.put("welfare_name", welfare_name);

		post(callback, "http://203.0.113.51/RecruitApp/save_welfare", params,
				SaveWelfare.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 删除福利
	public void deleteWelfare(ApiCallback callback, String welfare_id) {
		// Sends only welfare_id. The reply is checked as a base Result.
		AjaxParams params = ac.getCAjaxParams();
		params.put("welfare_id", welfare_id);

		post(callback, "http://203.0.113.51/RecruitApp/delete_welfare", params,
				Result.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 版本号
	public void getVersion(ApiCallback callback) {
		// No fields beyond the base parameters. Version parses the reply, which is reported under
		// the tag getVersion.
		AjaxParams params = ac.getCAjaxParams();

		get(callback, "http://203.0.113.51/RecruitApp/version", params,
				Version.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 系统设置列表
	public void getSysConfList(ApiCallback callback) {
		// No fields beyond the base parameters. SysConfList parses the reply.
		AjaxParams params = ac.getCAjaxParams();

		get(callback, "http://203.0.113.51/RecruitApp/sys_conf_list", params,
				SysConfList.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 自定义职位名称
	public void savePosition(ApiCallback callback, String name) {
		// The custom position text goes out under the key name.
		AjaxParams params = ac.getCAjaxParams();
		params.put("name", name);

		post(callback, "http://203.0.113.51/RecruitApp/save_position", params,
				SysConfList.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// 删除自定义职位名称
	public void deletePosition(ApiCallback callback, String position_id) {
		// Sends only position_id and reports under the tag deletePosition.
		AjaxParams params = ac.getCAjaxParams();
		params.put("position_id", position_id);

		post(callback, "http://203.0.113.51/RecruitApp/delete_position", params,
				SysConfList.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}

	// beta状态
	public void getBetaStatus(ApiCallback callback) {
		// Like every other call, this one passes its endpoint through AppContext.server.
		// BetaStatus parses the reply, which is reported under the tag getBetaStatus.
		AjaxParams params = ac.getCAjaxParams();

		get(callback, "http://beta.example/51mujiang_android.php",
				params, BetaStatus.class, getMethodName(Thread.currentThread()
						.getStackTrace()));
	}
	
}
