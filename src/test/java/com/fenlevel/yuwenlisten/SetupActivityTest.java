package com.fenlevel.yuwenlisten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.fenlevel.pub.CodeRadio;
import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.PC_SYS_CONFIG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {
	@Test
	public void savesTheChoicesOnceEachAndReturns7() {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		CheckBox screenOn = setup.findViewById(R.id.screenon);
		CodeRadio screen = setup.findViewById(R.id.screensel);
		CodeSpinner bg = setup.findViewById(R.id.bgpic);
		// Defaults on first open: screen-on checked, 系统决定, 象牙白.
		assertTrue(screenOn.isChecked());
		assertEquals("系统决定", screen.getName());
		assertEquals("象牙白", bg.getName());

		screenOn.performClick();
		((RadioButton) screen.getChildAt(2)).performClick();
		// Spinner index 4 is stored as BG_PIC "5" and shows bg5 (index + 1).
		bg.setSelection(4);
		// Idle so the spinner's listener applies the background before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.bg5,
				shadowOf(setup.findViewById(R.id.LayoutMain).getBackground()).getCreatedFromResId());
		setup.findViewById(R.id.ButtonOk).performClick();

		// OK returns result code 7 and finishes the screen.
		assertEquals(7, shadowOf(setup).getResultCode());
		assertTrue(setup.isFinishing());
		// An unchecked box is stored as "0"; the third radio is stored as "3".
		assertEquals("0", PC_SYS_CONFIG.getConfValue(setup, "SCREENON"));
		assertEquals("3", PC_SYS_CONFIG.getConfValue(setup, "SCREEN_SEL"));
		assertEquals("5", PC_SYS_CONFIG.getConfValue(setup, "BG_PIC"));
		// onCreate stored the defaults; OK updated those rows rather than adding others
		assertEquals("3", setup.dbAdapter.queryOneReturn(
				"select count(*) from PC_SYS_CONFIG where CODE in ('SCREENON','SCREEN_SEL','BG_PIC')"));

		// A new screen shows the stored choices, not the defaults.
		SetupActivity again = Robolectric.buildActivity(SetupActivity.class).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.screenon)).isChecked());
		assertEquals("横屏", ((CodeRadio) again.findViewById(R.id.screensel)).getName());
		assertEquals("淡粉", ((CodeSpinner) again.findViewById(R.id.bgpic)).getName());
	}

	@Test
	public void shortcutBroadcastOpensYuwenListen() {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		setup.findViewById(R.id.ButtonShortcut).performClick();

		// The shortcut is the first broadcast this screen sends.
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.getAction());
		assertEquals("小学语文听写", sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent target = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(YuwenListen.class.getName(), target.getComponent().getClassName());
	}
}
