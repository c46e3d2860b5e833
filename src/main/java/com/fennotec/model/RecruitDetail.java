/*
 * Decodes a JSON reply into a RecruitDetail whose content pairs two nested objects: a Recruit with
 * the posting's fields and a Company with the employer's. parseJson calls Gson once, and that call
 * builds RecruitDetail, Content, Recruit and Company together from keys named like the fields.
 * parse returns that same object as a Result. A JsonSyntaxException is printed and turned into
 * AppException.json, so callers handle one exception type for bad JSON. The Recruit class here is
 * a distinct type from RecruitList.Recruit, and the two cannot be used in place of each other.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.io.Serializable;

public class RecruitDetail extends Result {
	private Content content;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	/**
	 * Gson needs the concrete class, RecruitDetail.class, to know which nested types to build;
	 * passing Result.class would decode only Result's own fields.
	 */
	public static RecruitDetail parseJson(String json) throws AppException {
		RecruitDetail res = new RecruitDetail();
		try {
			res = gson.fromJson(json, RecruitDetail.class);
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
	 * Either member is null when its key is missing from content, so a caller reaching through
	 * getContent().getRecruit() must check both steps.
	 */
	public static class Content implements Serializable {
		private Recruit recruit;
		private Company company;

		public Recruit getRecruit() {
			return recruit;
		}

		public void setRecruit(Recruit recruit) {
			this.recruit = recruit;
		}

		public Company getCompany() {
			return company;
		}

		public void setCompany(Company company) {
			this.company = company;
		}
	}

	/**
	 * Every value, including the ids and counts such as browse_count and recruit_count, is a
	 * String; callers parse numbers themselves and must expect null for absent keys.
	 */
	public static class Recruit implements Serializable {
		private String recruit_id;
		private String favor_id;
		/**
		 * user_send and favor_id are stored as they come in the reply; nothing in this class
		 * interprets them.
		 */
		private String user_send;
		private String position;
		private String salary_desc;
		private String browse_count;
		private String publish_time;
		private String recruit_count;
		private String welfares;
		private String recruit_intro;
		/**
		 * The two contacts are separate fields rather than a list, so the second pair can be null
		 * while the first is set.
		 */
		private String first_contact_name;
		private String first_contact_phone;
		private String second_contact_name;
		private String second_contact_phone;

		public String getRecruit_id() {
			return recruit_id;
		}

		public void setRecruit_id(String recruit_id) {
			this.recruit_id = recruit_id;
		}

		public String getFavor_id() {
			return favor_id;
		}

		public void setFavor_id(String favor_id) {
			this.favor_id = favor_id;
		}

		public String getUser_send() {
			return user_send;
		}

		public void setUser_send(String user_send) {
			this.user_send = user_send;
		}

		public String getPosition() {
			return position;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public String getSalary_desc() {
			return salary_desc;
		}

		public void setSalary_desc(String salary_desc) {
			this.salary_desc = salary_desc;
		}

		public String getBrowse_count() {
			return browse_count;
		}

		public void setBrowse_count(String browse_count) {
			this.browse_count = browse_count;
		}

		public String getPublish_time() {
			return publish_time;
		}

		public void setPublish_time(String publish_time) {
			this.publish_time = publish_time;
		}

		public String getRecruit_count() {
			return recruit_count;
		}

		public void setRecruit_count(String recruit_count) {
			this.recruit_count = recruit_count;
		}

		public String getWelfares() {
			return welfares;
		}

		public void setWelfares(String welfares) {
			this.welfares = welfares;
		}

		public String getRecruit_intro() {
			return recruit_intro;
		}

		public void setRecruit_intro(String recruit_intro) {
			this.recruit_intro = recruit_intro;
		}

		public String getFirst_contact_name() {
			return first_contact_name;
		}

		public void setFirst_contact_name(String first_contact_name) {
			this.first_contact_name = first_contact_name;
		}

		public String getFirst_contact_phone() {
			return first_contact_phone;
		}

		public void setFirst_contact_phone(String first_contact_phone) {
			this.first_contact_phone = first_contact_phone;
		}

		public String getSecond_contact_name() {
			return second_contact_name;
		}

		public void setSecond_contact_name(String second_contact_name) {
			this.second_contact_name = second_contact_name;
		}

		public String getSecond_contact_phone() {
			return second_contact_phone;
		}

		public void setSecond_contact_phone(String second_contact_phone) {
			this.second_contact_phone = second_contact_phone;
		}
	}

	/**
	 * Mirrors the company JSON object; here lat and lng have setters, unlike MyCompany.Content,
	 * where they have only getters.
	 */
	public static class Company implements Serializable {
		private String company_id;
		private String company_name;
		private String company_pic;
		private String scale;
		private String person_scale;
		private String address;
		private String company_intro;
		/**
		 * Coordinates stay as text; converting them to numbers is left to the caller, and that
		 * conversion fails on null or non-numeric values.
		 */
		private String lat;
		private String lng;

		public String getCompany_id() {
			return company_id;
		}

		public void setCompany_id(String company_id) {
			this.company_id = company_id;
		}

		public String getCompany_name() {
			return company_name;
		}

		public void setCompany_name(String company_name) {
			this.company_name = company_name;
		}

		public String getCompany_pic() {
			return company_pic;
		}

		public void setCompany_pic(String company_pic) {
			this.company_pic = company_pic;
		}

		public String getScale() {
			return scale;
		}

		public void setScale(String scale) {
			this.scale = scale;
		}

		public String getPerson_scale() {
			return person_scale;
		}

		public void setPerson_scale(String person_scale) {
			this.person_scale = person_scale;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getCompany_intro() {
			return company_intro;
		}

		public void setCompany_intro(String company_intro) {
			this.company_intro = company_intro;
		}

		public String getLat() {
			return lat;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public String getLng() {
			return lng;
		}

		public void setLng(String lng) {
			this.lng = lng;
		}
	}
}
