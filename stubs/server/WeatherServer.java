// Stand-in for the app maker's weather server: answers the app's requests by path and query for any host, from stubs/server/data.properties; run from the project root as java stubs/server/WeatherServer.java PORT.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public class WeatherServer {
	static final String TEXT = "text/plain; charset=UTF-8", HTML = "text/html; charset=UTF-8";
	static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };
	// pictype -> query parameter naming the region, hour or station ("" for none)
	static final Map<String, String> PICTYPES = Map.of("wxyt", "", "zqthw1", "", "zgdlqysqyt", "",
			"qgkqwrqxtjybt", "", "ldpt", "place", "jslyb", "hour", "dzld", "city", "wxdtt", "place");
	static final Properties data = new Properties();
	static String base;
	static Path adviseLog = Path.of(System.getProperty("advise.log", "target/advise.log"));

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		data.load(Files.newBufferedReader(Path.of("stubs/server/data.properties")));
		base = "http://" + p("host");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", WeatherServer::handle);
		server.start();
		System.out.println("listening on " + server.getAddress().getPort());
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			// Through a proxy the request line holds an absolute URI; only its path and query count.
			URI uri = ex.getRequestURI();
			String path = uri.getPath();
			Map<String, String> q = form(uri.getRawQuery());
			if (path.equals("/server/exist.jpg")) {
				send(ex, 200, "image/jpeg", image("exist.jpg", 8, 8));
			} else if (path.equals("/server/")) {
				server(ex, q);
			} else if (path.matches("/server/pic/[\\w-]+\\.(png|jpg)")) {
				String name = path.substring(12);
				boolean big = name.contains("_big.");
				send(ex, 200, name.endsWith("png") ? "image/png" : "image/jpeg", image(name, big ? 640 : 320, big ? 480 : 240));
			} else if (path.matches("/server/page/[\\w-]+\\.html")) {
				String name = path.substring(13, path.length() - 5);
				send(ex, 200, HTML, "<html><head><meta charset=\"utf-8\"><title>" + name
						+ "</title></head><body style=\"margin:0\"><img src=\"/server/pic/" + name
						+ "_big.png\" width=\"100%\"></body></html>");
			} else if (path.matches("/server/download/[\\w.-]+\\.apk")) {
				send(ex, 200, "application/vnd.android.package-archive", apk());
			} else if (path.equals("/advise/advise_android/") && ex.getRequestMethod().equals("POST")) {
				advise(ex);
			} else if (path.equals("/message/")) {
				message(ex, Integer.parseInt(q.get("vercode")));
			} else {
				send(ex, 404, TEXT, "not found");
			}
		} catch (NumberFormatException e) {
			send(ex, 400, TEXT, "bad request");
		}
	}

	static void server(HttpExchange ex, Map<String, String> q) throws IOException {
		Map<String, Object> m = new LinkedHashMap<>();
		String name;
		switch (q.get("type")) {
		case "weatherinfo":
			String city = p("city." + q.get("cn"));
			if (city == null) {
				send(ex, 404, TEXT, "unknown city");
				return;
			}
			weatherinfo(ex, q.get("cn"), city.split("\\|"));
			return;
		case "welcome":
			name = "welcome";
			for (String k : new String[] { "isGet", "begin", "end" })
				m.put(k, p("welcome." + k));
			m.put("src", base + p("welcome.src"));
			m.put("isLock", Integer.parseInt(q.get("vercode")) < Integer.parseInt(p("welcome.oldestVercode")));
			break;
		case "update":
			name = "version";
			m.put("verName", p("update.verName"));
			m.put("verCode", p("update.verCode"));
			m.put("downURL", base + "/server/download/weather-" + p("update.verName") + ".apk");
			m.put("UpdateInfo", p("update.notes"));
			break;
		case "jmads":
			name = "ads";
			m.put("isShow", p("ads.isShow"));
			break;
		case "weatherpic":
			String kind = q.get("pictype");
			String arg = kind == null ? null : PICTYPES.get(kind);
			if (arg == null || !arg.isEmpty() && (q.get(arg) == null || !q.get(arg).matches("[\\w-]+"))) {
				send(ex, 404, TEXT, "unknown picture");
				return;
			}
			String pic = kind + (arg.isEmpty() ? "" : "-" + q.get(arg));
			name = "weatherpic";
			m.put("time", LocalDate.now() + " " + p("fchh") + ":00");
			if (kind.equals("wxdtt")) {
				m.put("pic", base + "/server/page/" + pic + ".html");
				m.put("picBig", m.get("pic"));
			} else {
				m.put("pic", base + "/server/pic/" + pic + ".png");
				m.put("picBig", base + "/server/pic/" + pic + "_big.png");
			}
			break;
		default:
			send(ex, 404, TEXT, "unknown type");
			return;
		}
		send(ex, 200, TEXT, "{" + json(name) + ":" + json(m) + "}");
	}

	// f: name, temp, WD, WS, SD, UV, dressing advice, then six days "day[/night] high low wind"
	static void weatherinfo(HttpExchange ex, String cn, String[] f) throws IOException {
		LocalDate today = LocalDate.now();
		Map<String, Object> now = new LinkedHashMap<>();
		now.put("temp", f[1]);
		now.put("WD", f[2]);
		now.put("WS", f[3]);
		now.put("SD", f[4]);
		now.put("time", String.format("%02d:00", LocalTime.now().getHour()));
		Map<String, Object> fc = new LinkedHashMap<>();
		fc.put("city", f[0]);
		fc.put("cityid", cn);
		fc.put("date_y", today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日");
		fc.put("week", WEEK[today.getDayOfWeek().getValue() - 1]);
		fc.put("fchh", p("fchh"));
		for (int d = 1; d <= 6; d++) {
			String[] day = f[6 + d].split(" ");
			String[] sky = day[0].split("/");
			String night = sky[sky.length - 1];
			fc.put("temp" + d, day[1] + "℃~" + day[2] + "℃");
			if (d <= 4)
				fc.put("weather" + d, sky[0].equals(night) ? night : sky[0] + "转" + night);
			fc.put("img_title" + (2 * d - 1), sky[0]);
			fc.put("img_title" + 2 * d, night);
			fc.put("wind" + d, day[3]);
			fc.put("fl" + d, day[3].replaceAll("^\\D+", ""));
		}
		fc.put("index_d", f[6]);
		fc.put("index_uv", f[5]);
		send(ex, 200, TEXT, "{\"weatherinfo1\":" + json(now) + ",\"weatherinfo2\":" + json(fc) + "}");
	}

	static void advise(HttpExchange ex) throws IOException {
		Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		if (f.get("advise") == null || f.get("advise").isBlank()) {
			send(ex, 400, TEXT, "advise missing");
			return;
		}
		Map<String, Object> line = new LinkedHashMap<>();
		line.put("time", LocalDate.now() + " " + LocalTime.now().withNano(0));
		for (String k : new String[] { "advise", "email", "vercode", "vername", "phone", "phoneVersion" })
			line.put(k, f.getOrDefault(k, ""));
		synchronized (WeatherServer.class) {
			if (adviseLog.getParent() != null)
				Files.createDirectories(adviseLog.getParent());
			try (Writer w = Files.newBufferedWriter(adviseLog, StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
				w.write(json(line) + "\n");
			}
		}
		send(ex, 200, TEXT, "OK");
	}

	static void message(HttpExchange ex, int vercode) throws IOException {
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>系统消息</title></head><body><h3>系统消息</h3><ul>");
		if (vercode < Integer.parseInt(p("update.verCode")))
			sb.append("<li>新版本 ").append(p("update.verName")).append(" 已发布：").append(p("update.notes")).append("</li>");
		for (String s : p("messages").split("\\|"))
			sb.append("<li>").append(s).append("</li>");
		send(ex, 200, HTML, sb.append("</ul></body></html>"));
	}

	// A solid picture whose colour follows its name, so each kind and region looks different.
	static byte[] image(String name, int w, int h) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.getHSBColor((name.replace("_big", "").hashCode() & 0xff) / 255f, 0.5f, 0.85f));
		g.fillRect(0, 0, w, h);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, name.endsWith("png") ? "png" : "jpg", out);
		return out.toByteArray();
	}

	// An .apk is a zip; this one holds only the offered version.
	static byte[] apk() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write((p("update.verName") + " " + p("update.verCode") + "\n").getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}

	static String p(String key) {
		return data.getProperty(key);
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new LinkedHashMap<>();
		if (s != null && !s.isEmpty())
			for (String p : s.split("&")) {
				int i = p.indexOf('=');
				m.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), StandardCharsets.UTF_8),
						i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
			}
		return m;
	}

	static String json(Object o) {
		if (o instanceof Map<?, ?> m) {
			StringBuilder sb = new StringBuilder("{");
			for (Map.Entry<?, ?> e : m.entrySet())
				sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
			return sb.append('}').toString();
		}
		StringBuilder sb = new StringBuilder("\"");
		for (char c : String.valueOf(o).toCharArray())
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return sb.append('"').toString();
	}

	static void send(HttpExchange ex, int code, String type, Object body) throws IOException {
		byte[] b = body instanceof byte[] bytes ? bytes : body.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}
}
