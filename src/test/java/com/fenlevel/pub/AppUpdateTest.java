package com.fenlevel.pub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.fenlevel.yuwenlisten.MainActivity;
import com.fenlevel.yuwenlisten.R;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
	@After
	public void forgetParams() {
		// Config params are static, so they are reset after each test to keep one test's version
		// out of the next.
		MobclickAgent.reset();
	}

	@Test
	public void newerVersionIsOfferedAndItsDeclineStored() {
		// Version "2" is offered as the newer version, and its verinfo text is shown in the
		// banner.
		MobclickAgent.setConfigParam("version", "2");
		MobclickAgent.setConfigParam("verinfo", "增加生字表");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("发现新版本，点击更新。增加生字表",
				((TextView) main.findViewById(R.id.tv_appupdate)).getText().toString());

		main.findViewById(R.id.layoutappupdate).performClick();
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", shadowOf(prompt).getTitle().toString());
		assertEquals("新版本：增加生字表\n是否现在更新？", shadowOf(prompt).getMessage().toString());
		assertEquals("取消", prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs work posted by the cancel click before the stored value and the toast are checked.
		shadowOf(Looper.getMainLooper()).idle();

		// Declining stores the offered version code, so this version is not offered again.
		assertEquals("2", PC_SYS_CONFIG.getConfValue(main, "CURR_APP_VERCODE"));
		assertEquals("本版本不再提示更新，如果要更新版本，请使用‘菜单-检查更新’功能", ShadowToast.getTextOfLatestToast());
	}
}
