package com.fenlevel.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.QueryService;

public class SrvProxyDoSelectTest {
	private static HttpServer server;
	private static String url;

	@BeforeClass
	public static void startService() throws Exception {
		// Port 0 lets the system choose a free port, and the url is built from the port actually
		// bound.
		server = QueryService.start("stubs/standin/query.sql", 0);
		url = "http://localhost:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stopService() {
		server.stop(0);
	}

	private static procString select(String sql, String params) throws Exception {
		// The query is passed through encodeStr because the request fields are joined with '|'.
		return new procString(SrvProxy.doSelect(url, "0|8888|0|0|0|0|" + procString.encodeStr(sql) + "|" + params));
	}

	@Test
	public void parametersSelectRowsReadRecordByRecord() throws Exception {
		// Params are a count, then a type and value for each: here two strings, 0101 and 0102.
		procString proc = select("SELECT GCXMDM, GCXMMC, NVL(ZYSJSYJ, 100) FROM JA_XMDJXX"
				+ " WHERE CJSPM_DM IN (?1, ?2) ORDER BY GCXMDM", "2|S|0101|S|0102|");
		assertTrue(proc.checkSuc());
		assertEquals(2, proc.getRecordCount());
		// Records are numbered from 1. A '|' inside a name comes back whole.
		assertEquals(Arrays.asList("XM001", "教学楼|一期", "100"), proc.getRecord(1));
		assertEquals(Arrays.asList("XM002", "综合楼", "80"), proc.getRecord(2));
	}

	@Test
	public void missingTableFailsWithItsMessage() throws Exception {
		// "0|" means the query has no parameters.
		procString proc = select("SELECT * FROM NO_SUCH_TABLE", "0|");
		assertFalse(proc.checkSuc());
		assertTrue(proc.getErrMsg(), proc.getErrMsg().contains("NO_SUCH_TABLE"));
	}
}
