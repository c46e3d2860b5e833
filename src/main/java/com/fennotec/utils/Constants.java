/*
 * Holds fixed strings for the social sharing and QQ authorisation features: two prompts pointing
 * to the QQ developer documentation, and the image, link, title and body used for a shared post.
 * It also holds a package-style descriptor string. Every member is a static final constant, so
 * nothing here holds state.
 */
package com.fennotec.utils;

/**
 * 常量
 * 
 */
public class Constants {

	/** QQ授权时url提示文字 */
	public static final String TENCENT_OPEN_URL = "请移步官方网站 http://wiki.connect.qq.com/android_sdk使用说明, 查看相关说明.";
	public static final String PERMISSION_URL = "请移步官方网站 http://wiki.connect.qq.com/openapi权限申请, 查看相关说明.";
	private static final String END_TIPS = ", 查看相关说明.";
	// 分享图片连接
	public static final String SOCIAL_IMAGE = "http://www.worksite.example/images/pic/banner_module_social.png";
	// 分享跳转连接
	public static final String SOCIAL_LINK = "http://www.worksite.example";
	// 分享标题
	public static final String SOCIAL_TITLE = "友盟社会化组件帮助应用快速整合分享功能";
	// 分享内容
	public static final String SOCIAL_CONTENT = "友盟社会化组件（SDK）让移动应用快速整合社交分享功能，我们简化了社交平台的接入，为开发者提供坚实的基础服务：（一）支持各大主流社交平台，（二）支持图片、文字、gif动图、音频、视频；@好友，关注官方微博等功能（三）提供详尽的后台用户社交行为分析。http://www.worksite.example";
	private static final String TIPS = "请移步官方网站 ";
	public static final String DESCRIPTOR = "com.umeng.share";
}
