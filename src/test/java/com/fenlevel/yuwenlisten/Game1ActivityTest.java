package com.fenlevel.yuwenlisten;

import static com.fenlevel.yuwenlisten.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.PC_SYS_CONFIG;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Game1ActivityTest {
	/**
	 * These three arrays run in parallel, indexed by option 0 to 4.
	 */
	private static final int[] LAYOUTS = { R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5 };
	private static final int[] RESULTS = { R.id.result1, R.id.result2, R.id.result3, R.id.result4, R.id.result5 };
	private static final int[] VOICES = { R.id.voice1, R.id.voice2, R.id.voice3, R.id.voice4, R.id.voice5 };
	private Game1Activity a;

	@Before
	public void open() {
		Screens.launch();
		a = Robolectric.buildActivity(Game1Activity.class).setup().get();
		((CodeSpinner) a.findViewById(R.id.pointvalue)).setCode("10");
	}

	/** The option whose reading is the one of the phrase shown, whatever was drawn. */
	private int rightOption() {
		String voice = a.dbAdapter.queryOneReturn("select VOICE from YW_MULTONE_WORDS where WORDS='" + text(a, R.id.word) + "'");
		for (int i = 0; i < 5; i++) {
			// Only visible options count, and their text carries an "n. " prefix before the
			// reading.
			if (a.findViewById(LAYOUTS[i]).getVisibility() == View.VISIBLE && text(a, VOICES[i]).endsWith(". " + voice)) {
				return i;
			}
		}
		// Fails the test if no visible option holds the right reading.
		throw new AssertionError("no option for " + text(a, R.id.word));
	}

	@Test
	public void tenRightAnswersInARowEarnTwiceTheCost() {
		// Enough to start at a cost of 10. Points are charged only when a round is lost.
		PC_SYS_CONFIG.setConfValue(a, "LOCAL_POINTS", "10");
		for (int i = 1; i <= 10; i++) {
			a.findViewById(R.id.start).performClick();
			a.findViewById(LAYOUTS[rightOption()]).performClick();
			// The tenth answer is not checked here; the reward toast below stands for it.
			if (i < 10) {
				assertEquals("你已连续答对" + i + "道题", text(a, R.id.testresult));
			}
		}
		assertEquals("恭喜连续答对10道题，并获得20积分奖励", ShadowToast.getTextOfLatestToast());
		// 10 + 2 × 10 reward = 30. The ten won rounds cost nothing.
		assertEquals("30", Screens.conf(a, "LOCAL_POINTS"));
	}

	@Test
	public void aWrongAnswerOrTimeOutCostsThePointsAndTooFewPointsAreRefused() throws Exception {
		a.findViewById(R.id.start).performClick();
		// The default points are below the cost, so nothing is drawn.
		assertEquals("游戏每次花费10积分，您的积分不足", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(a, R.id.word));

		PC_SYS_CONFIG.setConfValue(a, "LOCAL_POINTS", "25");
		a.findViewById(R.id.start).performClick();
		int right = rightOption();
		// Picks any option other than the right one.
		a.findViewById(LAYOUTS[right == 0 ? 1 : 0]).performClick();
		assertEquals("选择错误，请重新开始", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.buttonthis, shadowOf(((ImageView) a.findViewById(RESULTS[right])).getDrawable()).getCreatedFromResId());
		// 25 − 10 for the lost round = 15.
		assertEquals("15", Screens.conf(a, "LOCAL_POINTS"));

		ShadowToast.reset();
		a.findViewById(R.id.start).performClick();// five seconds without an answer
		// waitFor allows up to 10 s, which covers the five-second answer limit.
		Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("选择错误，请重新开始", ShadowToast.getTextOfLatestToast());
		// The fifth dot shows the plain dot once time has run out.
		assertEquals(R.drawable.dot, shadowOf(((ImageView) a.findViewById(R.id.dot5)).getDrawable()).getCreatedFromResId());
		// 15 − 10 for the timed-out round = 5.
		assertEquals("5", Screens.conf(a, "LOCAL_POINTS"));
		assertEquals("您的当前积分:5  更多...", text(a, R.id.yourpoints));
	}

	@Test
	public void theAnsweredQuestionsTimerLeavesTheNextQuestionOpen() throws Exception {
		PC_SYS_CONFIG.setConfValue(a, "LOCAL_POINTS", "10");
		a.findViewById(R.id.start).performClick();
		a.findViewById(LAYOUTS[rightOption()]).performClick();
		// The second start comes about 0.6 s after the first and the check about 4.6 s after that.
		// That is more than five seconds after the first question but less after the second, so
		// only a leftover timer from the first could end the round.
		Thread.sleep(600);
		a.findViewById(R.id.start).performClick();// 下一个
		Thread.sleep(4600);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.dothint, shadowOf(((ImageView) a.findViewById(R.id.dot5)).getDrawable()).getCreatedFromResId());
		assertEquals("你已连续答对1道题", text(a, R.id.testresult));
		assertEquals("10", Screens.conf(a, "LOCAL_POINTS"));
	}

	@Test
	public void theDrawStartsAtTheFirstWord() {
		// Only SEQ 1 is left, so the draw can only land on it.
		a.dbAdapter.delete("YW_MULTONE_WORDS", "SEQ>1");
		((CodeSpinner) a.findViewById(R.id.pointvalue)).setCode("0");// free
		a.findViewById(R.id.start).performClick();
		assertEquals("长短", text(a, R.id.word));
		a.findViewById(R.id.layout1).performClick();
		assertEquals("你已连续答对1道题", text(a, R.id.testresult));
	}
}
