// Stand-in for the quote service, which can't be reached from here: it serves the sample quotes in
// stubs/quotes over the same protocol, on 127.0.0.1 only.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves GET /quotes?symbol=SYM&interval=d|w|m from the daily quotes in dataDir/SYM.csv.
 * Run as: java stubs/QuoteServer.java [port] [dataDir]; port 0 (the default) picks a free one.
 */
public final class QuoteServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/quotes");
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/quotes", ex -> handle(ex, dir));
		server.start();
		System.out.println("QuoteServiceUrl=http://127.0.0.1:" + server.getAddress().getPort() + "/quotes");
	}

	private static void handle(HttpExchange ex, Path dir) throws IOException {
		try {
			Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
			String symbol = query.get("symbol");
			String interval = query.get("interval");
			if (symbol == null || symbol.isBlank() || interval == null || !interval.matches("[dwm]")) {
				send(ex, 400, "text/plain; charset=UTF-8", "Expected parameters symbol and interval (d, w or m)\n");
				return;
			}
			Path file = find(dir, symbol);
			if (file == null) {
				send(ex, 404, "text/plain; charset=UTF-8", "Unknown symbol: " + symbol + "\n");
				return;
			}
			List<String> lines = new ArrayList<>();
			for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
				if (!line.isBlank()) {
					lines.add(line.trim());
				}
			}
			StringBuilder body = new StringBuilder("Date,Open,High,Low,Close,Volume\n");
			List<String> data = lines.subList(1, lines.size());
			if (interval.equals("d")) {
				for (String line : data) {
					body.append(line).append('\n');
				}
			} else {
				aggregate(data, interval.equals("w"), body);
			}
			send(ex, 200, "text/csv; charset=UTF-8", body.toString());
		} catch (Exception e) {
			send(ex, 500, "text/plain; charset=UTF-8", e + "\n");
		}
	}

	/** Groups daily rows by ISO week or by month: last date, first open, max high, min low, last close, summed volume. */
	private static void aggregate(List<String> data, boolean weekly, StringBuilder body) {
		Map<Object, BigDecimal[]> groups = new LinkedHashMap<>();
		Map<Object, String> lastDate = new HashMap<>();
		for (String line : data) {
			String[] c = line.split(",");
			LocalDate date = LocalDate.parse(c[0]);
			Object key = weekly ? date.get(IsoFields.WEEK_BASED_YEAR) * 100 + date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) : YearMonth.from(date);
			BigDecimal[] v = new BigDecimal[5];
			for (int i = 0; i < 5; i++) {
				v[i] = new BigDecimal(c[i + 1]);
			}
			BigDecimal[] g = groups.get(key);
			if (g == null) {
				groups.put(key, v);
			} else {
				g[1] = g[1].max(v[1]);
				g[2] = g[2].min(v[2]);
				g[3] = v[3];
				g[4] = g[4].add(v[4]);
			}
			lastDate.put(key, c[0]);
		}
		for (Map.Entry<Object, BigDecimal[]> e : groups.entrySet()) {
			body.append(lastDate.get(e.getKey()));
			for (BigDecimal x : e.getValue()) {
				body.append(',').append(x.toPlainString());
			}
			body.append('\n');
		}
	}

	private static Path find(Path dir, String symbol) throws IOException {
		try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.csv")) {
			for (Path f : files) {
				if (f.getFileName().toString().equalsIgnoreCase(symbol + ".csv")) {
					return f;
				}
			}
		}
		return null;
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> query = new HashMap<>();
		if (raw == null) {
			return query;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
