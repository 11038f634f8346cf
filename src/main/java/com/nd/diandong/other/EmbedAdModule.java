package com.nd.diandong.other;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 嵌入式广告模块：从本地数据库取出要展示的广告
 */
public class EmbedAdModule {

	private static final String TAG = "EmbedAdModule";
	private static EmbedAdModule INSTANCE = new EmbedAdModule();

	/**
	 * 轮播位置，每取一次广告后移一位
	 */
	private int nextIndex = 0;

	public static EmbedAdModule getInstance() {
		return INSTANCE;
	}

	/**
	 * 取一条该展示类型的广告（按优先级排序后依次轮换）；没有可用广告时返回空map
	 */
	public HashMap<String, Object> getAdInfo(int showType) {
		HashMap<String, Object> adInfo = new HashMap<String, Object>();
		AdDatabase adDB = AdDatabase.getInstance();
		List tasks = adDB.getTasksByShowType(showType);
		// Orders the tasks by AdItem's own comparison before the rotation.
		Collections.sort(tasks);
		for (int i = 0; i < tasks.size(); i++) {
			// Tries tasks starting at nextIndex and skips those with no resource path. With 3
			// tasks and nextIndex 2 the order is 2, 0, 1.
			int index = (nextIndex + i) % tasks.size();
			AdItem task = (AdItem) tasks.get(index);
			AdSnapshot res = adDB.getResource(task.getTid());
			if (res != null && res.getPath() != null) {
				// nextIndex may equal the list size; the modulo wraps it on the next call.
				nextIndex = index + 1;
				adInfo.put("resPath", res.getPath());
				adInfo.put("time", Long.valueOf(task.getShowTime()));
				adInfo.put("width", Integer.valueOf(res.getWidth()));
				adInfo.put("height", Integer.valueOf(res.getHeight()));
				adInfo.put("showtype", Integer.valueOf(task.getDisplayType()));
				adInfo.put("tid", task.getTid());
				break;
			}
		}
		return adInfo;
	}

	/**
	 * 删除服务器要求删除的广告
	 */
	public void removeAds(String[] tids) {
		// Joins with commas: {"a","b"} gives "a,b", and an empty array gives "".
		StringBuilder sbuf = new StringBuilder();
		for (int i = 0; i < tids.length; i++) {
			if (i > 0) {
				sbuf.append(",");
			}
			sbuf.append(tids[i]);
		}
		Logger.debug(TAG, "removeAds:" + sbuf);
		AdDatabase.getInstance().deleteTasksByTid(sbuf.toString());
	}
}
