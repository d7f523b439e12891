package com.evrorex.tp005.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stub server: a small working replacement of the app's server, which can't be had here, for the
 * tests and the start. On loopback at the app's address (R.string.host), it answers the form
 * posts that the app sends with JSON arrays worked out from stubs/data.json, and serves the
 * images of stubs/img to GET requests.
 * <ul>
 * <li>act=ad_app&amp;itemid=N: the ads of slot N.</li>
 * <li>act=my_type&amp;mname=M: the types of M.</li>
 * <li>act=column&amp;mid=M: the categories of module M.</li>
 * <li>act=list and act=show&amp;mid=M: the items of module M, filtered by any of catid,
 * mycatid and itemid that is sent and by a keyword in the title, the first pagenum of them.</li>
 * </ul>
 */
public class StubServer {
	public static final int PORT = 8113;
	/** The data that the answers are worked out from; a test may change it. */
	public static JSONObject data;
	/** While set, every post is answered 503, as by a server that is down. */
	public static boolean failing;
	/** The forms posted so far, for the tests. */
	public static final List<Map<String, String>> asked = new CopyOnWriteArrayList<Map<String, String>>();
	private static HttpServer server;

	/** Starts the server, unless it runs already. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		data = JSON.parseObject(
				new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body;
				if (exchange.getRequestMethod().equals("GET")) {
					body = Files.readAllBytes(Paths.get("stubs", exchange.getRequestURI().getPath()));
				} else if (failing) {
					exchange.sendResponseHeaders(503, -1);
					exchange.close();
					return;
				} else {
					Map<String, String> form = form(exchange.getRequestBody());
					asked.add(form);
					body = JSON.toJSONString(answer(data, form)).getBytes(StandardCharsets.UTF_8);
					exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				}
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	public static synchronized void stop() {
		server.stop(0);
		server = null;
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		return form;
	}

	static JSONArray answer(JSONObject data, Map<String, String> form) {
		String act = form.get("act");
		if (act.equals("ad_app")) {
			return data.getJSONObject("ad").getJSONArray(form.get("itemid"));
		} else if (act.equals("my_type")) {
			return data.getJSONObject("type").getJSONArray(form.get("mname"));
		} else if (act.equals("column")) {
			return data.getJSONObject("column").getJSONArray(form.get("mid"));
		}
		JSONArray items = new JSONArray();
		String keyword = form.get("keyword");
		for (Object o : data.getJSONObject("module").getJSONArray(form.get("mid"))) {
			JSONObject item = (JSONObject) o;
			if (matches(item, form, "catid") && matches(item, form, "mycatid")
					&& matches(item, form, "itemid")
					&& (keyword == null || item.getString("title").contains(keyword))) {
				items.add(item);
			}
		}
		String pagenum = form.get("pagenum");
		int n = pagenum == null ? items.size() : Math.min(Integer.parseInt(pagenum), items.size());
		return new JSONArray(items.subList(0, n));
	}

	private static boolean matches(JSONObject item, Map<String, String> form, String name) {
		return form.get(name) == null || form.get(name).equals(item.getString(name));
	}
}
