/*
 * Decodes a JSON reply into a ResumeDetail whose Content holds one person's resume fields. A
 * nested Detail inside Content holds a single education record and a single work record. parseJson
 * runs one Gson decode over the whole tree and, after printing the error, converts a
 * JsonSyntaxException into AppException.json, and parse returns the same object as a Result. Every
 * value is a String, and none of the setters check what they store, so the object holds exactly
 * what the reply or later setter calls put there.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.io.Serializable;

public class ResumeDetail extends Result {
	private Content content;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static ResumeDetail parseJson(String json) throws AppException {
		// Never returned: success overwrites it with the decoded object, and failure throws before
		// the return.
		ResumeDetail res = new ResumeDetail();
		try {
			res = gson.fromJson(json, ResumeDetail.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// Runtime exceptions other than JsonSyntaxException are not caught here and reach the
			// caller unchanged.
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
	 * Field values of this object and its Content and Detail, as JSON; two
	 * snapshots are equal only if no field changed.
	 */
	@Override
	public String toString() {
		return gson.toJson(this);
	}

	/**
	 * Content groups the person's fields (name, picture, sex, age, native_place, contacts,
	 * location names and address) with the wanted job's fields (position_type, position_name,
	 * year_scale, salary_desc, speciality and intro). It also holds responsibilities, favor_id,
	 * browse_count, disable_status and detail.
	 */
	public static class Content implements Serializable {
		private String worker_name;
		private String worker_head_pic;
		private String sex;
		private String age;
		private String native_place;
		private String contact_name;
		private String contact_phone;
		/**
		 * Location comes as three names, city, area and street, with no ids, unlike
		 * MyCompany.Content, which also keeps city_id, area_id and street_id.
		 */
		private String city_name;
		private String area_name;
		private String street_name;
		private String address;
		private String position_type;
		private String position_name;
		private String year_scale;
		private String salary_desc;
		private String speciality;
		private String intro;
		/**
		 * Content.responsibilities and Detail.responsibilities are separate fields read from
		 * different JSON levels; setting one leaves the other unchanged.
		 */
		private String responsibilities;
		private String favor_id;
		private String browse_count;
		/**
		 * disable_status is kept as the raw String; no code here compares it or acts on its value.
		 */
		private String disable_status;
		/**
		 * A single Detail object, not a list, so only one school and one job can be held here; it
		 * is null when the key is missing.
		 */
		private Detail detail;

		public String getWorker_name() {
			return worker_name;
		}

		public void setWorker_name(String worker_name) {
			this.worker_name = worker_name;
		}

		public String getWorker_head_pic() {
			return worker_head_pic;
		}

		public void setWorker_head_pic(String worker_head_pic) {
			this.worker_head_pic = worker_head_pic;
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

		public String getNative_place() {
			return native_place;
		}

		public void setNative_place(String native_place) {
			this.native_place = native_place;
		}

		public String getContact_name() {
			return contact_name;
		}

		public void setContact_name(String contact_name) {
			this.contact_name = contact_name;
		}

		public String getContact_phone() {
			return contact_phone;
		}

		public void setContact_phone(String contact_phone) {
			this.contact_phone = contact_phone;
		}

		public String getCity_name() {
			return city_name;
		}

		public void setCity_name(String city_name) {
			this.city_name = city_name;
		}

		public String getArea_name() {
			return area_name;
		}

		public void setArea_name(String area_name) {
			this.area_name = area_name;
		}

		public String getStreet_name() {
			return street_name;
		}

		public void setStreet_name(String street_name) {
			this.street_name = street_name;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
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

		public String getYear_scale() {
			return year_scale;
		}

		public void setYear_scale(String year_scale) {
			this.year_scale = year_scale;
		}

		public String getSalary_desc() {
			return salary_desc;
		}

		public void setSalary_desc(String salary_desc) {
			this.salary_desc = salary_desc;
		}

		public String getSpeciality() {
			return speciality;
		}

		public void setSpeciality(String speciality) {
			this.speciality = speciality;
		}

		public String getIntro() {
			return intro;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public String getResponsibilities() {
			return responsibilities;
		}

		public void setResponsibilities(String responsibilities) {
			this.responsibilities = responsibilities;
		}

		public String getFavor_id() {
			return favor_id;
		}

		public void setFavor_id(String favor_id) {
			this.favor_id = favor_id;
		}

		public String getBrowse_count() {
			return browse_count;
		}

		public void setBrowse_count(String browse_count) {
			this.browse_count = browse_count;
		}

		public String getDisable_status() {
			return disable_status;
		}

		public void setDisable_status(String disable_status) {
			this.disable_status = disable_status;
		}

		public Detail getDetail() {
			return detail;
		}

		public void setDetail(Detail detail) {
			this.detail = detail;
		}
	}

	/**
	 * Detail pairs one education entry (education, school, major and study dates) with one work
	 * entry (company, part, position, work dates and responsibilities).
	 */
	public static class Detail implements Serializable {
		private String education;
		private String school;
		private String major;
		/**
		 * Start and end times are Strings in whatever format the reply uses; nothing here parses
		 * or compares them.
		 */
		private String study_start_time;
		private String study_end_time;
		private String work_company;
		private String work_part;
		private String work_position;
		private String work_start_time;
		private String work_end_time;
		private String responsibilities;

		public String getEducation() {
			return education;
		}

		public void setEducation(String education) {
			this.education = education;
		}

		public String getSchool() {
			return school;
		}

		public void setSchool(String school) {
			this.school = school;
		}

		public String getMajor() {
			return major;
		}

		public void setMajor(String major) {
			this.major = major;
		}

		public String getStudy_start_time() {
			return study_start_time;
		}

		public void setStudy_start_time(String study_start_time) {
			this.study_start_time = study_start_time;
		}

		public String getStudy_end_time() {
			return study_end_time;
		}

		public void setStudy_end_time(String study_end_time) {
			this.study_end_time = study_end_time;
		}

		public String getWork_company() {
			return work_company;
		}

		public void setWork_company(String work_company) {
			this.work_company = work_company;
		}

		public String getWork_part() {
			return work_part;
		}

		public void setWork_part(String work_part) {
			this.work_part = work_part;
		}

		public String getWork_position() {
			return work_position;
		}

		public void setWork_position(String work_position) {
			this.work_position = work_position;
		}

		public String getWork_start_time() {
			return work_start_time;
		}

		public void setWork_start_time(String work_start_time) {
			this.work_start_time = work_start_time;
		}

		public String getWork_end_time() {
			return work_end_time;
		}

		public void setWork_end_time(String work_end_time) {
			this.work_end_time = work_end_time;
		}

		public String getResponsibilities() {
			return responsibilities;
		}

		public void setResponsibilities(String responsibilities) {
			this.responsibilities = responsibilities;
		}
	}
}
