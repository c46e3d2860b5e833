/*
 * Maps a list reply into a MyCommentList: one MyComment per element of the JSON content array,
 * plus a top-level total_count string. Each MyComment is a flat set of strings covering comment,
 * record, publisher and status fields, with no nested objects. Gson binds every field by its Java
 * name, so each name is the exact JSON key it reads. parse returns the result typed as Result.
 * Malformed JSON is printed and rethrown as AppException.json.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

public class MyCommentList extends Result {
	/**
	 * This field has no initializer, so it is null when the reply lacks a content key; callers
	 * check before iterating or calling size.
	 */
	private ArrayList<MyComment> content;
	/**
	 * Kept as a String; a numeric token like 12 becomes "12".
	 */
	private String total_count;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static MyCommentList parseJson(String json) throws AppException {
		MyCommentList res = new MyCommentList();
		try {
			res = gson.fromJson(json, MyCommentList.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return res;
	}

	public String getTotal_count() {
		return total_count;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

	public ArrayList<MyComment> getContent() {
		return content;
	}

	public void setContent(ArrayList<MyComment> content) {
		this.content = content;
	}

	public static class MyComment extends Result {
		private String comment_id;
		private String nickname;
		private String user_headportrait;
		private String user_headportrait_suffix;
		/**
		 * Read only from a JSON key spelled exactly commment. Renaming the field changes the key
		 * Gson looks for, and it would then stay null.
		 */
		private String commment;
		private String record_pic;
		private String publisher_nickname;
		private String record_id;
		/**
		 * Holds the raw text sent; nothing here turns it into a flag, so callers compare the exact
		 * string.
		 */
		private String cancel_status;

		public void setCancel_status(String cancel_status) {
			this.cancel_status = cancel_status;
		}

		public String getCancel_status() {
			return cancel_status;
		}

		public void setPublisher_nickname(String publisher_nickname) {
			this.publisher_nickname = publisher_nickname;
		}

		public String getPublisher_nickname() {
			return publisher_nickname;
		}

		public void setRecord_id(String record_id) {
			this.record_id = record_id;
		}

		public String getRecord_id() {
			return record_id;
		}

		public String getComment_id() {
			return comment_id;
		}

		public void setComment_id(String comment_id) {
			this.comment_id = comment_id;
		}

		public String getUser_headportrait() {
			return user_headportrait;
		}

		public void setUser_headportrait(String user_headportrait) {
			this.user_headportrait = user_headportrait;
		}

		public String getUser_headportrait_suffix() {
			return user_headportrait_suffix;
		}

		public void setUser_headportrait_suffix(
				String user_headportrait_suffix) {
			this.user_headportrait_suffix = user_headportrait_suffix;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getCommment() {
			return commment;
		}

		public void setCommment(String commment) {
			this.commment = commment;
		}

		public String getRecord_pic() {
			return record_pic;
		}

		public void setRecord_pic(String record_pic) {
			this.record_pic = record_pic;
		}

		public String getRecord_pic_suffix() {
			return record_pic_suffix;
		}

		public void setRecord_pic_suffix(String record_pic_suffix) {
			this.record_pic_suffix = record_pic_suffix;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getAdd_time() {
			return add_time;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

		/**
		 * These fields are declared after the accessors that use them. Java lets methods refer to
		 * fields declared later, and Gson binds them by name regardless of position.
		 */
		private String record_pic_suffix;
		private String title;
		private String add_time;

	}
}
