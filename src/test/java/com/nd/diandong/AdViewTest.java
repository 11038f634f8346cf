package com.nd.diandong;

import static com.nd.diandong.other.AdTestState.idle;
import static com.nd.diandong.other.AdTestState.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.nd.diandong.other.AdTestState;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

	@Test
	public void rotatesItsAdsAndRecordsTheShowOfEachOneItTakesOut() throws Exception {
		AdTestState.reset();
		String page = AdTestState.saveAd("T1", 8, Long.MAX_VALUE / 1000);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdView adView = new AdView(activity, "0000000000000000");
		activity.setContentView(adView);
		AdTestState.showWindow(activity);
		// message 2 has loaded the ad, hidden until message 1 brings it in
		WebView first = (WebView) adView.getChildAt(0);
		assertEquals("file://" + page, shadowOf(first).getLastLoadedUrl());
		assertEquals(View.GONE, first.getVisibility());
		idle(3000);
		assertEquals(View.VISIBLE, first.getVisibility());
		assertEquals(2, adView.getChildCount());
		// after its own time (10 s) the next comes in; the first is taken out and its show recorded
		idle(10000);
		assertNotSame(first, adView.getChildAt(0));
		assertEquals(View.VISIBLE, adView.getChildAt(0).getVisibility());
		assertEquals(Arrays.asList("T1,8,1,0,1"), rows("select tid, show_type, show_count, click_count, shwo_time > 0 from statdata"));
	}
}
