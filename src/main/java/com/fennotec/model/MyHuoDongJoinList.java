/*
 * Maps a list reply into a MyHuoDongJoinList: one MyHuoDongJoin per element of the JSON content
 * array, plus a top-level total_count string. Each entry's string fields come from the keys with
 * the same names. parse returns the result typed as Result. Malformed JSON is printed and rethrown
 * as AppException.json.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

public class MyHuoDongJoinList extends Result {
	/**
	 * This field has no initializer, so it is null when the reply omits content; callers check
	 * before iterating.
	 */
	private ArrayList<MyHuoDongJoin> content;
	/**
	 * A numeric token such as 8 is stored as "8", so arithmetic needs a parse first.
	 */
	private String total_count;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static MyHuoDongJoinList parseJson(String json) throws AppException {
		MyHuoDongJoinList res = new MyHuoDongJoinList();
		try {
			res = gson.fromJson(json, MyHuoDongJoinList.class);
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

	public ArrayList<MyHuoDongJoin> getContent() {
		return content;
	}

	public void setContent(ArrayList<MyHuoDongJoin> content) {
		this.content = content;
	}

	public static class MyHuoDongJoin extends Result {
		private String join_id;
		/**
		 * Kept as text even when the reply sends a number, so comparing ids means comparing
		 * strings.
		 */
		private String join_user_id;
		private String join_user_pic;
		private String join_user_pic_suffix;
		private String msg;
		// 报名状态
		private String valid_status;
		public String getJoin_id() {
			return join_id;
		}
		public void setJoin_id(String join_id) {
			this.join_id = join_id;
		}
		public String getJoin_user_id() {
			return join_user_id;
		}
		public void setJoin_user_id(String join_user_id) {
			this.join_user_id = join_user_id;
		}
		public String getJoin_user_pic() {
			return join_user_pic;
		}
		public void setJoin_user_pic(String join_user_pic) {
			this.join_user_pic = join_user_pic;
		}
		public String getJoin_user_pic_suffix() {
			return join_user_pic_suffix;
		}
		public void setJoin_user_pic_suffix(String join_user_pic_suffix) {
			this.join_user_pic_suffix = join_user_pic_suffix;
		}
		public String getMsg() {
			return msg;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}
		/**
		 * Returns the raw status text sent; nothing here maps it to fixed values, so callers
		 * compare against the exact strings.
		 */
		public String getValid_status() {
			return valid_status;
		}
		public void setValid_status(String valid_status) {
			this.valid_status = valid_status;
		}
		

	}
}
