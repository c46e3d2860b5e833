package com.fennotec.model;

import com.google.gson.JsonSyntaxException;
import com.fennotec.exception.AppException;

public class SaveDevice extends Result {
	public static Result parse(String json) throws AppException {
		return parse_2(json);
	}

	public static SaveDevice parse_2(String json) throws AppException {
		SaveDevice res = new SaveDevice();
		try {
			res = gson.fromJson(json, SaveDevice.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return res;
	}
}
