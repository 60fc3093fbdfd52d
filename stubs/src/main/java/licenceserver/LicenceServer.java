package licenceserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the licence server of 001's mobile proxy (com.dalrotia.mp), a remote server that
 * can't be had: a local HTTP server that refuses every app it is asked about (answer "2001"; "2000"
 * would let it run), and keeps the checks it was asked (path and query).
 * Start: java -cp stubs/target/classes licenceserver.LicenceServer [port]
 */
public final class LicenceServer implements HttpHandler {
	public final List<String> checks = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;

	public LicenceServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
	}

	public static void main(String[] args) throws IOException {
		LicenceServer licences = new LicenceServer(args.length > 0 ? Integer.parseInt(args[0]) : 7071);
		licences.start();
		System.out.println("licence server at " + licences.url());
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The base URL that the setting mp.server takes. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/management/";
	}

	public void handle(HttpExchange exchange) throws IOException {
		checks.add(exchange.getRequestURI().toString());
		byte[] refused = "2001".getBytes("UTF-8");
		exchange.sendResponseHeaders(200, refused.length);
		OutputStream out = exchange.getResponseBody();
		out.write(refused);
		out.close();
	}
}
