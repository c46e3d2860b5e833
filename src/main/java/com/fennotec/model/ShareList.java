/*
 * Reads a JSON page of shares: parseJson hands the text to Result.gson, which fills total_count,
 * the content list of Share rows and the inherited ret and error_code by exact field names. A
 * syntax error is printed and rethrown as AppException.json(e), and null or empty input yields
 * null. Each Share row also holds a list of ShareDetail.Pic built in the same Gson pass.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.util.ArrayList;

/**
 * 分享列表主体
 *
 *
 */
public class ShareList extends Result {

	/**
	 * Text; 9 in the JSON becomes "9", and null when missing.
	 */
	private String total_count;
	private ArrayList<Share> content;

	/**
	 * Keeps the Result-typed signature and forwards to parseJson.
	 */
	public static Result parse(String str) throws AppException {
		return parseJson(str);
	}

	public static ShareList parseJson(String str) throws AppException {
		ShareList info = new ShareList();
		try {
			info = Result.gson.fromJson(str, ShareList.class);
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

	public ArrayList<Share> getContent() {
		return content;
	}

	public void setContent(ArrayList<Share> content) {
		this.content = content;
	}

	/**
	 * Static so Gson can instantiate each element without an outer instance.
	 */
	public static class Share extends Result {

		private String share_id;
		private String worker_name;
		private String worker_head_pic;
		private String worker_head_pic_suffix;
		private String share_time;
		/**
		 * This content is the share's text, a string inside each row, while the outer content key
		 * holds the array of rows; Gson keeps them apart by class.
		 */
		private String content;
		private String like_count;
		private String comment_count;
		/**
		 * Null when the element has no pics key, and an empty list for an empty array.
		 */
		private ArrayList<ShareDetail.Pic> pics;
		/**
		 * Kept as the raw string value, so callers test it by comparing text.
		 */
		private String is_user_like;
		private String share_url;

		public String getShare_url() {
			return share_url;
		}

		public void setShare_url(String share_url) {
			this.share_url = share_url;
		}

		public String getIs_user_like() {
			return is_user_like;
		}

		public void setIs_user_like(String is_user_like) {
			this.is_user_like = is_user_like;
		}

		public String getShare_id() {
			return share_id;
		}

		public void setShare_id(String share_id) {
			this.share_id = share_id;
		}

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

		public String getWorker_head_pic_suffix() {
			return worker_head_pic_suffix;
		}

		public void setWorker_head_pic_suffix(String worker_head_pic_suffix) {
			this.worker_head_pic_suffix = worker_head_pic_suffix;
		}

		public String getShare_time() {
			return share_time;
		}

		public void setShare_time(String share_time) {
			this.share_time = share_time;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setPics(ArrayList<ShareDetail.Pic> pics) {
			this.pics = pics;
		}

		public ArrayList<ShareDetail.Pic> getPics() {
			return pics;
		}

		public String getComment_count() {
			return comment_count;
		}

		public void setComment_count(String comment_count) {
			this.comment_count = comment_count;
		}

		public String getLike_count() {
			return like_count;
		}

		public void setLike_count(String like_count) {
			this.like_count = like_count;
		}

	}

}
