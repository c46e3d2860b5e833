/*
 * Maps a detail reply into a HuoDongDetail. Its content object carries one record's descriptive
 * strings, contact fields, counts, flags and a list of Comment objects. Gson fills Content and
 * each Comment by field name, so every Java field name is also the JSON key it reads. Comment
 * holds its own field of this same Content type, so a comment can embed a full nested record with
 * its own comments, as deep as the JSON goes.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

public class HuoDongDetail extends Result {
	/**
	 * This field has no initializer, so getContent returns null when the reply lacks a content
	 * key.
	 */
	private Content content;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	/**
	 * The first instance is never returned: Gson's result replaces it, or the catch rethrows as
	 * AppException.json. fromJson gives null for a null string, and that null reaches the caller
	 * unchanged.
	 */
	public static HuoDongDetail parseJson(String json) throws AppException {
		HuoDongDetail res = new HuoDongDetail();
		try {
			res = gson.fromJson(json, HuoDongDetail.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return res;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * Extends Result, so whatever fields Result declares are read from the nested content object
	 * alongside the ones declared here.
	 */
	public static class Content extends Result {
		private String activity_id;
		private String title;
		private String loc;
		private String add_time;
		private String week;
		/**
		 * join_count, pass_count and wait_op_count are Strings. Gson turns a numeric token such as
		 * 3 into "3", so callers must parse these before comparing them as numbers.
		 */
		private String join_count;
		private String time_desc;
		private String intro;
		/**
		 * is_expired, is_publisher and join_status keep the raw strings sent. Nothing here maps
		 * them to booleans or enums, so callers compare against the exact text.
		 */
		private String is_expired;
		public void setIs_expired(String is_expired) {
			this.is_expired = is_expired;
		}
		public String getIs_expired() {
			return is_expired;
		}
		/**
		 * This field is declared after the is_expired accessors, but Gson binds by name, not by
		 * order, so field position has no effect on parsing.
		 */
		private String notice;
		private String fee_notice;
		private String contact_name;
		private String contact_phone;
		// 是否为活动发起人
		private String is_publisher;
		// 活动封面
		private String activity_pic;
		private String activity_pic_suffix;
		// 活动评论
		private ArrayList<Comment> comments;

		// 报名状态
		private String join_status;
		private String pass_count;
		private String share_url;
		private String wait_op_count;

		public void setWait_op_count(String wait_op_count) {
			this.wait_op_count = wait_op_count;
		}

		public String getWait_op_count() {
			return wait_op_count;
		}

		public void setShare_url(String share_url) {
			this.share_url = share_url;
		}

		public String getShare_url() {
			return share_url;
		}

		public void setJoin_status(String join_status) {
			this.join_status = join_status;
		}

		public String getJoin_status() {
			return join_status;
		}

		public void setPass_count(String pass_count) {
			this.pass_count = pass_count;
		}

		public String getPass_count() {
			return pass_count;
		}

		public void setActivity_id(String activity_id) {
			this.activity_id = activity_id;
		}

		public String getActivity_id() {
			return activity_id;
		}

		public void setComments(ArrayList<Comment> comments) {
			this.comments = comments;
		}

		/**
		 * Returns the same list Gson built, not a copy, so changes made through it show in this
		 * Content. It is null when the reply has no comments key.
		 */
		public ArrayList<Comment> getComments() {
			return comments;
		}

		public String getActivity_pic() {
			return activity_pic;
		}

		public void setActivity_pic(String activity_pic) {
			this.activity_pic = activity_pic;
		}

		public String getActivity_pic_suffix() {
			return activity_pic_suffix;
		}

		public void setActivity_pic_suffix(String activity_pic_suffix) {
			this.activity_pic_suffix = activity_pic_suffix;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getLoc() {
			return loc;
		}

		public void setLoc(String loc) {
			this.loc = loc;
		}

		public String getAdd_time() {
			return add_time;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

		public String getWeek() {
			return week;
		}

		public void setWeek(String week) {
			this.week = week;
		}

		public String getJoin_count() {
			return join_count;
		}

		public void setJoin_count(String join_count) {
			this.join_count = join_count;
		}

		public String getIntro() {
			return intro;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public String getTime_desc() {
			return time_desc;
		}

		public void setTime_desc(String time_desc) {
			this.time_desc = time_desc;
		}

		public String getNotice() {
			return notice;
		}

		public void setNotice(String notice) {
			this.notice = notice;
		}

		public String getFee_notice() {
			return fee_notice;
		}

		public void setFee_notice(String fee_notice) {
			this.fee_notice = fee_notice;
		}

		public String getContact_name() {
			return contact_name;
		}

		public void setContact_name(String contact_name) {
			this.contact_name = contact_name;
		}

		public String getContact_phone() {
			return contact_phone;
		}

		public void setContact_phone(String contact_phone) {
			this.contact_phone = contact_phone;
		}

		public String getIs_publisher() {
			return is_publisher;
		}

		public void setIs_publisher(String is_publisher) {
			this.is_publisher = is_publisher;
		}

	}
	/**
	 * Nested directly in HuoDongDetail rather than in Content, yet Content's comments list holds
	 * these. Gson fills one instance per element of that array, and extending Result lets each
	 * element carry whatever Result reads.
	 */
	public static class Comment extends Result{
		private String comment_id;
		private String comment_user_name;
		private String comment_user_pic;
		private String comment_user_pic_suffix;
		private String comment_content;
		private String comment_time;
		/**
		 * Typed as HuoDongDetail.Content, so a content object inside a comment element is parsed
		 * as a full detail record, including its own comments list. The field stays null when the
		 * key is absent.
		 */
		private Content content;
		public void setContent(Content content) {
			this.content = content;
		}
		public Content getContent() {
			return content;
		}
		public String getComment_id() {
			return comment_id;
		}
		public void setComment_id(String comment_id) {
			this.comment_id = comment_id;
		}
		public String getComment_user_name() {
			return comment_user_name;
		}
		public void setComment_user_name(String comment_user_name) {
			this.comment_user_name = comment_user_name;
		}
		public String getComment_user_pic() {
			return comment_user_pic;
		}
		public void setComment_user_pic(String comment_user_pic) {
			this.comment_user_pic = comment_user_pic;
		}
		public String getComment_user_pic_suffix() {
			return comment_user_pic_suffix;
		}
		public void setComment_user_pic_suffix(String comment_user_pic_suffix) {
			this.comment_user_pic_suffix = comment_user_pic_suffix;
		}
		public String getComment_content() {
			return comment_content;
		}
		public void setComment_content(String comment_content) {
			this.comment_content = comment_content;
		}
		public String getComment_time() {
			return comment_time;
		}
		public void setComment_time(String comment_time) {
			this.comment_time = comment_time;
		}

	}

}
