/*
 * Decodes a JSON reply into a MyHuoDongJoinDetail whose Content carries head_pic, user_name, age,
 * loc, sign, msg and phone as Strings. parse and parseJson give back the same instance, typed
 * either as Result or as this class. Malformed JSON reaches the caller as AppException.json after
 * its stack trace is printed.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.io.Serializable;

public class MyHuoDongJoinDetail extends Result {
	private Content content;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static MyHuoDongJoinDetail parseJson(String json) throws AppException {
		MyHuoDongJoinDetail res = new MyHuoDongJoinDetail();
		try {
			// fromJson builds the whole tree, Content included, from keys that match the field
			// names; a key absent from the JSON leaves its field null.
			res = gson.fromJson(json, MyHuoDongJoinDetail.class);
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
	 * Serializable, so a decoded Content can be written out with Java serialization apart from its
	 * parent.
	 */
	public static class Content implements Serializable {
		private String head_pic;
		private String user_name;
		private String age;
		private String loc;
		private String sign;
		private String msg;
		private String phone;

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

		public String getAge() {
			return age;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public String getLoc() {
			return loc;
		}

		public void setLoc(String loc) {
			this.loc = loc;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
	}
}
