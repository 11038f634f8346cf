/*
 * A stand-in for the courseware site, which cannot be had here; it is not that site. From the folder
 * it is given it serves a list page (/list) that links each book zip the folder holds, and the zips
 * themselves (/NAME.zip); anything else is 404. A zip is named after its book as DownloadActivity
 * parses a link (edition, grade, term, e.g. 人教版一年级上册.zip) and holds BOOK_CODE/BOOK_CODE.dat.
 * Try it: java stubs/standin/CoursewareSite.java FOLDER PORT, then set the app's COURSEWARE_URL to
 * http://127.0.0.1:PORT/list.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.file.Files;

public class CoursewareSite {

	/** Starts the site on 127.0.0.1:port (0 picks a free port) serving folder. */
	public static HttpServer start(final File folder, int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			File zip = new File(folder, path.substring(path.lastIndexOf('/') + 1));
			if ("/list".equals(path)) {
				StringBuilder page = new StringBuilder("<html><meta charset=\"UTF-8\"><body><h3>课件下载</h3>\n");
				File[] files = folder.listFiles();
				for (File f : files == null ? new File[0] : files) {
					String name = f.getName();
					if (name.endsWith(".zip")) {
						page.append("<p><a href=\"").append(URLEncoder.encode(name, "UTF-8").replace("+", "%20"))
							.append("\">").append(name, 0, name.length() - 4).append("</a></p>\n");
					}
				}
				reply(ex, 200, "text/html; charset=UTF-8", page.append("</body></html>").toString().getBytes("UTF-8"));
			} else if (path.endsWith(".zip") && zip.isFile()) {
				reply(ex, 200, "application/zip", Files.readAllBytes(zip.toPath()));
			} else {
				reply(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
			}
		});
		server.start();
		return server;
	}

	private static void reply(HttpExchange ex, int code, String type, byte[] body) throws java.io.IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("courseware stand-in: http://127.0.0.1:" + server.getAddress().getPort() + "/list");
	}
}
