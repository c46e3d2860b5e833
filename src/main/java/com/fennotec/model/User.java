/*
 * Parses a JSON response with the inherited gson instance into a User whose Content carries string
 * fields: head portrait picture and suffix, access token, user id, company id, name, is_vip and
 * resume_id. parse widens parseJson's return type to Result. A JsonSyntaxException is printed and
 * rethrown as AppException.json.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

public class User extends Result {

	public static class Content {
		private String headportrait_pic;
		private String headportrait_pic_suffix;
		private String access_token;
		private String user_id;
		private String company_id;

		public String getResume_id() {
			return resume_id;
		}

		public void setResume_id(String resume_id) {
			this.resume_id = resume_id;
		}

		public String getIs_vip() {
			return is_vip;
		}

		public void setIs_vip(String is_vip) {
			this.is_vip = is_vip;
		}

		/**
		 * gson fills fields by their exact names, so declaring these below the accessors has no
		 * effect, but renaming any field stops it from receiving its JSON key.
		 */
		private String name;
		private String is_vip;
		private String resume_id;

		public void setCompany_id(String company_id) {
			this.company_id = company_id;
		}

		public String getCompany_id() {
			return company_id;
		}

		public String getAccess_token() {
			return access_token;
		}

		public void setAccess_token(String access_token) {
			this.access_token = access_token;
		}

		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getHeadportrait_pic() {
			return headportrait_pic;
		}

		public void setHeadportrait_pic(String headportrait_pic) {
			this.headportrait_pic = headportrait_pic;
		}

		public String getHeadportrait_pic_suffix() {
			return headportrait_pic_suffix;
		}

		public void setHeadportrait_pic_suffix(String headportrait_pic_suffix) {
			this.headportrait_pic_suffix = headportrait_pic_suffix;
		}
	}

	/**
	 * Starts as an empty Content, so getContent returns a usable object when the response has no
	 * content key.
	 */
	private Content content = new Content();

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public static Result parse(String res) throws AppException {
		return parseJson(res);
	}

	public static User parseJson(String res) throws AppException {
		User bean = new User();
		try {
			// The earlier new User() is discarded here, and gson's result is returned.
			bean = gson.fromJson(res, User.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return bean;
	}
}
