/*
 * Holds one wall post's detail as read from a server reply. parseJson lets the inherited gson fill
 * this object and its nested Content, Pic and Comment straight from the JSON, and parse hands the
 * result back as a Result. Field names match the reply's keys because gson maps by field name, and
 * counts and flags stay strings. A Comment can carry a ShareList.Share, which lets ShareTpl draw a
 * post from a Comment bean.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareDetail extends Result {
	private Content content;

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	/**
	 * A JsonSyntaxException is printed and rethrown as AppException.json, so callers only ever see
	 * AppException. For a null or empty string gson returns null instead of throwing.
	 */
	public static ShareDetail parseJson(String json) throws AppException {
		ShareDetail res = new ShareDetail();
		try {
			res = gson.fromJson(json, ShareDetail.class);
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
	 * The post body under the reply's content key. Every value is kept as the string the server
	 * sent, counts included.
	 */
	public static class Content implements Serializable {
		private String worker_name;
		private String worker_head_pic;
		private String worker_head_pic_suffix;
		private String share_time;
		private String content;
		private String like_count;
		private String comment_count;
		/**
		 * Null when the reply has no pics key, since gson leaves absent fields unset.
		 */
		private ArrayList<Pic> pics;
		private ArrayList<Comment> comments;
		/** Sent with the detail, so a share opened by id alone can be liked and shared. */
		private String share_id;
		private String is_user_like;
		private String share_url;

		public String getShare_id() {
			return share_id;
		}

		public String getIs_user_like() {
			return is_user_like;
		}

		public String getShare_url() {
			return share_url;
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

		public String getLike_count() {
			return like_count;
		}

		public void setLike_count(String like_count) {
			this.like_count = like_count;
		}

		public String getComment_count() {
			return comment_count;
		}

		public void setComment_count(String comment_count) {
			this.comment_count = comment_count;
		}

		public ArrayList<Pic> getPics() {
			return pics;
		}

		public void setPics(ArrayList<Pic> pics) {
			this.pics = pics;
		}

		public ArrayList<Comment> getComments() {
			return comments;
		}

		public void setComments(ArrayList<Comment> comments) {
			this.comments = comments;
		}
	}

	/**
	 * One picture of a post. ShareList.Share uses the same type, and ShareTpl appends the pic name
	 * to the file server path.
	 */
	public static class Pic implements Serializable {
		private String pic;
		private String pic_suffix;

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getPic_suffix() {
			return pic_suffix;
		}

		public void setPic_suffix(String pic_suffix) {
			this.pic_suffix = pic_suffix;
		}
	}

	/**
	 * One comment on the post. It extends Base so it can be a list row bean for the BaseTpl
	 * templates; ShareCommentTpl draws it.
	 */
	public static class Comment extends Base {
		private String comment_id;
		private String comment_user_name;
		private String comment_user_pic;
		private String comment_user_pic_suffix;
		private String comment_content;
		private String comment_time;
		/**
		 * When present, ShareTpl draws this post instead of the comment, so a Comment can head the
		 * detail list.
		 */
		private ShareList.Share share;

		public String getComment_id() {
			return comment_id;
		}

		public void setComment_id(String comment_id) {
			this.comment_id = comment_id;
		}

		public String getComment_user_name() {
			return comment_user_name;
		}

		public void setComment_user_name(String comment_user_name) {
			this.comment_user_name = comment_user_name;
		}

		public String getComment_user_pic() {
			return comment_user_pic;
		}

		public void setComment_user_pic(String comment_user_pic) {
			this.comment_user_pic = comment_user_pic;
		}

		public String getComment_user_pic_suffix() {
			return comment_user_pic_suffix;
		}

		public void setComment_user_pic_suffix(String comment_user_pic_suffix) {
			this.comment_user_pic_suffix = comment_user_pic_suffix;
		}

		public String getComment_content() {
			return comment_content;
		}

		public void setComment_content(String comment_content) {
			this.comment_content = comment_content;
		}

		public String getComment_time() {
			return comment_time;
		}

		public void setComment_time(String comment_time) {
			this.comment_time = comment_time;
		}

		public ShareList.Share getShare() {
			return share;
		}

		public void setShare(ShareList.Share share) {
			this.share = share;
		}
	}
}
