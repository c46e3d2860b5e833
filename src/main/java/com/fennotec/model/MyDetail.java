/*
 * Decodes a JSON reply into a MyDetail whose nested Content holds one person's picture, name, sex,
 * age, contact phone, address and sign. parse hands back the parseJson result under the Result
 * type. parseJson calls Gson and, after printing its trace, turns a JsonSyntaxException into
 * AppException.json.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.io.Serializable;

public class MyDetail extends Result {
	private Content content;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static MyDetail parseJson(String json) throws AppException {
		MyDetail res = new MyDetail();
		try {
			res = gson.fromJson(json, MyDetail.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// Callers see only AppException; the original JsonSyntaxException is passed to
			// AppException.json as its argument.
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

	public static class Content implements Serializable {
		private String head_pic;
		private String user_name;
		private String sex;
		/**
		 * age is a String like every field here, so a missing value decodes to null and a
		 * non-numeric one is not rejected at decode time.
		 */
		private String age;
		private String contact_phone;
		private String address;
		private String sign;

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

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getAge() {
			return age;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public String getContact_phone() {
			return contact_phone;
		}

		public void setContact_phone(String contact_phone) {
			this.contact_phone = contact_phone;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}
	}
}
