package com.fenlevel.yuwenlisten;

import static com.fenlevel.yuwenlisten.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.CheckBox;

import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Game2ActivityTest {
	private Game2Activity a;

	@After
	public void forgetOnlineRecord() {
		// The config param set in one test would otherwise still be set in the next.
		MobclickAgent.reset();
	}

	private void open(String cost) {
		a = Robolectric.buildActivity(Game2Activity.class).setup().get();
		((CodeSpinner) a.findViewById(R.id.pointvalue)).setCode(cost);
	}

	private static String dialog() {
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private int background() {
		// Assumes the layout's background is a ColorDrawable; the cast fails otherwise.
		return ((ColorDrawable) a.findViewById(R.id.Layout1).getBackground()).getColor();
	}

	/** Start, wait for the colour to change, then finish. */
	private void play() throws Exception {
		// The colour before start is kept so waitFor can spot the change.
		int white = background();
		a.findViewById(R.id.start).performClick();
		Screens.waitFor(() -> background() != white);
		a.findViewById(R.id.finish).performClick();
	}

	@Test
	public void aFastReactionBeatsTheOwnRecordAndEarnsPoints() throws Exception {
		open("10");
		PC_SYS_CONFIG.setConfValue(a, "LOCAL_POINTS", "10");
		((CodeSpinner) a.findViewById(R.id.tobgcolor)).setCode("3");
		int white = background();
		a.findViewById(R.id.start).performClick();
		Screens.waitFor(() -> background() != white);
		// tobgcolor code "3" gives darkred.
		assertEquals(a.getResources().getColor(R.color.darkred), background());
		a.findViewById(R.id.finish).performClick();

		assertTrue(dialog(), dialog().endsWith("秒！恭喜您刷新了自己的记录并获得20积分奖励"));
		// Records are stored in milliseconds, so under 500 means under 0.5 s.
		assertTrue(Integer.parseInt(Screens.conf(a, "MY_TOPGAME2")) < 500);
		assertEquals("30", Screens.conf(a, "LOCAL_POINTS"));
		// After finish the background goes back to its starting colour.
		assertEquals(white, background());
	}

	@Test
	public void theOnlineRecordIsShownAndBeaten() throws Exception {
		// The online record is in milliseconds: "100" is shown as 0.1 s.
		MobclickAgent.setConfigParam("topgame2", "100");
		open("10");
		assertEquals("网上记录:0.1秒", text(a, R.id.webrecordinfo));
		PC_SYS_CONFIG.setConfValue(a, "LOCAL_POINTS", "10");
		((CheckBox) a.findViewById(R.id.ifweb)).setChecked(true);
		play();
		assertTrue(dialog(), dialog().endsWith("秒！恭喜您刷新了网上记录并获得100积分奖励"));
		assertTrue(Integer.parseInt(Screens.conf(a, "MY_WEBTOPGAME2")) < 100);
		// 10 + 100 reward = 110.
		assertEquals("110", Screens.conf(a, "LOCAL_POINTS"));
		// Beating the online record leaves MY_TOPGAME2 at 500.
		assertEquals("500", Screens.conf(a, "MY_TOPGAME2"));
	}

	@Test
	public void finishBeforeTheColourOrStartIsCaughtAndTooFewPointsAreRefused() throws Exception {
		open("10");
		a.findViewById(R.id.start).performClick();
		assertEquals("游戏每次花费10积分，您的积分不足", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.finish).performClick();
		// Finish before any start gets this dialog, not a time.
		assertEquals("请按“开始”键启动测试", dialog());

		((CodeSpinner) a.findViewById(R.id.pointvalue)).setCode("0");// free, no reward
		a.findViewById(R.id.start).performClick();
		// ifStart is set once the round has begun; pressing finish before the colour changes
		// counts as cheating.
		Screens.waitFor(() -> a.ifStart);
		a.findViewById(R.id.finish).performClick();
		assertEquals("骗子！提早按“结束”键了！", dialog());

		// Runs anything the early finish posted before the next start.
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.start).performClick();// the early round's delay still runs
		Thread.sleep(5100);// both delays are over
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertFalse(a.mHandler.hasMessages(-3));// the signal of this round alone
		a.findViewById(R.id.finish).performClick();
		assertTrue(dialog(), dialog().endsWith("秒！恭喜您刷新了自己的记录"));
		// With cost 0 nothing is charged and no reward is given, so the points stay at "0".
		assertEquals("0", Screens.conf(a, "LOCAL_POINTS"));
	}
}
