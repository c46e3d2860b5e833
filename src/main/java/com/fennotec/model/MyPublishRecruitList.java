/*
 * Deserializes a page of recruit postings: parseJson gives the text to Result.gson, which fills
 * total_count, the content list of MyPublishRecruit rows and the inherited ret and error_code by
 * matching keys to field names. Malformed JSON is printed and rethrown as AppException.json(e),
 * and a null or empty input yields null.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

public class MyPublishRecruitList extends Result {

	/**
	 * A numeric value like 7 is kept as the string "7"; null if the key is absent.
	 */
	private String total_count;
	private ArrayList<MyPublishRecruit> content;

	/**
	 * Result-typed entry point that only forwards to parseJson.
	 */
	public static Result parse(String str) throws AppException {
		return parseJson(str);
	}

	public static MyPublishRecruitList parseJson(String str) throws AppException {
		MyPublishRecruitList info = new MyPublishRecruitList();
		try {
			info = Result.gson.fromJson(str, MyPublishRecruitList.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return info;
	}

	public String getTotal_count() {
		return total_count;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

	public ArrayList<MyPublishRecruit> getContent() {
		return content;
	}

	public void setContent(ArrayList<MyPublishRecruit> content) {
		this.content = content;
	}

	public static class MyPublishRecruit extends Result {

		private String company_name;
		private String recruit_id;
		private String recruit_status;
		private String position;
		private String send_time;
		private String salary_desc;
		/**
		 * Set from JSON only if the element has an isChecked key; otherwise it is false after
		 * parsing and changes only through setChecked, which affects this row alone.
		 */
		private boolean isChecked;
		/**
		 * One string for all welfares; any splitting into separate items is left to the caller.
		 */
		private String welfares;

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public void setSalary_desc(String salary_desc) {
			this.salary_desc = salary_desc;
		}

		public String getSalary_desc() {
			return salary_desc;
		}

		public String getCompany_name() {
			return company_name;
		}

		public void setCompany_name(String company_name) {
			this.company_name = company_name;
		}

		public String getRecruit_id() {
			return recruit_id;
		}

		public void setRecruit_id(String recruit_id) {
			this.recruit_id = recruit_id;
		}

		public String getRecruit_status() {
			return recruit_status;
		}

		public void setRecruit_status(String recruit_status) {
			this.recruit_status = recruit_status;
		}

		public String getPosition() {
			return position;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public String getSend_time() {
			return send_time;
		}

		public void setSend_time(String send_time) {
			this.send_time = send_time;
		}

		public void setWelfares(String welfares) {
			this.welfares = welfares;
		}

		public String getWelfares() {
			return welfares;
		}
	}
}
