/*
 * Parses a reply into a HuodongMsgRemind, whose content object holds a count plus a head portrait
 * picture name and suffix, all as strings. parse returns the same result typed as Result.
 */
package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

public class HuodongMsgRemind extends Result {
	/**
	 * Gson builds through the no-argument constructor, so this empty Content remains when the
	 * content key is missing. Its getters then return null instead of the caller hitting a null
	 * Content.
	 */
	private Content content = new Content();

	public static Result parse(String json) throws AppException {
		return parseJson(json);
	}

	public static HuodongMsgRemind parseJson(String json) throws AppException {
		HuodongMsgRemind res = new HuodongMsgRemind();
		try {
			res = gson.fromJson(json, HuodongMsgRemind.class);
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

	public static class Content {
		/**
		 * A numeric JSON value such as 5 arrives here as "5", so callers parse it before doing
		 * arithmetic or comparing it with zero.
		 */
		private String count;
		private String headPortrait_pic_name;
		private String headPortrait_pic_suffix;
		public String getCount() {
			return count;
		}
		public void setCount(String count) {
			this.count = count;
		}
		public String getHeadPortrait_pic_name() {
			return headPortrait_pic_name;
		}
		public void setHeadPortrait_pic_name(String headPortrait_pic_name) {
			this.headPortrait_pic_name = headPortrait_pic_name;
		}
		public String getHeadPortrait_pic_suffix() {
			return headPortrait_pic_suffix;
		}
		public void setHeadPortrait_pic_suffix(String headPortrait_pic_suffix) {
			this.headPortrait_pic_suffix = headPortrait_pic_suffix;
		}
		
		
	}
}
