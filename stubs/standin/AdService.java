// Stand-in for the ad service that the ad client com.nd.diandong talks to; the service itself is
// not rebuilt. A small HTTP server (the JDK's) on loopback that answers by the request's t:
// 0 registration: a device id and a 16-character key (<did>, <sec>), deflated XML;
// 2 ad request: a task list in the tags DownloadManager.parseTaskXml reads, deflated and AES-
//   encrypted with the device's key, each task pointing at an ad zip served here (an index.html
//   zipped in memory);
// 1 report and 6 app-use figures: 200.
// A device id it does not know (none yet, or after forgetDevices) gets 303, "register again".
// Point the client at it by setting AppConfig's URLs to url() + the client's paths.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AdService {
	private final HttpServer server;
	private final String[] ads;
	private final Map<String, String> keys = new ConcurrentHashMap<String, String>(); // did -> key

	/** Starts the service on a free loopback port; it offers one banner task per ad name. */
	public AdService(String... ads) throws IOException {
		this.ads = ads;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void forgetDevices() {
		keys.clear();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		while (in.read() != -1) {
		}
		String path = ex.getRequestURI().getPath();
		String query = "&" + ex.getRequestURI().getRawQuery();
		byte[] body = new byte[0];
		int status = 200;
		try {
			if (path.startsWith("/ads/")) {
				body = zip(path.substring(5, path.length() - 4));
			} else if (query.contains("&t=0&")) {
				String did = UUID.randomUUID().toString();
				String key = did.substring(0, 16);
				keys.put(did, key);
				body = deflate("<response><did>" + did + "</did><sec>" + key + "</sec></response>");
			} else {
				String did = query.replaceAll(".*&did=([^&]*).*", "$1");
				String key = keys.get(did);
				if (key == null) {
					status = 303;
				} else if (query.contains("&t=2&")) {
					Cipher cipher = Cipher.getInstance("AES");
					cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
					body = cipher.doFinal(deflate(taskList()));
				}
			}
		} catch (Exception e) {
			status = 500;
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private String taskList() {
		long now = System.currentTimeMillis() / 1000;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><response>");
		for (int i = 0; i < ads.length; i++) {
			xml.append("<task><tid>").append(ads[i]).append("</tid><applimit>0</applimit><pri>").append(i)
					.append("</pri><showtype>8</showtype><pstime>").append(now - 3600).append("</pstime><petime>")
					.append(now + 86400).append("</petime><stime>").append(now - 3600).append("</stime><etime>")
					.append(now + 86400).append("</etime><count>100</count><showtime>10000</showtime>")
					.append("<feetype>0</feetype><title>").append(ads[i]).append("</title><res><restype>1</restype><path>")
					.append(url()).append("/ads/").append(ads[i]).append(".zip</path><clickurl>").append(url())
					.append("/click/").append(ads[i]).append("</clickurl><width>320</width><height>50</height>")
					.append("<position>0</position></res></task>");
		}
		return xml.append("</response>").toString();
	}

	private static byte[] zip(String ad) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("index.html"));
		zip.write(("<html><body>" + ad + "</body></html>").getBytes(StandardCharsets.UTF_8));
		zip.close();
		return bytes.toByteArray();
	}

	private static byte[] deflate(String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DeflaterOutputStream out = new DeflaterOutputStream(bytes);
		out.write(text.getBytes(StandardCharsets.UTF_8));
		out.close();
		return bytes.toByteArray();
	}
}
