package com.nd.diandong;

import static com.nd.diandong.other.AdTestState.idle;
import static com.nd.diandong.other.AdTestState.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import com.nd.diandong.other.AdTestState;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

	@Test
	public void rotatesItsAdsAndRecordsTheShowOfEachOneItTakesOut() throws Exception {
		AdTestState.reset();
		// The end time is so far off that the ad never lapses during the test.
		String page = AdTestState.saveAd("T1", 8, Long.MAX_VALUE / 1000);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdView adView = new AdView(activity, "0000000000000000");
		activity.setContentView(adView);
		AdTestState.showWindow(activity);
		// message 2 has loaded the ad, hidden until message 1 brings it in
		WebView first = (WebView) adView.getChildAt(0);
		assertEquals("file://" + page, shadowOf(first).getLastLoadedUrl());
		assertEquals(View.GONE, first.getVisibility());
		// Three seconds of looper time let message 1 show the ad.
		idle(3000);
		assertEquals(View.VISIBLE, first.getVisibility());
		// One child is shown and the next is already loaded behind it.
		assertEquals(2, adView.getChildCount());
		// after its own time (10 s) the next comes in; the first is taken out and its show recorded
		idle(10000);
		assertNotSame(first, adView.getChildAt(0));
		assertEquals(View.VISIBLE, adView.getChildAt(0).getVisibility());
		// shwo_time is spelled as the table has it; "> 0" comes back as 1.
		assertEquals(Arrays.asList("T1,8,1,0,1"), rows("select tid, show_type, show_count, click_count, shwo_time > 0 from statdata"));
	}

	@Test
	public void loadsNoAdWhileHiddenAndShowsTheFirstOneItIsGivenOnceEmptied() throws Exception {
		AdTestState.reset();
		AdTestState.saveAd("T1", 8, Long.MAX_VALUE / 1000);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdView adView = new AdView(activity, "0000000000000000");
		activity.setContentView(adView);
		AdTestState.showWindow(activity);
		idle(3000);
		adView.setVisibility(View.GONE);
		// While hidden, showNext brings in the loaded ad but loads no further one.
		adView.showNext(); // the second comes in; hidden, no third is loaded
		assertEquals(1, adView.getChildCount());
		adView.showNext(); // nothing left to come in: the view is emptied
		assertEquals(0, adView.getChildCount());
		adView.setVisibility(View.VISIBLE);
		// After the view is emptied, the first ad it is given must still come in and show.
		AdView.addAd(adView, adView);
		idle(3000);
		assertEquals(View.VISIBLE, adView.getChildAt(0).getVisibility());
	}

	@Test
	public void opensAPackageLinkToAVideoAsThatVideo() {
		AdTestState.reset();
		// No WebView is passed; the "pkg:" prefix is dropped and the video link is opened from the
		// application.
		new AdWebViewClient().shouldOverrideUrlLoading(null, "pkg:http://localhost/ad.mp4");
		assertEquals("http://localhost/ad.mp4", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void givesAnAdPageNoJavaBridgeBeforeAndroid42() {
		AdTestState.reset();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is a static field that outlives this test, so it is put back in finally.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
		try {
			AdView adView = new AdView(activity, "0000000000000000");
			idle(0);
			assertNull(shadowOf((WebView) adView.getChildAt(0)).getJavascriptInterface("es"));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}
}
