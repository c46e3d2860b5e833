/*
 * Stand-in for the app's own RecruitApp server, which can't be had. It does the real work of every
 * endpoint ApiClient names, with an in-memory store; the reference data users can't create ships in
 * data.json beside this file. SMS can't be sent: send_code prints the code on the console.
 * The beta check (a remote licence switch) is always refused. VIP (a paid membership) stays unpaid
 * unless a test calls setVip. Run: java recruitapp.RecruitServer [port]
 */
package recruitapp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecruitServer implements HttpHandler {
	static final Charset UTF8 = StandardCharsets.UTF_8;
	static final String JSON = "application/json; charset=utf-8";
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final long CODE_TTL = 30 * 60 * 1000L;
	static final String[] RESUME_KEYS = {"name", "sex", "birthday", "native_place", "tel", "province_id",
			"province_name", "city_id", "city_name", "area_id", "area_name", "street_id", "street_name", "loc",
			"work_years", "low_salary", "high_salary", "speciality", "intro", "education", "school", "major",
			"start_time", "end_time", "work_company", "work_part", "work_position", "responsibilities",
			"work_start_time", "work_end_time", "discuss_personally"};
	static final String[] COMPANY_KEYS = {"corporation", "tel", "license_sn", "person_num", "scale", "province_id",
			"province_name", "city_id", "city_name", "area_id", "area_name", "street_id", "street_name", "loc", "intro"};
	static final String[] TYPES = {".png", "image/png", ".jpg", "image/jpeg", ".jpeg", "image/jpeg", ".gif", "image/gif",
			".webp", "image/webp", ".apk", "application/vnd.android.package-archive"};
	static final String[] REGION_KEYS = {"", "province_id", "city_id", "area_id", "street_id"};
	/** Endpoints (besides my/...) that answer token_error unless user_id and access_token match a user. */
	static final Set<String> SCOPED = new HashSet<String>(Arrays.asList("validate_pwd", "update_pwd", "save_device",
			"update_info", "upgrade_ep", "update_company", "recruit", "op_recruit", "add_resume", "update_resume",
			"send_resume", "favor", "cancel_favor", "save_welfare", "delete_welfare", "save_position", "delete_position",
			"activity", "activity_join", "my_activity_join_list", "my_activity_join_detail", "valid_activity_join",
			"cancel_activity", "activity_comment", "share", "share_comment", "share_like", "share_cancel_like",
			"received_msg", "update_receive_status"));

	/** A stored row: every value a string. */
	static class Rec extends LinkedHashMap<String, String> {
		String s(String k) {
			String v = get(k);
			return v == null ? "" : v;
		}

		long n(String k) {
			try {
				return Long.parseLong(s(k).trim());
			} catch (NumberFormatException e) {
				return -1;
			}
		}
	}

	/** A JSON object being written. */
	static class J extends LinkedHashMap<String, Object> {
		J add(Object... kv) {
			if (kv.length == 1)
				putAll((J) kv[0]);
			else
				putAll(m(kv));
			return this;
		}
	}

	static class Fail extends RuntimeException {
		Fail(String code) {
			super(code, null, false, false);
		}
	}

	/** One request: its params, its uploaded parts and the signed-in viewer, if any. */
	class Q {
		final Map<String, List<String>> p = new HashMap<String, List<String>>();
		final Map<String, List<byte[]>> fd = new HashMap<String, List<byte[]>>();
		final Map<String, List<String>> fn = new HashMap<String, List<String>>();
		Rec me;
		String base;

		String p(String k) {
			List<String> l = p.get(k);
			return l == null || l.isEmpty() ? "" : l.get(0);
		}

		boolean has(String k) {
			return p.containsKey(k) || fd.containsKey(k);
		}

		List<String> files(String k) {
			List<String> out = new ArrayList<String>();
			List<byte[]> l = fd.get(k);
			for (int i = 0; l != null && i < l.size(); i++)
				out.add(store(l.get(i), fn.get(k).get(i)));
			return out;
		}

		String file(String k) {
			List<String> l = files(k);
			return l.isEmpty() ? null : l.get(0);
		}

		Rec need() {
			if (me == null)
				throw new Fail("token_error");
			return me;
		}
	}

	private HttpServer http;
	private ExecutorService pool;
	private File dir;
	private final SecureRandom rnd = new SecureRandom();
	private int seq = 1000;
	private final Map<String, String> pages = new HashMap<String, String>();
	private final List<Rec> cities = new ArrayList<Rec>(), types = new ArrayList<Rec>(), news = new ArrayList<Rec>(),
			banners = new ArrayList<Rec>(), sysConf = new ArrayList<Rec>();
	private final Map<String, Rec> positions = tbl(), welfares = tbl(), reasons = tbl();
	private JsonArray cityTree;
	private Rec version;
	private final Map<String, Rec> users = tbl(), companies = tbl(), recruits = tbl(), resumes = tbl(), sends = tbl(),
			favors = tbl(), activities = tbl(), joins = tbl(), comments = tbl(), shares = tbl(), notices = tbl(),
			pushes = tbl(), reports = tbl(), advices = tbl();
	private final Map<String, String> tokens = new HashMap<String, String>(), codes = new HashMap<String, String>();
	private final Map<String, Long> codeTimes = new HashMap<String, Long>(), verified = new HashMap<String, Long>();
	private final Set<String> likes = new HashSet<String>();

	static Map<String, Rec> tbl() {
		return new LinkedHashMap<String, Rec>();
	}

	/** The named fields of a row, "out=in" where the names differ ("x=-" gives an empty x). */
	static J pick(Rec r, String keys) {
		J j = new J();
		for (String k : keys.split(" ")) {
			int i = k.indexOf('=');
			j.put(i < 0 ? k : k.substring(0, i), r.s(i < 0 ? k : k.substring(i + 1)));
		}
		return j;
	}

	static J m(Object... kv) {
		J j = new J();
		for (int i = 0; i < kv.length; i += 2)
			j.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		return j;
	}

	// ---- life cycle and in-process seams ----

	public static RecruitServer start(int port) throws IOException {
		RecruitServer s = new RecruitServer();
		s.load();
		s.dir = Files.createTempDirectory("recruitapp-files").toFile();
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.createContext("/", s);
		s.pool = Executors.newFixedThreadPool(8, new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "recruit-server");
				t.setDaemon(true);
				return t;
			}
		});
		s.http.setExecutor(s.pool);
		s.http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
		File[] l = dir.listFiles();
		for (int i = 0; l != null && i < l.length; i++)
			l[i].delete();
		dir.delete();
	}

	/** The last SMS code made for the phone, or null. */
	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	/** VIP is a paid membership: unpaid unless a test sets it here. Seen by the client on its next login. */
	public synchronized void setVip(String userId, boolean vip) {
		Rec u = users.get(userId);
		if (u == null)
			throw new IllegalArgumentException("no user " + userId);
		u.put("is_vip", vip ? "1" : "0");
	}

	/** Changes the latest version the version endpoint announces (the data file ships the app's own, 1). */
	public synchronized void setLatestVersion(String version, String detail, String fileName, boolean force) {
		this.version.put("version", version);
		this.version.put("detail", detail == null ? "" : detail);
		this.version.put("file_name", fileName == null ? "" : fileName);
		this.version.put("force_status", force ? "1" : "0");
	}

	public static void main(String[] args) throws IOException {
		final RecruitServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8188);
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				s.stop();
			}
		});
		System.out.println("http://127.0.0.1:" + s.port());
	}

	// ---- reference data ----

	private void load() throws IOException {
		InputStream in = RecruitServer.class.getResourceAsStream("data.json");
		if (in == null)
			in = new FileInputStream("stubs/server/recruitapp/data.json");
		JsonObject d;
		try {
			d = JsonParser.parseReader(new InputStreamReader(in, UTF8)).getAsJsonObject();
		} finally {
			in.close();
		}
		cityTree = d.getAsJsonArray("cities");
		read(cityTree, cities, null, null);
		for (JsonElement t : d.getAsJsonArray("position_types")) {
			Rec type = rec(t);
			types.add(type);
			for (Rec p : read(t.getAsJsonObject().getAsJsonArray("positions"), null, positions, "position_id"))
				p.put("type_id", type.s("type_id"));
		}
		read(d.getAsJsonArray("welfares"), null, welfares, "welfare_id");
		read(d.getAsJsonArray("report_reasons"), null, reasons, "reason_id");
		read(d.getAsJsonArray("news"), news, null, null);
		read(d.getAsJsonArray("banners"), banners, null, null);
		read(d.getAsJsonArray("sys_conf"), sysConf, null, null);
		for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("pages").entrySet())
			pages.put(e.getKey(), e.getValue().getAsString());
		version = rec(d.get("version"));
	}

	static List<Rec> read(JsonArray a, List<Rec> l, Map<String, Rec> t, String key) {
		List<Rec> out = new ArrayList<Rec>();
		for (JsonElement e : a) {
			Rec r = rec(e);
			out.add(r);
			if (l != null)
				l.add(r);
			if (t != null)
				t.put(r.s(key), r);
		}
		return out;
	}

	static Rec rec(JsonElement e) {
		Rec r = new Rec();
		for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet())
			if (m.getValue().isJsonPrimitive())
				r.put(m.getKey(), m.getValue().getAsString());
		return r;
	}

	// ---- HTTP ----

	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.endsWith("/51mujiang_android.php")) {
				// The beta check is a remote licence switch: always a refusal.
				send(ex, 200, JSON, GSON.toJson(m("status", "0")).getBytes(UTF8));
				return;
			}
			if (!path.startsWith("/RecruitApp/")) {
				send(ex, 404, "text/plain", "not found".getBytes(UTF8));
				return;
			}
			String sub = path.substring("/RecruitApp/".length());
			if (sub.startsWith("file/")) {
				serveFile(ex, sub.substring(5));
				return;
			}
			String html;
			synchronized (this) {
				html = page(sub);
			}
			if (html != null) {
				send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF8));
				return;
			}
			Q q = parse(ex);
			Object out;
			synchronized (this) {
				try {
					out = api(sub, q);
				} catch (Fail f) {
					out = m("ret", "fail", "error_code", f.getMessage());
				}
			}
			send(ex, out == null ? 404 : 200, JSON,
					GSON.toJson(out == null ? m("ret", "fail", "error_code", "invalid_param") : out).getBytes(UTF8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
		} finally {
			ex.close();
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private Q parse(HttpExchange ex) throws IOException {
		Q q = new Q();
		String host = ex.getRequestHeaders().getFirst("Host");
		q.base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/RecruitApp/";
		form(q, ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.toLowerCase().startsWith("multipart/"))
			multipart(q, body, ct);
		else if (body.length > 0)
			form(q, new String(body, UTF8));
		String uid = q.p("user_id"), tok = q.p("access_token");
		if (!uid.isEmpty() && uid.equals(tokens.get(tok)))
			q.me = users.get(uid);
		return q;
	}

	static void add(Map<String, List<String>> m, String k, String v) {
		List<String> l = m.get(k);
		if (l == null)
			m.put(k, l = new ArrayList<String>());
		l.add(v);
	}

	static void form(Q q, String s) {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			if (kv.isEmpty())
				continue;
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
			try {
				k = URLDecoder.decode(k, UTF8);
				v = URLDecoder.decode(v, UTF8);
			} catch (IllegalArgumentException e) {
				// a stray '%': keep the raw text
			}
			add(q.p, k, v);
		}
	}

	static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
	static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
	static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?");

	static void multipart(Q q, byte[] b, String ct) {
		Matcher bm = BOUNDARY.matcher(ct);
		if (!bm.find())
			return;
		byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		// The first delimiter has no leading CRLF: search from an imagined CRLF before the body.
		int pos = indexOf(b, Arrays.copyOfRange(delim, 2, delim.length), 0);
		if (pos < 0)
			return;
		pos += delim.length - 2;
		while (pos + 1 < b.length && !(b[pos] == '-' && b[pos + 1] == '-')) {
			int start = pos + 2;
			int hEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (hEnd < 0)
				return;
			int next = indexOf(b, delim, hEnd + 4);
			if (next < 0)
				return;
			String head = new String(b, start, hEnd - start, UTF8);
			byte[] val = Arrays.copyOfRange(b, hEnd + 4, next);
			Matcher nm = NAME.matcher(head), fm = FILENAME.matcher(head);
			if (nm.find()) {
				if (fm.find()) {
					if (val.length > 0) {
						String k = nm.group(1);
						if (!q.fd.containsKey(k)) {
							q.fd.put(k, new ArrayList<byte[]>());
							q.fn.put(k, new ArrayList<String>());
						}
						q.fd.get(k).add(val);
						q.fn.get(k).add(fm.group(1));
					}
				} else {
					add(q.p, nm.group(1), new String(val, UTF8));
				}
			}
			pos = next + delim.length;
		}
	}

	static int indexOf(byte[] b, byte[] pat, int from) {
		outer:
		for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++)
				if (b[i + j] != pat[j])
					continue outer;
			return i;
		}
		return -1;
	}

	// ---- files and pages ----

	private synchronized String store(byte[] data, String original) {
		String ext = "";
		int dot = original == null ? -1 : original.lastIndexOf('.');
		if (dot >= 0 && original.substring(dot + 1).matches("[A-Za-z0-9]{1,5}"))
			ext = original.substring(dot).toLowerCase();
		else if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P')
			ext = ".png";
		else if (data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8)
			ext = ".jpg";
		String name = "u" + nid() + "_" + Long.toHexString(rnd.nextLong() & 0xffffffffL) + ext;
		try {
			Files.write(new File(dir, name).toPath(), data);
		} catch (IOException e) {
			throw new Fail("save_error");
		}
		return name;
	}

	private void serveFile(HttpExchange ex, String name) throws IOException {
		byte[] data = null;
		if (name.matches("[A-Za-z0-9._-]+") && !name.startsWith(".")) {
			File f = new File(dir, name);
			if (f.isFile())
				data = Files.readAllBytes(f.toPath());
			else {
				InputStream in = RecruitServer.class.getResourceAsStream("files/" + name);
				f = new File("stubs/server/recruitapp/files/" + name);
				if (in == null && f.isFile())
					in = new FileInputStream(f);
				if (in != null) {
					data = in.readAllBytes();
					in.close();
				}
			}
		}
		if (data == null) {
			send(ex, 404, "text/plain", "no such file".getBytes(UTF8));
			return;
		}
		String type = "application/octet-stream";
		for (int i = 0; i < TYPES.length; i += 2)
			if (name.toLowerCase().endsWith(TYPES[i]))
				type = TYPES[i + 1];
		send(ex, 200, type, data);
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String html(String title, String... lines) {
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + esc(title)
				+ "</title></head><body><h3>" + esc(title) + "</h3>");
		for (String l : lines)
			b.append("<p>").append(esc(l)).append("</p>");
		return b.append("</body></html>").toString();
	}

	/** Shipped pages from the data file and the share pages of recruits, shares and activities. */
	private String page(String sub) {
		if (pages.containsKey(sub))
			return pages.get(sub);
		String[] p = sub.split("/");
		if (p.length != 3 || !p[0].equals("page"))
			return null;
		if (p[1].equals("recruit") && recruits.containsKey(p[2])) {
			Rec r = recruits.get(p[2]), c = co(r);
			return html(r.s("position_name"), c.s("name"), salary(r), r.s("intro"));
		}
		if (p[1].equals("share") && shares.containsKey(p[2])) {
			Rec s = shares.get(p[2]);
			return html(nm(s.s("user_id")), s.s("content"));
		}
		if (p[1].equals("activity") && activities.containsKey(p[2])) {
			Rec a = activities.get(p[2]);
			return html(a.s("title"), timeDesc(a), a.s("loc"), a.s("intro"));
		}
		return null;
	}

	// ---- helpers ----

	private String nid() {
		return String.valueOf(++seq);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	static Date date(String s) {
		String[] f = {"yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
		for (String p : f) {
			try {
				SimpleDateFormat d = new SimpleDateFormat(p);
				d.setLenient(false);
				return d.parse(s.trim());
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}

	static String age(String birthday) {
		Date d = date(birthday);
		if (d == null)
			return "";
		Calendar b = Calendar.getInstance(), n = Calendar.getInstance();
		b.setTime(d);
		int a = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
		if (n.get(Calendar.MONTH) * 100 + n.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.MONTH) * 100 + b.get(Calendar.DAY_OF_MONTH))
			a--;
		return String.valueOf(Math.max(a, 0));
	}

	static String salary(Rec r) {
		if ("1".equals(r.s("discuss_personally")))
			return "面议";
		String lo = r.s("low_salary"), hi = r.s("high_salary");
		if (lo.isEmpty() && hi.isEmpty())
			return "面议";
		if (hi.isEmpty())
			return lo + "元以上";
		if (lo.isEmpty())
			return hi + "元以下";
		return lo + "-" + hi + "元";
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}

	static long num(String s, long dflt) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	static void check(boolean ok) {
		if (!ok)
			throw new Fail("invalid_param");
	}

	static Rec get(Map<String, Rec> t, String id) {
		Rec r = t.get(id);
		check(r != null);
		return r;
	}

	private Rec put(Map<String, Rec> t, Rec r) {
		String id = nid();
		r.put("id", id);
		r.put("seq", id);
		r.put("add_time", now());
		t.put(id, r);
		return r;
	}

	/** Copies the params that were sent (absent ones leave the old value). */
	static void take(Rec r, Q q, String... keys) {
		for (String k : keys)
			if (q.p.containsKey(k))
				r.put(k, q.p(k));
	}

	static List<Rec> newest(Collection<Rec> c) {
		List<Rec> l = new ArrayList<Rec>(c);
		Collections.sort(l, new Comparator<Rec>() {
			public int compare(Rec a, Rec b) {
				return Long.compare(b.n("seq"), a.n("seq"));
			}
		});
		return l;
	}

	static List<Rec> where(Collection<Rec> c, String k, String v) {
		List<Rec> l = new ArrayList<Rec>();
		for (Rec r : c)
			if (r.s(k).equals(v))
				l.add(r);
		return l;
	}

	static <T> List<T> pg(List<T> all, Q q) {
		int page = (int) Math.max(1, num(q.p("page"), 1)), size = (int) num(q.p("size"), 10);
		if (size <= 0)
			size = 10;
		long from = (long) (page - 1) * size;
		if (from >= all.size())
			return new ArrayList<T>();
		return new ArrayList<T>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
	}

	static J ok(Object content) {
		J j = m("ret", "success", "error_code", "");
		if (content != null)
			j.put("content", content);
		return j;
	}

	private Rec user(String id) {
		Rec u = users.get(id);
		return u == null ? new Rec() : u;
	}

	private String nm(String uid) {
		return user(uid).s("name");
	}

	private String pic(String uid) {
		return user(uid).s("head_pic");
	}

	private Rec co(Rec r) {
		Rec c = companies.get(r.s("company_id"));
		return c == null ? new Rec() : c;
	}

	private Rec myCompany(Q q) {
		Rec c = companies.get(q.need().s("company_id"));
		check(c != null && (q.p("company_id").isEmpty() || q.p("company_id").equals(c.s("id"))));
		return c;
	}

	private void setPosition(Rec r, String pid) {
		Rec p = get(positions, pid);
		r.put("position_id", pid);
		r.put("position_name", p.s("position_name"));
		r.put("position_type_id", p.s("type_id"));
		for (Rec t : types)
			if (t.s("type_id").equals(p.s("type_id")))
				r.put("position_type", t.s("type_name"));
	}

	private String favorId(Q q, String type, String recordId) {
		if (q.me != null)
			for (Rec f : favors.values())
				if (f.s("user_id").equals(q.me.s("id")) && f.s("type").equals(type) && f.s("record_id").equals(recordId))
					return f.s("id");
		return "";
	}

	private void push(String uid, String title, String content) {
		put(pushes, rec("user_id", uid, "title", title, "content", content, "is_read", "0"));
	}

	static Rec rec(String... kv) {
		Rec r = new Rec();
		for (int i = 0; i < kv.length; i += 2)
			r.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		return r;
	}

	private J userContent(Rec u) {
		String tok = Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
		tokens.put(tok, u.s("id"));
		Rec r = resumes.get(u.s("resume_id"));
		return ok(pick(u, "user_id=id access_token=- name headportrait_pic=head_pic headportrait_pic_suffix=- company_id is_vip")
				.add("access_token", tok, "resume_id", r == null ? "" : r.s("id")));
	}

	private Rec newUser(String account, String password, String name, Q q) {
		return put(users, rec("account", account, "password", password, "name", name, "is_vip", "0",
				"contact_phone", account, "device_token", q.p("device_token"), "receive_status", "1"));
	}

	private void checkCode(String phone, String code) {
		String c = codes.get(phone);
		if (c == null || !c.equals(code))
			throw new Fail("code_not_match");
		if (System.currentTimeMillis() - codeTimes.get(phone) > CODE_TTL)
			throw new Fail("verification_code_expire");
	}

	// ---- rows ----

	/** True when every "param=field" (or same-named) filter that was sent matches the row. */
	static boolean eq(Q q, Rec r, String keys) {
		for (String k : keys.split(" ")) {
			int i = k.indexOf('=');
			String v = q.p(i < 0 ? k : k.substring(0, i));
			if (!v.isEmpty() && !v.equals(r.s(i < 0 ? k : k.substring(i + 1))))
				return false;
		}
		return true;
	}

	/** region_type 1 province, 2 city, 3 area, 4 street: region_id is an id of that kind. */
	static boolean region(Q q, Rec r) {
		int rt = (int) num(q.p("region_type"), 0);
		return q.p("region_id").isEmpty() || rt < 1 || rt > 4 || q.p("region_id").equals(r.s(REGION_KEYS[rt]));
	}

	/** Kilometres from the sent lat/lng to the company, or NaN. */
	static double km(Q q, Rec c) {
		try {
			double la = Math.toRadians(Double.parseDouble(c.s("lat"))), ln = Math.toRadians(Double.parseDouble(c.s("lng")));
			double qa = Math.toRadians(Double.parseDouble(q.p("lat"))), qn = Math.toRadians(Double.parseDouble(q.p("lng")));
			double a = Math.pow(Math.sin((la - qa) / 2), 2) + Math.cos(la) * Math.cos(qa) * Math.pow(Math.sin((ln - qn) / 2), 2);
			return 6371.0 * 2 * Math.asin(Math.sqrt(a));
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** One page of rows of the given kind, with total_count. */
	private J list(List<Rec> l, Q q, String kind) {
		List<J> rows = new ArrayList<J>();
		for (Rec r : pg(l, q))
			rows.add(row(kind, r, q));
		return m("ret", "success", "error_code", "", "total_count", String.valueOf(l.size()), "content", rows);
	}

	private J row(String kind, Rec x, Q q) {
		String uid = q.me == null ? "" : q.me.s("id");
		switch (kind) {
		case "recruit": {
			double d = km(q, co(x));
			return pick(co(x), "company_id=id company_name=name company_pic=logo city_name area_name street_name lat lng")
					.add("distance", Double.isNaN(d) ? "" : String.format(Locale.ROOT, "%.1fkm", d))
					.add(pick(x, "recruit_id=id position_name position_type recruit_count publish_time welfares")
							.add("salary_desc", salary(x)));
		}
		case "publish":
			return pick(x, "recruit_id=id recruit_status=status position=position_name send_time=publish_time welfares browse_count")
					.add("company_name", co(x).s("name"), "salary_desc", salary(x));
		case "resume":
			return pick(x, "resume_id=id worker_name=name worker_head_pic=head_pic worker_head_pic_suffix=- sex position_type "
					+ "position_name year_scale=work_years publish_time=update_time area_name")
					.add("age", age(x.s("birthday")), "salary_desc", salary(x));
		case "sended": {
			Rec r = recruits.get(x.s("recruit_id"));
			return pick(r, "recruit_id=id num=recruit_count education position=position_name").add("company_name",
					co(r).s("name"), "salary_desc", salary(r), "add_time", x.s("add_time"), "see_status", x.s("see_status"));
		}
		case "received": {
			Rec res = resumes.get(x.s("resume_id"));
			return pick(x, "resume_id recruit_id send_time=add_time see_status").add(pick(res, "name sex")).add("age",
					age(res.s("birthday")), "salary_desc", salary(res), "position", recruits.get(x.s("recruit_id")).s("position_name"));
		}
		case "favor": {
			J j = pick(x, "favor_id=id record_id recruit_id add_time");
			Rec r = recruits.get(x.s(x.s("type").equals("1") ? "record_id" : "recruit_id"));
			if (x.s("type").equals("1"))
				return j.add(pick(co(r), "name area_name")).add(pick(r, "num=recruit_count position=position_name "
						+ "working_years recruit_status=status")).add("salary_desc", salary(r), "recruit_id", r.s("id"));
			Rec res = resumes.get(x.s("record_id"));
			return j.add(pick(res, "name sex area_name working_years=work_years num=-")).add("age", age(res.s("birthday")),
					"salary_desc", salary(res), "position", r == null ? res.s("position_name") : r.s("position_name"));
		}
		case "activity":
		case "my_activity":
		case "joined": {
			J j = pick(x, "activity_id=id activity_thumb_pic=pic activity_thumb_pic_suffix=- title loc add_time=start_time cancel_status")
					.add("week", week(x), "join_count", String.valueOf(count(joins, "activity_id", x.s("id"), null, null)),
							"is_expired", expired(x));
			if (kind.equals("my_activity"))
				j.put("remind", remind(uid, x.s("id")));
			if (kind.equals("joined"))
				j.put("valid_status", where(where(joins.values(), "activity_id", x.s("id")), "user_id", uid).get(0).s("valid_status"));
			return j;
		}
		case "join":
			return pick(x, "join_id=id join_user_id=user_id join_user_pic_suffix=- msg phone valid_status add_time")
					.add("join_user_name", nm(x.s("user_id")), "join_user_pic", pic(x.s("user_id")));
		case "notice": {
			// Reading a notice in the list marks it read.
			Rec a = activities.get(x.s("activity_id"));
			J j = pick(x, "msg_id=id type activity_id user_id=from_user_id user_head_pic_suffix=- content add_time is_read")
					.add("title", a.s("title"), "activity_pic", a.s("pic"), "user_name", nm(x.s("from_user_id")),
							"user_head_pic", pic(x.s("from_user_id")));
			x.put("is_read", "1");
			return j;
		}
		case "comment":
			return pick(x, "comment_id=id comment_user_id=user_id comment_user_pic_suffix=- comment_content=content "
					+ "comment_time=add_time").add("comment_user_name", nm(x.s("user_id")), "comment_user_pic", pic(x.s("user_id")));
		case "my_comment": {
			boolean act = x.s("kind").equals("1");
			Rec r = act ? activities.get(x.s("record_id")) : shares.get(x.s("record_id"));
			return pick(x, "comment_id=id type=kind user_headportrait_suffix=- commment=content record_pic_suffix=- record_id add_time")
					.add("nickname", nm(x.s("user_id")), "user_headportrait", pic(x.s("user_id")),
							"record_pic", act ? r.s("pic") : r.s("pics").split(",")[0], "publisher_nickname", nm(r.s("user_id")),
							"cancel_status", act && r.s("cancel_status").equals("1") ? "1" : "0",
							"title", act ? r.s("title") : r.s("content"));
		}
		case "share": {
			List<J> pics = new ArrayList<J>();
			for (String p : x.s("pics").split(","))
				if (!p.isEmpty())
					pics.add(m("pic", p, "pic_suffix", ""));
			String id = x.s("id");
			return pick(x, "share_id=id worker_id=user_id worker_head_pic_suffix=- share_time=add_time content").add("pics", pics,
					"worker_name", nm(x.s("user_id")), "worker_head_pic", pic(x.s("user_id")),
					"like_count", String.valueOf(likeCount(id)), "comment_count", String.valueOf(count(comments, "kind", "2", "record_id", id)),
					"is_user_like", likes.contains(id + "|" + uid) ? "1" : "0", "share_url", q.base + "page/share/" + id);
		}
		case "news":
			return pick(x, "news_id news_pic title intro add_time");
		default:
			return pick(x, "msg_id=id title content add_time is_read");
		}
	}

	private int count(Map<String, Rec> t, String k, String v, String k2, String v2) {
		int n = 0;
		for (Rec r : t.values())
			if (r.s(k).equals(v) && (k2 == null || r.s(k2).equals(v2)))
				n++;
		return n;
	}

	static int week(Rec a) {
		Calendar c = Calendar.getInstance();
		Date d = date(a.s("start_time"));
		c.setTime(d == null ? new Date() : d);
		return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
	}

	static String expired(Rec a) {
		Date d = date(a.s("end_time"));
		if (d == null)
			d = date(a.s("start_time"));
		return d != null && d.before(new Date()) ? "1" : "0";
	}

	static String timeDesc(Rec a) {
		return a.s("end_time").isEmpty() ? a.s("start_time") : a.s("start_time") + " 至 " + a.s("end_time");
	}

	private J remind(String uid, String activityId) {
		int n = 0;
		Rec last = null;
		for (Rec r : newest(notices.values()))
			if (r.s("user_id").equals(uid) && r.s("is_read").equals("0")
					&& (activityId == null || r.s("activity_id").equals(activityId))) {
				if (last == null)
					last = r;
				n++;
			}
		return ok(m("count", String.valueOf(n), "headPortrait_pic_name", last == null ? "" : pic(last.s("from_user_id")),
				"headPortrait_pic_suffix", ""));
	}

	/** Oldest first: the rows are numbered as floors (1楼 is the first comment). */
	private List<J> comments(String kind, String recordId, Q q) {
		List<J> l = new ArrayList<J>();
		for (Rec c : newest(comments.values()))
			if (c.s("kind").equals(kind) && c.s("record_id").equals(recordId))
				l.add(0, row("comment", c, q));
		return l;
	}

	private int likeCount(String shareId) {
		int n = 0;
		for (String l : likes)
			if (l.startsWith(shareId + "|"))
				n++;
		return n;
	}

	private void notice(Rec a, String fromUid, String type, String text) {
		if (!a.s("user_id").equals(fromUid))
			put(notices, rec("user_id", a.s("user_id"), "activity_id", a.s("id"), "from_user_id", fromUid,
					"type", type, "content", text, "is_read", "0"));
	}

	private Rec activity(Q q, String id, boolean own) {
		Rec a = get(activities, id);
		check(own ? a.s("user_id").equals(q.need().s("id")) : !a.s("cancel_status").equals("1"));
		return a;
	}

	static List<Rec> unless(List<Rec> l, String k, String v) {
		List<Rec> out = new ArrayList<Rec>();
		for (Rec r : l)
			if (!r.s(k).equals(v))
				out.add(r);
		return out;
	}

	// ---- the API ----

	private Object api(String path, Q q) {
		if (q.p("client_key").isEmpty())
			throw new Fail("client_key_error");
		if (path.endsWith("/"))
			path = path.substring(0, path.length() - 1);
		if (path.startsWith("my/") || SCOPED.contains(path))
			q.need();
		Rec me = q.me;
		String uid = me == null ? "" : me.s("id");
		switch (path) {
		// accounts
		case "send_code": {
			String phone = q.p("phone");
			check(phone.matches("\\d{5,15}"));
			String code = String.format("%06d", rnd.nextInt(1000000));
			codes.put(phone, code);
			codeTimes.put(phone, System.currentTimeMillis());
			System.out.println("SMS code for " + phone + ": " + code);
			return ok(null);
		}
		case "validate_code":
			checkCode(q.p("phone"), q.p("code"));
			verified.put(q.p("phone"), System.currentTimeMillis());
			return ok(null);
		case "register": {
			String acc = q.p("account");
			check(!acc.isEmpty() && !q.p("password").isEmpty() && !q.p("code").isEmpty());
			if (!where(users.values(), "account", acc).isEmpty())
				throw new Fail("account_is_exist");
			checkCode(acc, q.p("code"));
			return userContent(newUser(acc, q.p("password"), acc, q));
		}
		case "login": {
			List<Rec> l = where(users.values(), "account", q.p("account"));
			if (q.p("account").isEmpty() || l.isEmpty())
				throw new Fail("account_not_exist");
			Rec u = l.get(0);
			if (u.s("disabled").equals("1"))
				throw new Fail("account_disable");
			if (!u.s("password").equals(q.p("password")))
				throw new Fail("password_error");
			take(u, q, "device_token");
			return userContent(u);
		}
		case "third_user_login": {
			check(!q.p("third_id").isEmpty() && !q.p("user_from").isEmpty());
			Rec u = null;
			for (Rec r : where(users.values(), "third_id", q.p("third_id")))
				if (r.s("user_from").equals(q.p("user_from")))
					u = r;
			if (u == null) {
				u = newUser("", "", q.p("nickname"), q);
				take(u, q, "third_id", "user_from");
			}
			take(u, q, "device_token");
			return userContent(u);
		}
		case "validate_pwd":
			if (!me.s("password").equals(q.p("pwd")))
				throw new Fail("password_error");
			return ok(null);
		case "update_pwd":
			check(!q.p("pwd").isEmpty());
			me.put("password", q.p("pwd"));
			return ok(null);
		case "find_pwd": {
			List<Rec> l = where(users.values(), "account", q.p("phone"));
			if (q.p("phone").isEmpty() || l.isEmpty())
				throw new Fail("account_not_exist");
			check(!q.p("pwd").isEmpty());
			Long t = verified.remove(q.p("phone"));
			if (t == null || System.currentTimeMillis() - t > CODE_TTL)
				throw new Fail("code_not_match");
			l.get(0).put("password", q.p("pwd"));
			return ok(null);
		}
		case "save_device":
			take(me, q, "device_token");
			return ok(m());
		case "update_info": {
			if (q.has("nickname"))
				me.put("name", q.p("nickname"));
			if (q.has("loc"))
				me.put("address", q.p("loc"));
			if (q.has("phone"))
				me.put("contact_phone", q.p("phone"));
			take(me, q, "sex", "birthday", "sign");
			if (q.fd.containsKey("headportrait"))
				me.put("head_pic", q.file("headportrait"));
			return ok(m("headportrait_pic", me.s("head_pic"), "headportrait_pic_suffix", ""));
		}
		case "my/detail": {
			Rec u = q.p("target_user_id").isEmpty() ? me : users.get(q.p("target_user_id"));
			if (u == null)
				throw new Fail("account_not_exist");
			return ok(pick(u, "user_id=id head_pic user_name=name sex birthday contact_phone address sign").add("age", age(u.s("birthday"))));
		}
		// companies
		case "upgrade_ep": {
			if (companies.containsKey(me.s("company_id")))
				throw new Fail("member_applied");
			check(!q.p("company_name").isEmpty());
			Rec c = put(companies, rec("user_id", uid, "name", q.p("company_name"), "lat", q.p("lat"), "lng", q.p("lng"),
					"license_pic", nz(q.file("license_pic")), "logo", nz(q.file("logo"))));
			take(c, q, COMPANY_KEYS);
			// The application is granted at once: the company exists and shows on the next login.
			me.put("company_id", c.s("id"));
			return ok(m("company_id", c.s("id")));
		}
		case "my/company":
			return ok(pick(myCompany(q), "company_id=id name logo loc tel person_num scale intro city_id city_name area_id "
					+ "area_name street_id street_name corporation license_sn license_pic lat lng"));
		case "update_company": {
			Rec c = myCompany(q);
			take(c, q, COMPANY_KEYS);
			if (!q.p("company_name").isEmpty())
				c.put("name", q.p("company_name"));
			if (!q.p("lat").isEmpty() && !q.p("lng").isEmpty())
				take(c, q, "lat", "lng");
			if (q.fd.containsKey("logo"))
				c.put("logo", q.file("logo"));
			return ok(null);
		}
		// recruits
		case "recruit": {
			Rec c = companies.get(me.s("company_id"));
			check(c != null);
			Rec r = rec("company_id", c.s("id"), "user_id", uid, "status", "1", "browse_count", "0");
			setPosition(r, q.p("position_id"));
			take(r, q, "low_salary", "high_salary", "sex", "working_years", "recruit_count", "welfare_ids", "intro",
					"education", "first_contact_name", "first_contact_phone", "second_contact_name", "second_contact_phone");
			StringBuilder w = new StringBuilder();
			for (String id : r.s("welfare_ids").split(","))
				if (welfares.containsKey(id.trim()))
					w.append(w.length() > 0 ? "," : "").append(welfares.get(id.trim()).s("welfare_name"));
			r.put("welfares", w.toString());
			put(recruits, r).put("publish_time", r.s("add_time"));
			return ok(m("recruit_id", r.s("id"), "share_url", q.base + "page/recruit/" + r.s("id")));
		}
		case "recruit_list": {
			String kw = q.p("keyword").trim();
			long lo = num(q.p("low_salary"), 0), hi = num(q.p("high_salary"), Long.MAX_VALUE);
			List<Rec> l = new ArrayList<Rec>();
			for (Rec r : newest(recruits.values())) {
				Rec c = co(r);
				if (r.s("status").equals("1") && !c.isEmpty() && eq(q, c, "city_id") && region(q, c) && eq(q, r, "position_type_id position_id")
						&& num(r.s("low_salary"), 0) <= hi && num(r.s("high_salary"), Long.MAX_VALUE) >= lo
						&& (r.s("position_name") + "\n" + c.s("name") + "\n" + r.s("intro")).contains(kw))
					l.add(r);
			}
			if ("1".equals(q.p("is_near")) && !Double.isNaN(km(q, rec("lat", "0", "lng", "0")))) {
				final Q fq = q;
				Collections.sort(l, new Comparator<Rec>() {
					public int compare(Rec a, Rec b) {
						double x = km(fq, co(a)), y = km(fq, co(b));
						return Double.compare(Double.isNaN(x) ? Double.MAX_VALUE : x, Double.isNaN(y) ? Double.MAX_VALUE : y);
					}
				});
			}
			J j = list(l, q, "recruit");
			return ok(m("recruits", j.get("content"), "total_count", j.get("total_count"), "banners", banners));
		}
		case "recruit_detail": {
			Rec r = get(recruits, q.p("recruit_id")), c = co(r);
			if (r.s("status").equals("3"))
				throw new Fail("recruit_deleted");
			r.put("browse_count", String.valueOf(r.n("browse_count") + 1));
			J rj = pick(r, "recruit_id=id position=position_name position_id low_salary high_salary browse_count publish_time "
					+ "recruit_count welfares welfare_ids recruit_intro=intro sex working_years education recruit_status=status "
					+ "first_contact_name first_contact_phone second_contact_name second_contact_phone").add("favor_id",
					favorId(q, "1", r.s("id")), "user_send", count(sends, "recruit_id", r.s("id"), "user_id", uid) > 0 ? "1" : "0",
					"salary_desc", salary(r), "share_url", q.base + "page/recruit/" + r.s("id"));
			J cj = pick(c, "company_id=id company_name=name company_pic=logo scale person_scale=person_num company_intro=intro lat lng tel")
					.add("address", c.s("city_name") + c.s("area_name") + c.s("street_name") + c.s("loc"));
			return ok(m("recruit", rj, "company", cj));
		}
		case "company_recruit_list":
			return list(where(newest(where(recruits.values(), "company_id", q.p("company_id"))), "status", "1"), q, "recruit");
		case "my/publish_recruit":
			return list(unless(newest(where(recruits.values(), "company_id", myCompany(q).s("id"))), "status", "3"), q, "publish");
		case "op_recruit": {
			Rec r = get(recruits, q.p("recruit_id"));
			check(r.s("company_id").equals(me.s("company_id")));
			if (r.s("status").equals("3"))
				throw new Fail("recruit_deleted");
			String t = q.p("type"), today = now().substring(0, 10);
			if (t.equals("1")) {
				if (r.s("refresh_day").equals(today))
					throw new Fail("has_refreshed");
				r.putAll(rec("refresh_day", today, "publish_time", now(), "seq", nid()));
			} else {
				check(t.equals("2") || t.equals("3") || t.equals("4"));
				r.put("status", t.equals("4") ? "1" : t);
			}
			return ok(null);
		}
		// resumes and sends
		case "add_resume":
		case "update_resume": {
			boolean add = path.equals("add_resume");
			Rec r;
			if (add) {
				if (resumes.containsKey(me.s("resume_id")))
					throw new Fail("has_created_resume");
				check(!q.p("name").isEmpty());
				r = put(resumes, rec("user_id", uid, "browse_count", "0", "disable_status", "0", "head_pic", me.s("head_pic")));
				me.put("resume_id", r.s("id"));
			} else {
				r = get(resumes, q.p("resume_id").isEmpty() ? me.s("resume_id") : q.p("resume_id"));
				check(r.s("user_id").equals(uid));
				r.put("seq", nid());
			}
			take(r, q, RESUME_KEYS);
			if (!q.p("position_id").isEmpty())
				setPosition(r, q.p("position_id"));
			if (q.fd.containsKey("headportrait"))
				r.put("head_pic", q.file("headportrait"));
			r.put("update_time", now());
			return ok(add ? m("resume_id", r.s("id")) : null);
		}
		case "resume_list": {
			List<Rec> l = new ArrayList<Rec>();
			for (Rec r : newest(resumes.values()))
				if (r.s("disable_status").equals("0") && eq(q, r, "city_id position_type_id position_id sex") && region(q, r))
					l.add(r);
			return list(l, q, "resume");
		}
		case "resume_detail": {
			Rec r = get(resumes, q.p("resume_id"));
			String rid = q.p("recruit_id");
			if (me != null && recruits.containsKey(rid) && recruits.get(rid).s("company_id").equals(me.s("company_id")))
				for (Rec s : where(where(sends.values(), "recruit_id", rid), "resume_id", r.s("id")))
					if (s.s("see_status").equals("0")) {
						s.put("see_status", "1");
						push(s.s("user_id"), "简历已被查看", co(recruits.get(rid)).s("name") + " 查看了你的简历");
					}
			if (!uid.equals(r.s("user_id")))
				r.put("browse_count", String.valueOf(r.n("browse_count") + 1));
			return ok(pick(r, "resume_id=id worker_name=name worker_head_pic=head_pic sex birthday native_place contact_name=name "
					+ "contact_phone=tel city_id city_name area_id area_name street_id street_name address=loc position_id "
					+ "position_type position_name year_scale=work_years low_salary high_salary speciality intro "
					+ "responsibilities browse_count disable_status").add("age", age(r.s("birthday")), "salary_desc", salary(r),
					"favor_id", favorId(q, rid.isEmpty() ? "2" : "3", r.s("id")),
					"detail", pick(r, "education school major study_start_time=start_time study_end_time=end_time work_company "
							+ "work_part work_position work_start_time work_end_time responsibilities")));
		}
		case "send_resume": {
			Rec res = resumes.get(q.p("resume_id").isEmpty() ? me.s("resume_id") : q.p("resume_id"));
			if (res == null || res.s("disable_status").equals("1"))
				throw new Fail("resume_deleted");
			check(res.s("user_id").equals(uid));
			Rec r = recruits.get(q.p("recruit_id"));
			if (r == null || !r.s("status").equals("1"))
				throw new Fail("recruit_deleted");
			if (count(sends, "recruit_id", r.s("id"), "user_id", uid) > 0)
				throw new Fail("has_sent");
			put(sends, rec("resume_id", res.s("id"), "recruit_id", r.s("id"), "user_id", uid, "see_status", "0"));
			push(co(r).s("user_id"), "收到新简历", res.s("name") + " 投递了 " + r.s("position_name"));
			return ok(null);
		}
		case "my/sended_record":
			return list(newest(where(sends.values(), "user_id", uid)), q, "sended");
		case "my/receive_resume": {
			Rec c = myCompany(q);
			List<Rec> l = new ArrayList<Rec>();
			for (Rec s : newest(sends.values()))
				if (recruits.get(s.s("recruit_id")).s("company_id").equals(c.s("id")))
					l.add(s);
			return list(l, q, "received");
		}
		// favourites
		case "favor": {
			String t = q.p("type"), id = q.p("record_id");
			check(t.equals("1") ? recruits.containsKey(id) : (t.equals("2") || t.equals("3")) && resumes.containsKey(id));
			for (Rec f : where(where(favors.values(), "user_id", uid), "type", t))
				if (f.s("record_id").equals(id) && f.s("recruit_id").equals(q.p("recruit_id")))
					throw new Fail("has_favored");
			Rec f = put(favors, rec("user_id", uid, "type", t, "record_id", id, "recruit_id", q.p("recruit_id")));
			return ok(m("favor_id", f.s("id")));
		}
		case "my/favor":
			return list(where(where(newest(favors.values()), "user_id", uid), "type", q.p("type")), q, "favor");
		case "cancel_favor": {
			int n = 0;
			for (String id : q.p("favor_ids").split(","))
				if (favors.containsKey(id.trim()) && favors.get(id.trim()).s("user_id").equals(uid) && favors.remove(id.trim()) != null)
					n++;
			if (n == 0)
				throw new Fail("delete_error");
			return ok(null);
		}
		// reference data
		case "city_list":
			return ok(m("cities", cities));
		case "city_area_list": {
			String qn = q.p("city_name").replaceAll("市$", "");
			for (JsonElement c : cityTree) {
				JsonObject o = c.getAsJsonObject();
				String id = o.get("city_id").getAsString(), name = o.get("city_name").getAsString();
				if (q.p("city_id").isEmpty() ? !qn.isEmpty() && name.replaceAll("市$", "").equals(qn) : q.p("city_id").equals(id))
					return ok(m("city_id", id, "city_name", name, "areas", o.get("areas")));
			}
			throw new Fail("invalid_param");
		}
		case "position_type_list": {
			List<J> rows = new ArrayList<J>();
			for (Rec t : types)
				rows.add(pick(t, "type_id type_name"));
			return ok(rows);
		}
		case "position_list":
		case "save_position":
		case "delete_position": {
			// save/delete answer with the user's custom positions (type "-1"), as a SysConfList.
			String type = path.equals("position_list") ? q.p("type_id") : "-1";
			if (path.equals("save_position")) {
				check(!q.p("name").trim().isEmpty());
				Rec p = put(positions, rec("position_name", q.p("name").trim(), "type_id", "-1", "user_id", uid));
				p.put("position_id", p.s("id"));
			} else if (path.equals("delete_position")) {
				Rec p = positions.get(q.p("position_id"));
				if (p == null || !p.s("user_id").equals(uid))
					throw new Fail("delete_error");
				positions.remove(q.p("position_id"));
			}
			List<J> rows = new ArrayList<J>();
			for (Rec p : positions.values())
				if (p.s("type_id").equals(type) && (!type.equals("-1") || !uid.isEmpty() && p.s("user_id").equals(uid)))
					rows.add(pick(p, "position_id position_name"));
			return ok(rows);
		}
		case "welfare_list": {
			List<J> rows = new ArrayList<J>();
			for (Rec w : welfares.values()) {
				boolean own = !w.s("user_id").isEmpty();
				if (!own || w.s("user_id").equals(uid))
					rows.add(pick(w, "welfare_id welfare_name recommend").add("is_def", own ? "1" : "0"));
			}
			return ok(rows);
		}
		case "save_welfare": {
			check(!q.p("welfare_name").trim().isEmpty());
			Rec w = put(welfares, rec("welfare_name", q.p("welfare_name").trim(), "user_id", uid, "recommend", "0"));
			w.put("welfare_id", w.s("id"));
			return ok(m("welfare_id", w.s("id")));
		}
		case "delete_welfare": {
			Rec w = welfares.get(q.p("welfare_id"));
			if (w == null || !w.s("user_id").equals(uid))
				throw new Fail("delete_error");
			welfares.remove(q.p("welfare_id"));
			return ok(null);
		}
		case "report_reasons":
			return m("ret", "success", "error_code", "", "total_count", String.valueOf(reasons.size()), "content", reasons.values());
		case "report":
			check(reasons.containsKey(q.p("report_reson_id")) && (!q.p("report_type").equals("1") || recruits.containsKey(q.p("record_id"))));
			put(reports, rec("user_id", uid, "record_id", q.p("record_id"), "report_type", q.p("report_type"),
					"reason_id", q.p("report_reson_id"), "detail", q.p("detail")));
			return ok(null);
		case "submit_advice":
			check(!q.p("advice").trim().isEmpty());
			put(advices, rec("user_id", uid, "advice", q.p("advice")));
			return ok(null);
		case "sys_conf_list":
			return ok(sysConf);
		case "version":
			return ok(version);
		case "news_list":
			return list(q.p("type").isEmpty() ? news : where(news, "type", q.p("type")), q, "news");
		case "news_detail": {
			List<Rec> l = where(news, "news_id", q.p("news_id"));
			check(!l.isEmpty());
			return ok(pick(l.get(0), "news_id title author add_time url"));
		}
		// activities
		case "activity": {
			check(!q.p("title").trim().isEmpty() && date(q.p("start_time")) != null
					&& (q.p("end_time").isEmpty() || date(q.p("end_time")) != null));
			Rec a = put(activities, rec("user_id", uid, "cancel_status", "0", "pic", nz(q.file("pic"))));
			take(a, q, "start_time", "end_time", "title", "intro", "loc", "notice", "fee_notice", "contact_name", "contact_phone");
			return ok(m("activity_id", a.s("id"), "share_url", q.base + "page/activity/" + a.s("id")));
		}
		case "activity_list":
			return list(where(newest(activities.values()), "cancel_status", "0"), q, "activity");
		case "activity_detail": {
			Rec a = get(activities, q.p("activity_id"));
			String id = a.s("id");
			List<Rec> mine = where(where(joins.values(), "activity_id", id), "user_id", uid);
			return ok(row("activity", a, q).add(pick(a, "start_time end_time intro notice fee_notice contact_name contact_phone "
					+ "activity_pic=pic activity_pic_suffix=-")).add("time_desc", timeDesc(a),
					"is_publisher", uid.equals(a.s("user_id")) ? "1" : "0", "join_status", mine.isEmpty() ? "0" : "1",
					"my_valid_status", mine.isEmpty() ? "" : mine.get(0).s("valid_status"),
					"pass_count", String.valueOf(count(joins, "activity_id", id, "valid_status", "2")),
					"wait_op_count", String.valueOf(count(joins, "activity_id", id, "valid_status", "1")),
					"share_url", q.base + "page/activity/" + id, "comments", comments("1", id, q)));
		}
		case "activity_join": {
			Rec a = activity(q, q.p("activity_id"), false);
			check(!a.s("user_id").equals(uid));
			if (expired(a).equals("1"))
				throw new Fail("timeout");
			if (count(joins, "activity_id", a.s("id"), "user_id", uid) > 0)
				throw new Fail("has_sent");
			String phone = q.p("phone").isEmpty() ? me.s("contact_phone") : q.p("phone");
			put(joins, rec("activity_id", a.s("id"), "user_id", uid, "phone", phone, "msg", q.p("msg"), "valid_status", "1"));
			notice(a, uid, "1", me.s("name") + " 报名了活动");
			return ok(null);
		}
		case "my_activity_join_list":
			return list(newest(where(joins.values(), "activity_id", activity(q, q.p("activity_id"), true).s("id"))), q, "join");
		case "my_activity_join_detail": {
			Rec j = get(joins, q.p("join_id")), u = user(j.s("user_id"));
			check(uid.equals(activities.get(j.s("activity_id")).s("user_id")) || uid.equals(j.s("user_id")));
			return ok(pick(j, "join_id=id msg phone valid_status").add(pick(u, "join_user_id=id head_pic user_name=name loc=address sign"))
					.add("age", age(u.s("birthday"))));
		}
		case "valid_activity_join": {
			Rec j = get(joins, q.p("join_id")), a = activity(q, j.s("activity_id"), true);
			String st = q.p("status");
			check(st.equals("2") || st.equals("3"));
			j.put("valid_status", st);
			push(j.s("user_id"), "活动报名" + (st.equals("2") ? "已通过" : "未通过"), a.s("title"));
			return ok(null);
		}
		case "cancel_activity":
			activity(q, q.p("activity_id"), true).put("cancel_status", "1");
			return ok(m());
		case "activity_comment":
		case "share_comment": {
			boolean act = path.equals("activity_comment");
			Rec r = act ? activity(q, q.p("activity_id"), false) : get(shares, q.p("share_id"));
			check(!q.p("content").trim().isEmpty());
			put(comments, rec("kind", act ? "1" : "2", "record_id", r.s("id"), "user_id", uid, "content", q.p("content")));
			if (act)
				notice(r, uid, "2", q.p("content"));
			return ok(null);
		}
		case "my/activity":
		case "my/joinActivity": {
			boolean mine = path.equals("my/activity");
			List<Rec> l = new ArrayList<Rec>();
			for (Rec a : where(newest(activities.values()), "cancel_status", "0"))
				if (mine ? a.s("user_id").equals(uid) : count(joins, "activity_id", a.s("id"), "user_id", uid) > 0)
					l.add(a);
			return list(l, q, mine ? "my_activity" : "joined");
		}
		case "my/activity_msg_list":
			return list(where(newest(notices.values()), "user_id", uid), q, "notice");
		case "my/activity_msg_remind":
			return remind(uid, null);
		// message wall
		case "share": {
			List<String> pics = q.files("pics");
			check(!q.p("content").trim().isEmpty() || !pics.isEmpty());
			Rec s = put(shares, rec("user_id", uid, "content", q.p("content"), "pics", String.join(",", pics)));
			return ok(m("share_id", s.s("id"), "share_url", q.base + "page/share/" + s.s("id")));
		}
		case "share_list":
			return list(newest(shares.values()), q, "share");
		case "share_detail": {
			Rec s = get(shares, q.p("share_id"));
			List<J> all = comments("2", s.s("id"), q);
			return ok(row("share", s, q).add("total_count", String.valueOf(all.size()), "comments", pg(all, q)));
		}
		case "share_like":
		case "share_cancel_like": {
			String id = get(shares, q.p("share_id")).s("id");
			if (path.equals("share_like"))
				likes.add(id + "|" + uid);
			else
				likes.remove(id + "|" + uid);
			return ok(m("like_count", String.valueOf(likeCount(id))));
		}
		case "my/commentlist": {
			List<Rec> l = new ArrayList<Rec>();
			for (Rec c : newest(comments.values())) {
				Rec r = c.s("kind").equals("1") ? activities.get(c.s("record_id")) : shares.get(c.s("record_id"));
				if (eq(q, c, "type=kind") && ("1".equals(q.p("is_mine")) ? c : r).s("user_id").equals(uid))
					l.add(c);
			}
			return list(l, q, "my_comment");
		}
		// pushes
		case "my/push_msgs":
			return list(where(newest(pushes.values()), "user_id", uid), q, "push");
		case "received_msg":
			for (String id : q.p("msg_ids").split(","))
				if (pushes.containsKey(id.trim()) && pushes.get(id.trim()).s("user_id").equals(uid))
					pushes.get(id.trim()).put("is_read", "1");
			return ok(null);
		case "update_receive_status":
			check(q.p("receive_status").equals("0") || q.p("receive_status").equals("1"));
			me.put("receive_status", q.p("receive_status"));
			return ok(null);
		default:
			return null;
		}
	}
}
