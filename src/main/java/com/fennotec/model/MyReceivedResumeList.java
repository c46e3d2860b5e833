/*
 * Decodes a JSON reply into a MyReceivedResumeList: a total_count String and a content array of
 * MyReceivedResume items. Each item has resume_id, recruit_id, send_time, position, name, sex, age
 * and salary_desc. parseJson holds the only logic, a Gson decode that prints syntax errors and
 * rethrows them as AppException. parse forwards to it and widens the return type to Result. Every
 * field is a String, whether it holds a number or not.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

public class MyReceivedResumeList extends Result {
	private String total_count;
	private ArrayList<MyReceivedResume> content;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static MyReceivedResumeList parseJson(String json) throws AppException {
		// The decode overwrites this on success, and on a syntax error the method throws instead,
		// so this default is never handed out.
		MyReceivedResumeList res = new MyReceivedResumeList();
		try {
			res = gson.fromJson(json, MyReceivedResumeList.class);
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

	public ArrayList<MyReceivedResume> getContent() {
		return content;
	}

	public void setContent(ArrayList<MyReceivedResume> content) {
		this.content = content;
	}

	/**
	 * Items extend Result, so Gson also fills any Result fields present in each array element.
	 */
	public static class MyReceivedResume extends Result {
		private String resume_id;
		private String recruit_id;
		private String send_time;
		private String position;
		private String name;
		private String sex;
		private String age;
		private String salary_desc;

		public String getResume_id() {
			return resume_id;
		}

		public void setResume_id(String resume_id) {
			this.resume_id = resume_id;
		}

		public String getRecruit_id() {
			return recruit_id;
		}

		public void setRecruit_id(String recruit_id) {
			this.recruit_id = recruit_id;
		}

		public String getSend_time() {
			return send_time;
		}

		public void setSend_time(String send_time) {
			this.send_time = send_time;
		}

		public String getPosition() {
			return position;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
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

		public String getSalary_desc() {
			return salary_desc;
		}

		public void setSalary_desc(String salary_desc) {
			this.salary_desc = salary_desc;
		}
	}
}
