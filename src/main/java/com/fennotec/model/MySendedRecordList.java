/*
 * Turns a JSON page of sent-resume records into objects: parseJson hands the text to Result.gson,
 * which sets total_count, the content list of MySendedRecord rows and the inherited ret and
 * error_code by exact key names. Malformed JSON is printed and rethrown as AppException.json(e),
 * while null or empty input comes back as null.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

/*
 * 我的已发送简历列表主体
 * */
public class MySendedRecordList extends Result {

	/**
	 * Text field; Gson stores a numeric 3 as "3" and leaves null when the key is absent.
	 */
	private String total_count;
	private ArrayList<MySendedRecord> content;

	/**
	 * Forwards to parseJson so the Result-typed signature is kept.
	 */
	public static Result parse(String str) throws AppException {
		return parseJson(str);
	}

	/**
	 * The returned value is exactly what Gson builds, so a JSON document that is just null also
	 * comes back as null.
	 */
	public static MySendedRecordList parseJson(String str) throws AppException {
		MySendedRecordList info = new MySendedRecordList();
		try {
			info = Result.gson.fromJson(str, MySendedRecordList.class);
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

	public ArrayList<MySendedRecord> getContent() {
		return content;
	}

	public void setContent(ArrayList<MySendedRecord> content) {
		this.content = content;
	}

	/**
	 * Static nested so Gson can instantiate it; any element key not among these fields is skipped.
	 */
	public static class MySendedRecord extends Result {

		private String company_name;
		private String num;
		private String education;
		private String position;
		private String salary_desc;
		private String add_time;
		private String recruit_id;
		/**
		 * Kept as the raw string from the response, so callers compare it as text; null if the key
		 * is missing.
		 */
		private String see_status;

		public void setSee_status(String see_status) {
			this.see_status = see_status;
		}

		public String getSee_status() {
			return see_status;
		}

		public String getRecruit_id() {
			return recruit_id;
		}

		public void setRecruit_id(String recruit_id) {
			this.recruit_id = recruit_id;
		}

		public String getPosition() {
			return position;
		}

		public void setPosition(String position) {
			this.position = position;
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

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public String getEducation() {
			return education;
		}

		public void setEducation(String education) {
			this.education = education;
		}

		public String getAdd_time() {
			return add_time;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

	}

}
