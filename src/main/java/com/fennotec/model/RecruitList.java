/*
 * Decodes a recruitment list reply into a RecruitList whose content holds the recruits array, a
 * total_count String and a banners array. parseJson performs one Gson decode of the whole tree and
 * rewraps syntax errors as AppException, and parse returns the result as a Result. Recruit extends
 * Base and has a constructor that takes an item view type, so entries can be built in code as well
 * as by decoding. Each Recruit may carry its own banners list next to the one in Content.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.io.Serializable;
import java.util.ArrayList;

public class RecruitList extends Result {
	private Content content;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static RecruitList parseJson(String json) throws AppException {
		RecruitList res = new RecruitList();
		try {
			res = gson.fromJson(json, RecruitList.class);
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

	public static class Content implements Serializable {
		/**
		 * Gson builds these as ArrayList instances; each of the three fields stays null if its key
		 * is missing.
		 */
		private ArrayList<Recruit> recruits;
		/**
		 * Read from the reply, not computed from recruits.size().
		 */
		private String total_count;
		private ArrayList<Banner> banners;

		public ArrayList<Recruit> getRecruits() {
			return recruits;
		}

		public void setRecruits(ArrayList<Recruit> recruits) {
			this.recruits = recruits;
		}

		public String getTotal_count() {
			return total_count;
		}

		public void setTotal_count(String total_count) {
			this.total_count = total_count;
		}

		public ArrayList<Banner> getBanners() {
			return banners;
		}

		public void setBanners(ArrayList<Banner> banners) {
			this.banners = banners;
		}
	}

	/**
	 * Recruit inherits from Base rather than Result, and setItemViewType is inherited from there.
	 */
	public static class Recruit extends Base {
		private String recruit_id;
		private String position_name;
		private String company_name;
		private String salary_desc;
		private String publish_time;
		private String city_name;
		private String area_name;
		private String street_name;
		private String recruit_count;
		private String welfares;
		/**
		 * distance is a String taken from the reply; nothing here computes it from coordinates.
		 */
		private String distance;
		private ArrayList<Banner> banners;

		/**
		 * Declaring Recruit(int) removes the implicit default constructor, so this one keeps new
		 * Recruit() available, and Gson calls it when building each decoded element.
		 */
		public Recruit() {
		}

		/**
		 * Builds an entry that holds no JSON data, only the view type passed on to Base; all its
		 * String fields stay null.
		 */
		public Recruit(int itemViewType) {
			setItemViewType(itemViewType);
		}

		public String getRecruit_id() {
			return recruit_id;
		}

		public void setRecruit_id(String recruit_id) {
			this.recruit_id = recruit_id;
		}

		public String getPosition_name() {
			return position_name;
		}

		public void setPosition_name(String position_name) {
			this.position_name = position_name;
		}

		public String getCompany_name() {
			return company_name;
		}

		public void setCompany_name(String company_name) {
			this.company_name = company_name;
		}

		public String getSalary_desc() {
			return salary_desc;
		}

		public void setSalary_desc(String salary_desc) {
			this.salary_desc = salary_desc;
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

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public ArrayList<Banner> getBanners() {
			return banners;
		}

		public void setBanners(ArrayList<Banner> banners) {
			this.banners = banners;
		}
	}

	/**
	 * Used by both Content.banners and Recruit.banners; each Banner holds a pic and a url as plain
	 * Strings.
	 */
	public static class Banner implements Serializable {
		private String pic;
		private String url;

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
