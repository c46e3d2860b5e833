/*
 * Maps a list reply into a HuoDongList. Gson fills content with one HuoDong per element of the
 * JSON content array and reads total_count from the top-level key. Each HuoDong is a flat set of
 * summary strings, including a thumbnail picture name and suffix, bound by field name. parse
 * returns the result typed as Result. Malformed JSON is printed and rethrown as AppException.json.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

public class HuoDongList extends Result {
	/**
	 * This field has no initializer, so it is null when the reply omits content and empty for an
	 * empty JSON array; callers check for null before iterating.
	 */
	private ArrayList<HuoDong> content;
	/**
	 * A numeric JSON value is read as text, for example 40 becomes "40", so paging arithmetic
	 * needs a parse first.
	 */
	private String total_count;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static HuoDongList parseJson(String json) throws AppException {
		// Gson's result replaces this instance, and fromJson returns null for a null string, so
		// the caller can receive null without any exception.
		HuoDongList res = new HuoDongList();
		try {
			res = gson.fromJson(json, HuoDongList.class);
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

	public ArrayList<HuoDong> getContent() {
		return content;
	}

	public void setContent(ArrayList<HuoDong> content) {
		this.content = content;
	}

	public static class HuoDong extends Result {
		private String activity_id;
		private String activity_thumb_pic;
		private String activity_thumb_pic_suffix;
		private String title;
		private String loc;
		private String add_time;
		private String week;
		/**
		 * A String like every field here, so counting or sorting by it needs a numeric parse.
		 */
		private String join_count;

		public String getActivity_id() {
			return activity_id;
		}

		public void setActivity_id(String activity_id) {
			this.activity_id = activity_id;
		}

		public String getActivity_thumb_pic() {
			return activity_thumb_pic;
		}

		public void setActivity_thumb_pic(String activity_thumb_pic) {
			this.activity_thumb_pic = activity_thumb_pic;
		}

		public String getActivity_thumb_pic_suffix() {
			return activity_thumb_pic_suffix;
		}

		public void setActivity_thumb_pic_suffix(
				String activity_thumb_pic_suffix) {
			this.activity_thumb_pic_suffix = activity_thumb_pic_suffix;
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

	}
}
