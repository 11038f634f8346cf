package com.fenlevel.yuwenlisten;

import android.os.Bundle;

/**
 * 推荐应用：shown by YuwenInt.showAppDownload when the offers screen is not available.
 */
public class MyAppActivity extends ParentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmyapp);
		// setBg finds LayoutMain in this layout, so it follows setContentView.
		setBg();
	}
}
