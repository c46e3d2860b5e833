/*
 * Maps a list reply to a CompanyRecruitList. Gson fills content with one CompanyRecruit per
 * element of the JSON content array and reads total_count from the top level. Gson binds each
 * field by name and writes it directly, so a Java field name must equal its JSON key, and renaming
 * a field silently stops it being filled. parse returns the same object typed as Result. A
 * JsonSyntaxException has its stack trace printed and is rethrown as AppException.json.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

public class CompanyRecruitList extends Result {
	/**
	 * This field has no initializer, so it stays null when the reply has no content key and
	 * callers must check before iterating. An empty JSON array gives an empty list.
	 */
	private ArrayList<CompanyRecruit> content;
	/**
	 * Kept as text even when the reply sends a number, because Gson's String reading accepts
	 * numeric tokens: 25 arrives as "25".
	 */
	private String total_count;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static CompanyRecruitList parseJson(String json) throws AppException {
		CompanyRecruitList res = new CompanyRecruitList();
		try {
			res = gson.fromJson(json, CompanyRecruitList.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return res;
	}

	public ArrayList<CompanyRecruit> getContent() {
		return content;
	}

	public void setContent(ArrayList<CompanyRecruit> content) {
		this.content = content;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

	public String getTotal_count() {
		return total_count;
	}

	public static class CompanyRecruit extends Result {
		/**
		 * Like every field of CompanyRecruit this is a String, so a caller needing arithmetic must
		 * parse it and handle text that is not numeric.
		 */
		private String recruit_count;
		// 招聘标题
		private String position_name;
		// 招聘状态
		private String position_type;
		// 发布时间
		private String publish_time;
		// 职位id
		private String recruit_id;
		private String city_name;
		private String street_name;
		private String salary_desc;

		public void setSalary_desc(String salary_desc) {
			this.salary_desc = salary_desc;
		}

		public String getSalary_desc() {
			return salary_desc;
		}

		public String getRecruit_id() {
			return recruit_id;
		}

		public void setRecruit_id(String recruit_id) {
			this.recruit_id = recruit_id;
		}

		public String getPosition_type() {
			return position_type;
		}

		public void setPosition_type(String position_type) {
			this.position_type = position_type;
		}

		public String getPosition_name() {
			return position_name;
		}

		public void setPosition_name(String position_name) {
			this.position_name = position_name;
		}

		public String getPublish_time() {
			return publish_time;
		}

		public void setPublish_time(String publish_time) {
			this.publish_time = publish_time;
		}

		public String getCity_name() {
			return city_name;
		}

		public void setCity_name(String city_name) {
			this.city_name = city_name;
		}

		public String getStreet_name() {
			return street_name;
		}

		public void setStreet_name(String street_name) {
			this.street_name = street_name;
		}

		public String getRecruit_count() {
			return recruit_count;
		}

		public void setRecruit_count(String recruit_count) {
			this.recruit_count = recruit_count;
		}

	}
}
