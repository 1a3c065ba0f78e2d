/*
 * Stand-in for the two servers that the app talks to and that can't be had here: the wallpaper
 * API (/webapps/wallpapers_10000/api.php) and the config server (/apps/wallpapers/config.php).
 * It answers on loopback from a data file, such as data.txt beside it, and serves the PNG files
 * that lie beside that file; a picture asked for with ?delay=<ms> comes that much later, as over a
 * slow network.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class StandIn {
	/** Starts the stand-in for the data file on a free loopback port. */
	public static HttpServer start(Path data) throws IOException {
		List<String> lines = Files.readAllLines(data);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		server.createContext("/", exchange -> {
			try {
				answer(exchange, lines, base, data);
			} catch (Exception e) {
				send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, List<String> lines, String base, Path data) throws Exception {
		String path = exchange.getRequestURI().getPath();
		String query = "&" + exchange.getRequestURI().getQuery();
		Path picture = data.resolveSibling(path.substring(1));
		JSONArray list = new JSONArray();
		for (String line : lines) {
			String[] f = line.split(" ", 4);
			if (f[0].equals("category") && path.endsWith("/api.php") && query.contains("&action=type")) {
				JSONObject category = new JSONObject().put("id", f[1]).put("background", base + f[2]);
				list.put(f.length > 3 ? category.put("type_name", f[3]) : category);
			} else if (f[0].equals("wallpapers") && path.endsWith("/api.php") && query.endsWith("&id=" + f[1])) {
				String[] pictures = line.split(" ");
				for (int i = 2; i < pictures.length; i++) {
					list.put(new JSONObject().put("id", f[1] + "-" + (i - 1)).put("image", base + pictures[i]));
				}
			} else if (f[0].equals("config") && path.endsWith("/config.php") && query.endsWith("&type=" + f[1])) {
				send(exchange, 200, f[2].getBytes(StandardCharsets.UTF_8));
				return;
			}
		}
		if (path.endsWith("/api.php")) {
			send(exchange, 200, list.toString().getBytes(StandardCharsets.UTF_8));
		} else if (path.endsWith(".png") && Files.isRegularFile(picture)) {
			Thread.sleep(query.startsWith("&delay=") ? Long.parseLong(query.substring(7)) : 0);
			send(exchange, 200, Files.readAllBytes(picture));
		} else {
			send(exchange, 404, new byte[0]);
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
