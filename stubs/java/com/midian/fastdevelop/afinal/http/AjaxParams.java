/*
 * A small stand-in for the afinal HTTP library's AjaxParams (the com.midian.fastdevelop fork),
 * written for this project. Holds form fields and files for FinalHttp.
 */
package com.midian.fastdevelop.afinal.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AjaxParams {
	private final LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
	private final List<String> fileKeys = new ArrayList<String>();
	private final List<File> files = new ArrayList<File>();
	private boolean hasFile;

	public AjaxParams() {
	}

	/** A null key or value is dropped, so callers can pass fields they do not send. */
	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	/** The same key may be put several times; every file is sent. */
	public void put(String key, File file) throws FileNotFoundException {
		if (file == null || !file.isFile()) {
			throw new FileNotFoundException(file == null ? "null" : file.getPath());
		}
		if (key != null) {
			fileKeys.add(key);
			files.add(file);
		}
	}

	/** true forces a multipart/form-data POST even without files. */
	public void setHasFile(boolean hasFile) {
		this.hasFile = hasFile;
	}

	/** The text fields, url-encoded as UTF-8: k1=v1&k2=v2. */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
		}
		return sb.toString();
	}

	/** Used by FinalHttp: whether a POST goes as multipart/form-data. */
	public boolean isMultipart() {
		return hasFile || !files.isEmpty();
	}

	/** Used by FinalHttp: the whole multipart/form-data body with the given boundary. */
	public byte[] getMultipartBody(String boundary) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			write(out, "--" + boundary + "\r\n");
			write(out, "Content-Disposition: form-data; name=\"" + quote(e.getKey()) + "\"\r\n\r\n");
			write(out, e.getValue());
			write(out, "\r\n");
		}
		for (int i = 0; i < files.size(); i++) {
			File file = files.get(i);
			String type = URLConnection.guessContentTypeFromName(file.getName());
			if (type == null) {
				type = "application/octet-stream";
			}
			write(out, "--" + boundary + "\r\n");
			write(out, "Content-Disposition: form-data; name=\"" + quote(fileKeys.get(i))
					+ "\"; filename=\"" + quote(file.getName()) + "\"\r\n");
			write(out, "Content-Type: " + type + "\r\n\r\n");
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			write(out, "\r\n");
		}
		write(out, "--" + boundary + "--\r\n");
		return out.toByteArray();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getParamString());
		for (int i = 0; i < files.size(); i++) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(fileKeys.get(i)).append("=FILE:").append(files.get(i).getName());
		}
		return sb.toString();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	private static String quote(String s) {
		return s.replace("\"", "%22").replace("\r", "").replace("\n", "");
	}

	private static void write(ByteArrayOutputStream out, String s) throws IOException {
		out.write(s.getBytes("UTF-8"));
	}
}
