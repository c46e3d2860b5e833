/*
 * Checked exception that wraps a parse failure. The constructor is private, so instances come only
 * from json(), which tags them TYPE_JSON for getType.
 */
package com.fennotec.exception;

/**
 * 应用程序异常：数据解析错误
 */
public class AppException extends Exception {
	public static final byte TYPE_JSON = 0x01;
	private byte type;

	private AppException(byte type, Exception e) {
		super(e);
		this.type = type;
	}

	public byte getType() {
		return type;
	}

	public static AppException json(Exception e) {
		return new AppException(TYPE_JSON, e);
	}
}
