package com.nd.diandong.other;

import static com.nd.diandong.other.AdTestState.rows;
import static com.nd.diandong.other.AdTestState.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.nd.diandong.AdView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AdService;

@RunWith(RobolectricTestRunner.class)
public class AdClientTest {
	private AdService service;

	@Before
	public void setUp() throws Exception {
		AdTestState.reset();
		service = new AdService("ad1");
		// Request, show and download all go to one path on the local service; config goes to
		// another.
		AppConfig.AD_REQUEST_URL = AppConfig.AD_SHOW_URL = AppConfig.AD_DOWNLOAD_URL = service.url() + "/v2/svc/android/a2.do";
		AppConfig.CONFIG_URL = service.url() + "/v2/svc/android/c.do";
		// the app's own data folder, as a device has it (the client keeps its xml and ad pages there)
		Path data = Paths.get("/data/data/com.fenlevel.yuwenlisten");
		if (Files.exists(data)) {
			// Paths are deleted deepest first, because File.delete leaves a folder that still has
			// anything in it.
			Files.walk(data).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
		// The folder is made again empty, so no xml or ad page from an earlier test remains.
		Files.createDirectories(data);
	}

	@After
	public void tearDown() {
		service.stop();
	}

	@Test
	public void registersFetchesAnAdShowsItAndReportsItsShowsAndClicks() throws Exception {
		// a bare screen holds the AdView: Robolectric draws a shown app screen's animation frames very slowly
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		AdView adView = new AdView(screen, "0000000000000000");
		screen.setContentView(adView);
		AdTestState.showWindow(screen);
		AdSettings settings = AdSettings.getInstance();
		// Registration runs on the client's own threads, so this waits in real time.
		waitFor(() -> settings.isReady());
		String did = settings.getDetail().getDeviceId();
		// The register table keeps the device id with its secret.
		assertEquals(Arrays.asList(did + "," + settings.getDetail().getSecretKey()), rows("select drives_id, sec from register"));

		// the next default page asks for ads: the ad's zip is unpacked and its task stored
		AdTestState.idle(3000);
		waitFor(() -> rows("select tid from taskadv").size() == 1);
		Map<String, Object> ad = EmbedAdModule.getInstance().getAdInfo(8);
		assertEquals("ad1", ad.get("tid"));
		String page = ad.get("resPath") + "/index.html";
		assertTrue(page, page.startsWith(FileUtils.getResDir()) && new File(page).isFile());
		// The last child is the newest view, the one the ad page is loaded into.
		idleUntil(() -> ("file://" + page).equals(shadowOf((WebView) adView.getChildAt(adView.getChildCount() - 1)).getLastLoadedUrl()));

		// it is shown in turn: a show when it is taken out, a click when a link in it is pressed
		idleUntil(() -> rows("select * from statdata").size() == 1);
		WebView shown = (WebView) adView.getChildAt(0);
		// The client is called as if the link were pressed; it opens the link and adds a click row
		// next to the show row.
		shadowOf(shown).getWebViewClient().shouldOverrideUrlLoading(shown, service.url() + "/click/ad1");
		assertEquals(service.url() + "/click/ad1", shadowOf(screen).getNextStartedActivity().getDataString());
		assertEquals(Arrays.asList("ad1,1,0", "ad1,0,1"), rows("select tid, show_count, click_count from statdata"));
		ReportManager.getInstance().sendReport();
		// Once the service takes the report, statdata is emptied.
		waitFor(() -> rows("select * from statdata").isEmpty());

		// the service no longer knows the device (303): it registers again
		service.forgetDevices();
		RequestModule.getInstance().requestAdv();
		waitFor(() -> settings.isReady() && !did.equals(settings.getDetail().getDeviceId()));
		// register keeps only the new id; the old row does not stay.
		assertEquals(Arrays.asList(settings.getDetail().getDeviceId()), rows("select drives_id from register"));
	}

	@Test
	public void takesNoResourceAsStoredWhenItsFolderCannotBeMade() throws Exception {
		// a file stands where the resource folder would be
		Path res = Files.createFile(Paths.get("/data/data/com.fenlevel.yuwenlisten/res"));
		try {
			assertEquals("", new DownloadManager().downloadZip(service.url() + "/ad1.zip"));
		} finally {
			// The file is removed even on failure, or it would block the res folder in later
			// tests.
			Files.delete(res);
		}
	}

	/**
	 * Unlike waitFor, this moves looper time on in 1 s steps (at most 100 s) for work driven by
	 * AdView's posted messages.
	 */
	private static void idleUntil(BooleanSupplier done) {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			AdTestState.idle(1000);
		}
		assertTrue(done.getAsBoolean());
	}
}
