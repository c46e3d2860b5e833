package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

public class SysConfList extends Result {
	public static Result parse(String json) throws AppException {
		return parse_2(json);
	}

	public static SysConfList parse_2(String json) throws AppException {
		SysConfList res = new SysConfList();
		try {
			res = gson.fromJson(json, SysConfList.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return res;
	}
}
