package com.fenlevel.yuwenlisten;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlevel.pub.DatabaseAdapter;
import com.fenlevel.pub.DbInterface;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.nd.diandong.AdView;

/**
 * Base of every screen: the database adapter, the application object, the background picture and
 * the ad area.
 */
public class ParentActivity extends Activity implements DbInterface {
	public DatabaseAdapter dbAdapter;
	public YuwenApplication myApp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApp = (YuwenApplication)getApplication();
		// Each screen opens its own adapter here; subclasses must call super.onCreate before using
		// dbAdapter.
		dbAdapter = new DatabaseAdapter(this);
	}

	public DatabaseAdapter getDbAdapter() {
		return dbAdapter;
	}

	/**
	 * 设置背景：配置项BG_PIC，'2'..'7'为bg2..bg7，其他为bg1（与设置界面的预览相同）
	 */
	public void setBg() {
		View layout = findViewById(R.id.LayoutMain);
		// Layouts without LayoutMain keep their own background.
		if (layout == null) {
			return;
		}
		String scode = PC_SYS_CONFIG.getConfValue(this, "BG_PIC", "1");
		// Only the first character counts, and empty counts as '1'; e.g. "3x" picks bg3.
		char c = scode.length() > 0 ? scode.charAt(0) : '1';
		if (c == '2') {
			layout.setBackgroundResource(R.drawable.bg2);
		} else if (c == '3') {
			layout.setBackgroundResource(R.drawable.bg3);
		} else if (c == '4') {
			layout.setBackgroundResource(R.drawable.bg4);
		} else if (c == '5') {
			layout.setBackgroundResource(R.drawable.bg5);
		} else if (c == '6') {
			layout.setBackgroundResource(R.drawable.bg6);
		} else if (c == '7') {
			layout.setBackgroundResource(R.drawable.bg7);
		} else {
			layout.setBackgroundResource(R.drawable.bg1);
		}
	}

	/**
	 * 广告显示：已永久去除广告（配置项IF_REMOVEAD为1）时隐藏广告区，否则在广告区显示广告
	 */
	public void setAdShow() {
		View adLayout = findViewById(R.id.AdLinearLayout);
		if (adLayout == null) {
			return;
		}
		// Any other value, a missing one included, shows the ad.
		if ("1".equalsIgnoreCase(PC_SYS_CONFIG.getConfValue(this, "IF_REMOVEAD"))) {
			adLayout.setVisibility(View.GONE);
		} else {
			((LinearLayout)adLayout).addView(new AdView(this, getString(R.string.ad_secret)));
		}
	}
}
