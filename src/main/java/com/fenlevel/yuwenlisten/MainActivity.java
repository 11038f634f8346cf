package com.fenlevel.yuwenlisten;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.pub.Android;
import com.fenlevel.pub.AppUpdate;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.yuwenlisten.pojo.YuwenInt;

/**
 * 启动界面：打开各功能界面，首次运行时装载多音字、近义词、反义词数据，有新版本时显示更新提示
 */
public class MainActivity extends ParentActivity implements View.OnClickListener {
	private AppUpdate appUpdate;

	/**
	 * Only what -3, the failed-download notice, is acted on; other messages are ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == -3) {
				Toast.makeText(MainActivity.this, "下载新版本失败", Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// setBg and setAdShow look up views in the layout, so they must follow setContentView.
		setBg();
		setAdShow();
		YuwenInt.mainInit(this);

		UpdateData data = new UpdateData(this, mHandler);
		data.initDyz();
		data.initSyn();
		data.initAsyn();

		int[] buttons = { R.id.listen, R.id.dyzword, R.id.synword, R.id.dict, R.id.games, R.id.points,
				R.id.setup, R.id.help, R.id.about, R.id.myapp, R.id.layoutappupdate };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}

		appUpdate = new AppUpdate(this, mHandler);
		// The banner shows only when an update exists and its version code differs from the stored
		// CURR_APP_VERCODE.
		if (appUpdate.checkAppUpdate() == 1
				&& !String.valueOf(appUpdate.newvercode).equals(PC_SYS_CONFIG.getConfValue(this, "CURR_APP_VERCODE"))) {
			((TextView) findViewById(R.id.tv_appupdate)).setText("发现新版本，点击更新。" + appUpdate.updateinfo);
			findViewById(R.id.layoutappupdate).setVisibility(View.VISIBLE);
		}
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.listen) {
			startActivity(new Intent(this, YuwenListen.class));
		} else if (id == R.id.dyzword) {
			startActivity(new Intent(this, DyzActivity.class));
		} else if (id == R.id.synword) {
			startActivity(new Intent(this, SynSearchActivity.class));
		} else if (id == R.id.dict) {
			startActivity(new Intent(this, DictActivity.class));
		} else if (id == R.id.games) {
			startActivity(new Intent(this, Game2Activity.class));
		} else if (id == R.id.points) {
			startActivity(new Intent(this, AboutAdActivity.class));
		} else if (id == R.id.setup) {
			// Started for a result so that a background changed in setup is applied on return.
			startActivityForResult(new Intent(this, SetupActivity.class), 0);
		} else if (id == R.id.help) {
			UserAboutActivity.callUserAbout(this, "help.txt", "帮助");
		} else if (id == R.id.about) {
			UserAboutActivity.callUserAbout(this, "about.txt", "关于");
		} else if (id == R.id.myapp) {
			YuwenInt.showAppDownload(this);
		} else if (id == R.id.layoutappupdate) {
			Android.QMsgDlg(this, "版本更新", "新版本：" + appUpdate.updateinfo + "\n是否现在更新？",
					appUpdate.appUpdateSure, appUpdate.appUpdateCancel);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 7 is the result code for a changed background; other results leave the background as it
		// is.
		if (resultCode == 7) {// 背景已修改
			setBg();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		YuwenInt.finish(this);
		super.onDestroy();
	}
}
