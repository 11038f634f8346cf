package com.fenlevel.yuwenlisten;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevel.yuwenlisten.pojo.YuwenInt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAppActivityTest {
	@Test
	public void recommendedAppsFallBackToMyAppActivity() {
		TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
		// With no recommended apps, this falls back to MyAppActivity.
		YuwenInt.showAppDownload(host);

		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(MyAppActivity.class.getName(), started.getComponent().getClassName());
		MyAppActivity myApp = Robolectric.buildActivity(MyAppActivity.class, started).setup().get();
		ViewGroup main = myApp.findViewById(R.id.LayoutMain);
		// The first child is the placeholder shown when the list is empty.
		assertEquals("暂无推荐应用", ((TextView) main.getChildAt(0)).getText().toString());
	}
}
