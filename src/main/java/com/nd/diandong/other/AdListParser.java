package com.nd.diandong.other;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 把下载的广告列表（DownloadManager.parseTaskXml的结果）保存为广告和资源
 */
public class AdListParser {

	/**
	 * Each task map becomes one AdItem, and each map in its "res" list an AdSnapshot tied to it by
	 * tid; everything is saved in one call at the end.
	 */
	public void parseAdList(List tasks) {
		List taskItems = new ArrayList();
		List resItems = new ArrayList();
		for (Iterator it = tasks.iterator(); it.hasNext();) {
			Map task = (Map) it.next();
			AdItem item = new AdItem();
			String tid = (String) task.get("tid");
			item.setTid(tid);
			item.setAppLimit(toInt(task.get("applimit")));
			item.setSortOrder(toInt(task.get("pri")));
			item.setDisplayType(toInt(task.get("showtype")));
			item.setPsTime(toLong(task.get("pstime")));
			item.setPeTime(toLong(task.get("petime")));
			item.setStartTime(toLong(task.get("stime")));
			item.setEndTime(toLong(task.get("etime")));
			item.setPosition(toInt(task.get("count")));
			item.setShowTime(toLong(task.get("showtime")));
			item.setFeeType(toInt(task.get("feetype")));
			item.setTitle((String) task.get("title"));
			item.setUid((String) task.get("uid"));
			taskItems.add(item);

			// A task with no "res" list makes this throw, and then nothing from the batch is
			// saved.
			List resList = (List) task.get("res");
			for (Iterator r = resList.iterator(); r.hasNext();) {
				Map res = (Map) r.next();
				AdSnapshot snapshot = new AdSnapshot();
				snapshot.setTid(tid);
				snapshot.setPath((String) res.get("path"));
				snapshot.setUrl((String) res.get("clickurl"));
				snapshot.setKind(toInt(res.get("restype")));
				snapshot.setWidth(toInt(res.get("width")));
				snapshot.setHeight(toInt(res.get("height")));
				snapshot.setSize(toInt(res.get("size")));
				snapshot.setOrder(toInt(res.get("position")));
				snapshot.setDescription((String) res.get("adtext"));
				resItems.add(snapshot);
			}
		}
		AdDatabase.getInstance().saveTasksAndResources(taskItems, resItems);
	}

	/**
	 * 缺少或不是数字时为0
	 */
	private static int toInt(Object value) {
		// Values outside int range wrap in the cast.
		return (int) toLong(value);
	}

	private static long toLong(Object value) {
		try {
			// Null, non-string or non-numeric values give 0; spaces around the number are allowed.
			return Long.parseLong(((String) value).trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
