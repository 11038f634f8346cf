package com.fenlevel.yuwenlisten;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserAboutActivityTest {
	@Test
	public void showsEachSectionOfTheGbkText() {
		TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
		// callUserAbout only starts the screen; the test builds it from the intent it started.
		UserAboutActivity.callUserAbout(host, "help.txt", "帮助");
		UserAboutActivity about = Robolectric.buildActivity(UserAboutActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();

		assertEquals("帮助", about.getTitle().toString());
		assertEquals("听写", ((TextView) about.findViewById(R.id.title1)).getText().toString());
		assertEquals("在“听写设置”中选择课本、范围、速度和次数，按播放键开始听写。\n"
				+ "听写完成后按“检查”，逐个标记对错，可以只复习写错的词语。\n",
				((TextView) about.findViewById(R.id.text1)).getText().toString());
		assertEquals("近反义词", ((TextView) about.findViewById(R.id.title4)).getText().toString());
		// layout4 shows the fourth section; layout5, with no section to show, stays gone.
		assertEquals(View.VISIBLE, about.findViewById(R.id.layout4).getVisibility());
		assertEquals(View.GONE, about.findViewById(R.id.layout5).getVisibility());
	}
}
