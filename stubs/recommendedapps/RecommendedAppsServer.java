/*
 * Stand-in for the recommended-apps server, which cannot be had here. It serves the files of a
 * folder (by default stubs/recommendedapps: list_apps_xtreme/list_apps.json and the icons it
 * names) over HTTP on 127.0.0.1. The app's ROOT_URL stays as written: the JVM settings
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> send its requests here.
 *
 * Start: java -cp target/classes recommendedapps.RecommendedAppsServer [port] [folder]
 */
package recommendedapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class RecommendedAppsServer {

	private final HttpServer server;

	public RecommendedAppsServer(int port, Path folder) throws IOException {
		Path root = folder.toAbsolutePath().normalize();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> serve(exchange, root));
	}

	private static void serve(HttpExchange exchange, Path root) throws IOException {
		Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
		if (!file.startsWith(root) || !Files.isRegularFile(file)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(file);
		exchange.getResponseHeaders().set("Content-Type",
				file.toString().endsWith(".json") ? "application/json; charset=utf-8" : "image/png");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public int start() {
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/recommendedapps");
		System.out.println("Recommended apps on 127.0.0.1:" + new RecommendedAppsServer(port, folder).start());
	}
}
