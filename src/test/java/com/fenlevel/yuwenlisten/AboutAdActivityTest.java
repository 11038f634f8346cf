package com.fenlevel.yuwenlisten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenlevel.pub.PC_SYS_CONFIG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutAdActivityTest {
	private AboutAdActivity open(String points) {
		TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
		// Points are written through a host activity before the about screen is built, so the
		// about screen reads them during setup.
		PC_SYS_CONFIG.setConfValue(host, "LOCAL_POINTS", points);
		AboutAdActivity about = Robolectric.buildActivity(AboutAdActivity.class).setup().get();
		// Runs work posted during setup, such as the toast for having enough points.
		shadowOf(Looper.getMainLooper()).idle();
		return about;
	}

	@Test
	public void withoutEnoughPointsNothingIsRemoved() {
		// 199 is one short. In the next test, 250 leaves 50 after removal, so removal costs 200
		// points.
		AboutAdActivity about = open("199");
		assertEquals("当前积分：199", ((TextView) about.findViewById(R.id.mypoint)).getText().toString());

		about.findViewById(R.id.ButtonRemoveAd).performClick();

		assertEquals("您积分不足，无法去除广告", ShadowToast.getTextOfLatestToast());
		assertNotEquals("1", PC_SYS_CONFIG.getConfValue(about, "IF_REMOVEAD"));
		// A refused removal must not take any points.
		assertEquals("199", PC_SYS_CONFIG.getConfValue(about, "LOCAL_POINTS"));
	}

	@Test
	public void enoughPointsRemoveTheAdsForGood() {
		AboutAdActivity about = open("250");
		assertEquals("您已达到积分，可以永久去除广告", ShadowToast.getTextOfLatestToast());

		about.findViewById(R.id.ButtonRemoveAd).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("1", PC_SYS_CONFIG.getConfValue(about, "IF_REMOVEAD"));
		assertEquals("当前积分：50", ((TextView) about.findViewById(R.id.mypoint)).getText().toString());
		assertEquals(View.GONE, about.findViewById(R.id.ButtonRemoveAd).getVisibility());
		// A newly built main screen reads IF_REMOVEAD and hides its ad area.
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.GONE, next.findViewById(R.id.AdLinearLayout).getVisibility());
	}
}
