/*
 * Decodes a JSON list reply into a MyHuoDongMsgList holding total_count and a content array whose
 * elements become MyHuoDongMessage objects. parseJson does the Gson decode and wraps syntax errors
 * as AppException, and parse returns the same value typed as Result. Each message keeps its text
 * in its own String content field, while the outer content is the list.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

public class MyHuoDongMsgList extends Result {
	/**
	 * Read from the JSON, not computed from content, so the two need not agree.
	 */
	private String total_count;
	private ArrayList<MyHuoDongMessage> content;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static MyHuoDongMsgList parseJson(String json) throws AppException {
		MyHuoDongMsgList res = new MyHuoDongMsgList();
		try {
			res = gson.fromJson(json, MyHuoDongMsgList.class);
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

	public ArrayList<MyHuoDongMessage> getContent() {
		return content;
	}

	public void setContent(ArrayList<MyHuoDongMessage> content) {
		this.content = content;
	}

	/**
	 * Each element extends Result, so Gson also fills any Result fields found in the array
	 * element.
	 */
	public static class MyHuoDongMessage extends Result {
		private String head_pic;
		private String user_name;
		private String content;
		private String add_time;
		private String activity_pic;
		private String activity_id;
		/** The writer's picture; the server names it user_head_pic. */
		private String user_head_pic;

		/**
		 * This field has no setter, so its value comes only from decoding.
		 */
		public String getUser_head_pic() {
			return user_head_pic;
		}

		public String getHead_pic() {
			return head_pic;
		}

		public void setHead_pic(String head_pic) {
			this.head_pic = head_pic;
		}

		public String getUser_name() {
			return user_name;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getAdd_time() {
			return add_time;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

		public String getActivity_pic() {
			return activity_pic;
		}

		public void setActivity_pic(String activity_pic) {
			this.activity_pic = activity_pic;
		}

		public String getActivity_id() {
			return activity_id;
		}

		public void setActivity_id(String activity_id) {
			this.activity_id = activity_id;
		}
	}
}
