// Stand-in for the Doumeng ad server, which can't be had here: an HTTP server on a free port of
// this machine. It answers each ad request with an ad (the ids count the requests), serves the
// ad's image, and records the reports it gets (first user, click, install), answering them ok.
package com.adsdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

public class AdServer implements HttpHandler {
	private final HttpServer server;
	private final List<JSONObject> requests = new ArrayList<JSONObject>();

	public AdServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/ad";
	}

	public void stop() {
		server.stop(0);
	}

	// The requests of one kind so far: "ad", "firstuser", "click" or "install".
	public synchronized List<JSONObject> received(String kind) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject request : requests) {
			if (kind.equals(kindOf(request))) {
				result.add(request);
			}
		}
		return result;
	}

	private static String kindOf(JSONObject request) {
		return request.has("installCount") ? "install" : request.optString("type", "ad");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		byte[] answer;
		String type = "application/json";
		if (exchange.getRequestURI().getPath().endsWith(".png")) {
			ByteArrayOutputStream image = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", image);
			answer = image.toByteArray();
			type = "image/png";
		} else {
			answer = answer(new String(exchange.getRequestBody().readAllBytes(), "utf-8")).getBytes("utf-8");
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private synchronized String answer(String body) {
		try {
			JSONObject request = new JSONObject(body);
			requests.add(request);
			if (!"ad".equals(kindOf(request))) {
				return "{\"result\":\"ok\"}";
			}
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			return new JSONObject().put("id", received("ad").size()).put("remainingRefresh", 3)
					.put("text", "Fruit Land, a new match game").put("image", base + "/fruitland.png")
					.put("link", base + "/fruitland").put("packageName", "com.example.fruitland").toString();
		} catch (JSONException e) {
			return "{\"result\":\"error\"}";
		}
	}
}
