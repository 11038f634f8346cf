package standin;

import com.fenlevel.pub.procString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.h2.tools.RunScript;

/**
 * Stand-in for the query service that SrvProxy.doSelect posts to (procString.main asks it at
 * http://localhost:8080); the real one cannot be had here. It serves on localhost with the JDK's HTTP
 * server, reads the '|'-separated request (GBK, escaped as procString.encodeStr does: field 7 the SQL,
 * field 8 the number of parameters, then a type and a value for each, bound as text to ?1, ?2 ...), runs
 * the SQL on an in-memory H2 database in Oracle mode whose tables and rows come from a SQL script named
 * at start, and answers in GBK in the format procString reads:
 * "0|OK|0|0|records|0|0|fields|", then name, type and size of each column, then the values record by
 * record (NULL as empty); on an error "code|message|".
 * Start: java standin.QueryService SCRIPT [PORT]   (port 8080 when left out)
 */
public class QueryService {

	public static void main(String[] args) throws Exception {
		HttpServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("query service stand-in on localhost:" + server.getAddress().getPort());
	}

	/** Loads the script and serves on port (0: any free one); stop() the returned server. */
	public static HttpServer start(String script, int port) throws Exception {
		final Connection conn = DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle");
		Reader reader = new InputStreamReader(new FileInputStream(script), "UTF-8");
		try {
			RunScript.execute(conn, reader);
		} finally {
			reader.close();
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String request = new String(ex.getRequestBody().readAllBytes(), "GBK");
				byte[] answer = answer(conn, request).getBytes("GBK");
				ex.getResponseHeaders().set("Content-Type", "text/plain; charset=GBK");
				ex.sendResponseHeaders(200, answer.length);
				ex.getResponseBody().write(answer);
				ex.close();
			}
		});
		server.start();
		return server;
	}

	static synchronized String answer(Connection conn, String request) {
		procString req = new procString(request);
		try {
			PreparedStatement ps = conn.prepareStatement(req.getStrByIdx(7));
			int n = Integer.parseInt(req.getStrByIdx(8).trim());
			for (int i = 1; i <= n; i++) {
				ps.setString(i, req.getStrByIdx(8 + 2 * i));
			}
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData md = rs.getMetaData();
			int cols = md.getColumnCount();
			int rows = 0;
			StringBuilder sb = new StringBuilder();
			for (int c = 1; c <= cols; c++) {
				sb.append(field(md.getColumnLabel(c))).append(field(md.getColumnTypeName(c)))
						.append(field(String.valueOf(md.getColumnDisplaySize(c))));
			}
			while (rs.next()) {
				rows++;
				for (int c = 1; c <= cols; c++) {
					String v = rs.getString(c);
					sb.append(field(v == null ? "" : v));
				}
			}
			ps.close();
			return "0|OK|0|0|" + rows + "|0|0|" + cols + "|" + sb;
		} catch (Exception e) {
			int code = e instanceof SQLException ? ((SQLException) e).getErrorCode() : 0;
			return field(String.valueOf(code == 0 ? -1 : code)) + field(String.valueOf(e.getMessage()));
		}
	}

	private static String field(String s) {
		return procString.encodeStr(s) + "|";
	}
}
