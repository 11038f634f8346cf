package com.fenlevel.yuwenlisten;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.fenlevel.pub.PC_SYS_CONFIG;
import com.nd.diandong.AdView;
import com.nd.diandong.other.AdTestState;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdShowTest {

	@Test
	public void screensShowTheAdViewUntilAdsAreRemoved() throws Exception {
		// Clears the ad code's static state, so earlier tests do not change what the view loads.
		AdTestState.reset();
		ParentActivity activity = null;
		for (Class<? extends ParentActivity> screen : Arrays.asList(YuwenListen.class, DownloadActivity.class, DyzActivity.class)) {
			activity = Robolectric.buildActivity(screen).setup().get();
			AdView adView = (AdView) ((LinearLayout) activity.findViewById(R.id.AdLinearLayout)).getChildAt(0);
			WebView page = (WebView) adView.getChildAt(0);
			// On every screen, the AdView's first child is a WebView showing the bundled default
			// page.
			assertEquals("file:///android_asset/default_html/index.html", shadowOf(page).getLastLoadedUrl());
		}
		// Opening the asset shows that the loaded url points at a file that exists.
		activity.getAssets().open("default_html/index.html").close();
		PC_SYS_CONFIG.setConfValue(activity, "IF_REMOVEAD", "1");
		LinearLayout ads = (LinearLayout) Robolectric.buildActivity(DyzActivity.class).setup().get().findViewById(R.id.AdLinearLayout);
		assertEquals(View.GONE, ads.getVisibility());
		// With ads removed, the area is hidden and no AdView is added to it.
		assertEquals(0, ads.getChildCount());
	}
}
