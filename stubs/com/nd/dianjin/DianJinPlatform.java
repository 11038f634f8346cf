// Stand-in for the DianJin offer-wall library, not part of this build.
// An offer wall is a paid service: showOfferWall earns no points and only says, in a Toast, that
// the offer wall is not available.
package com.nd.dianjin;

import android.content.Context;
import android.widget.Toast;

public class DianJinPlatform {
	public enum Oriention {
		PORTRAIT, LANDSCAPE
	}

	public static void showOfferWall(Context context, Oriention oriention) {
		Toast.makeText(context, "积分墙暂不可用", Toast.LENGTH_SHORT).show();
	}
}
