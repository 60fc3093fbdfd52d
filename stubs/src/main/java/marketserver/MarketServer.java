package marketserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game market's server (a remote server that can't be had): a local HTTP server
 * whose catalogue is the data file marketserver/catalogue.json that it ships. It answers the JSON
 * posts of the apps' market client under /service/ (game lists by category, rank, recent,
 * recommend and keyword, each paged; game details; data package; download report; table updates;
 * support-list and app version checks), the weather page /data/&lt;city id&gt;.html, and the files
 * it ships (icons, supportgame.xml, an apk per game, a placeholder apk, a game data zip) under /service/files/.
 * A data package's dir lies under the device's external storage, which the setting market.storage names.
 * Start: java -cp stubs/target/classes:&lt;android-all jar, for org.json&gt; marketserver.MarketServer [port]
 */
public final class MarketServer implements HttpHandler {
	/** The catalogue; a test may change it, e.g. the app version the server offers. */
	public final JSONObject catalogue;
	private final HttpServer server;

	public MarketServer(int port) throws IOException, JSONException {
		catalogue = new JSONObject(new String(read("catalogue.json"), "UTF-8"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
	}

	public static void main(String[] args) throws Exception {
		MarketServer market = new MarketServer(args.length > 0 ? Integer.parseInt(args[0]) : 7070);
		market.start();
		System.out.println("market server at " + market.url());
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The base URL that the apps' setting market.server takes. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/service/";
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
		byte[] body;
		String type = "application/json; charset=UTF-8";
		int from = 0;
		try {
			if (path.startsWith("/service/files/")) {
				body = read("files/" + path.substring("/service/files/".length()));
				type = "application/octet-stream";
				// A download that resumes asks for the rest: "Range: bytes=<from>-".
				String range = exchange.getRequestHeaders().getFirst("Range");
				if (range != null && range.startsWith("bytes=")) {
					from = Math.min(body.length, Integer.parseInt(range.substring(6).split("-")[0]));
				}
			} else if (path.startsWith("/data/") && path.endsWith(".html")) {
				String city = path.substring("/data/".length(), path.length() - ".html".length());
				JSONObject weather = catalogue.getJSONObject("weather").getJSONObject(city);
				body = new JSONObject().put("weatherinfo", weather).toString().getBytes("UTF-8");
			} else if (path.startsWith("/service/")) {
				JSONObject request = new JSONObject(new String(readAll(exchange.getRequestBody()), "UTF-8"));
				body = answer(path.substring("/service/".length()), request).toString().getBytes("UTF-8");
			} else {
				body = null;
			}
		} catch (Exception e) {
			body = null;
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from);
		OutputStream out = exchange.getResponseBody();
		out.write(body, from, body.length - from);
		out.close();
	}

	private JSONObject answer(String action, JSONObject request) throws JSONException, IOException {
		JSONObject response = new JSONObject().put("status", "ok");
		if ("comm/jccomm.action".equals(action)) {
			JSONObject app = catalogue.getJSONObject("apps").optJSONObject(java.net.URLDecoder.decode(request.optString("appname"), "UTF-8"));
			if (app == null) {
				return response.put("status", "error");
			}
			JSONObject result = new JSONObject(app.toString());
			return response.put("result", result.put("download_url", files() + app.getString("download_url")));
		}
		if ("agame/checkVersion.action".equals(action)) {
			JSONObject support = catalogue.getJSONObject("support");
			boolean newer = support.getString("version").compareTo(request.optString("version")) > 0;
			return response.put("needUpdate", newer ? "1" : "0").put("latestVersion", support.getString("version"))
					.put("url", files() + support.getString("file"));
		}
		if ("tvgame/tableVersion.action".equals(action)) {
			JSONArray updates = new JSONArray();
			JSONArray all = catalogue.getJSONArray("table_updates");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getString("versioncode").compareTo(request.optString("versioncode")) > 0) {
					updates.put(all.getJSONObject(i));
				}
			}
			return response.put("result", updates);
		}
		if ("tvgame/download.action".equals(action)) {
			return response;
		}
		List<JSONObject> games = new ArrayList<JSONObject>();
		JSONArray all = catalogue.getJSONArray("games");
		for (int i = 0; i < all.length(); i++) {
			games.add(all.getJSONObject(i));
		}
		if ("tvgame/detail.action".equals(action) || "tvgame/package.action".equals(action)) {
			for (JSONObject game : games) {
				if (game.getInt("appid") == request.optInt("appid")
						|| game.getString("packname").equals(request.optString("packname"))) {
					JSONObject result = expand(game);
					if ("tvgame/package.action".equals(action)) {
						JSONObject data = game.getJSONObject("data_package");
						result = new JSONObject().put("url", files() + data.getString("url")).put("size", size(data.getString("url")))
								.put("dir", System.getProperty("market.storage", "/sdcard/") + data.getString("dir"));
					}
					return response.put("result", result);
				}
			}
			return response.put("status", "error");
		}
		final String type = request.optString("type");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject game : games) {
			String keyword = request.optString("keyword").toUpperCase();
			if ("tvgame/list.action".equals(action)
					|| "tvgame/recent.action".equals(action)
					|| ("tvgame/category.action".equals(action) && type.equals(game.getString("category_type")))
					|| ("tvgame/rank.action".equals(action) && game.getJSONObject("ranks").has(type))
					|| ("tvgame/recommend.action".equals(action) && game.getBoolean("recommend"))
					|| ("tvgame/search.action".equals(action) && !keyword.isEmpty()
							&& (game.getString("appenname").toUpperCase().contains(keyword)
									|| game.getString("appname").contains(keyword)))) {
				found.add(game);
			}
		}
		if ("tvgame/rank.action".equals(action)) {
			Collections.sort(found, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return a.optJSONObject("ranks").optInt(type) - b.optJSONObject("ranks").optInt(type);
				}
			});
		} else if ("tvgame/recent.action".equals(action)) {
			Collections.sort(found, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return b.optString("updated").compareTo(a.optString("updated"));
				}
			});
		}
		int pageSize = request.optInt("pageSize", 20);
		int from = Math.max(0, (request.optInt("page", 1) - 1) * pageSize);
		JSONArray page = new JSONArray();
		for (int i = from; i < found.size() && i < from + pageSize; i++) {
			page.put(expand(found.get(i)));
		}
		return response.put("result", page);
	}

	/** A game as the client reads it: the catalogue's file names become URLs of this server. */
	private JSONObject expand(JSONObject game) throws JSONException, IOException {
		JSONObject result = new JSONObject(game.toString());
		result.remove("data_package");
		result.put("icon_b_url", files() + game.getString("icon"));
		result.put("icon_s_url", files() + game.getString("icon"));
		result.put("icon_h_url", files() + game.getString("icon"));
		result.put("post", files() + game.getString("icon"));
		result.put("downloadurl", files() + game.getString("downloadurl"));
		result.put("appsize", size(game.getString("downloadurl")));
		return result;
	}

	/** The size of a file it serves, e.g. "placeholder.apk?name=X". */
	private static long size(String url) throws IOException {
		return read("files/" + url.split("\\?")[0]).length;
	}

	private String files() {
		return url() + "files/";
	}

	private static byte[] read(String name) throws IOException {
		InputStream in = MarketServer.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("no file " + name);
		}
		return readAll(in);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
