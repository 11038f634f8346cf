package com.fenlevel.yuwenlisten;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
	@Test
	public void showsItsLayout() {
		TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
		// The first child of LayoutMain is the text view checked below.
		ViewGroup main = test.findViewById(R.id.LayoutMain);
		assertEquals("测试", ((TextView) main.getChildAt(0)).getText().toString());
	}
}
