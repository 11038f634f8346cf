/*
 * Manages the ad SDK's SQLite tables through one shared instance. Operations open a new
 * DataBaseHelper on the context taken from AdSettings, do one load, save, update or delete, and
 * close the helper before returning. checkData is meant to run first: it creates the register,
 * statdata, taskadv, xmlpath, resourceadv, sdkconfig and appinfo tables when they are absent. Its
 * result, together with initRegister, sets the ready flag in AdSettings. Most methods check
 * AdSettings.isDebugMode and skip the database in that mode, returning an empty list, null or
 * zero, or doing nothing.
 */
package com.nd.diandong.other;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 数据库管理类
 * 
 */
public class AdDatabase {
    /**
     * The context is read once, when the instance is built. The singleton below is created eagerly
     * when the class loads, so AdSettings must already hold a context by then.
     */
    private Context context = AdSettings.getInstance().getContext();
    private static final String TAG = "DBModuleInstance";

    /**
     * 单例实例
     */
    private static AdDatabase instance = new AdDatabase();

    public static AdDatabase getInstance() {
        return instance;
    }

    /**
     * Returns false when the register table had to be created, since no registration can exist
     * yet, and also when any exception occurs. Otherwise it returns true. Only the register table
     * affects the result; the other tables are created silently, each through its own helper that
     * is closed before the next check.
     */
    public boolean checkData() {
        try {
            // 获取参数信息
            AdSettings adParam = AdSettings.getInstance();

            DataBaseHelper db = new DataBaseHelper(context);
            boolean ready = true;
            // A missing register table clears the ready flag in AdSettings as well as in the
            // returned value, so callers see a consistent unregistered state.
            if (!db.tableExists("register")) {
                adParam.setReady(false);
                ready = false;
                db.createTable("register");
            }
            db.close();

            db = new DataBaseHelper(context);
            if (!db.tableExists("statdata")) {
                db.createTable("statdata");
            }
            db.close();

            db = new DataBaseHelper(context);
            if (!db.tableExists("taskadv")) {
                db.createTable("taskadv");
            }
            db.close();

            db = new DataBaseHelper(context);
            if (!db.tableExists("xmlpath")) {
                db.createTable("xmlpath");
            }
            db.close();

            // 检查资源表
            db = new DataBaseHelper(context);
            if (!db.tableExists("resourceadv")) {
                db.createTable("resourceadv");
            }
            db.close();

            db = new DataBaseHelper(context);
            if (!db.tableExists("sdkconfig")) {
                db.createTable("sdkconfig");
            }
            db.close();

            db = new DataBaseHelper(context);
            if (!db.tableExists("appinfo")) {
                db.createTable("appinfo");
            }
            db.close();

            return ready;
        } catch (Exception ex) {
            Logger.error(TAG, "checkData", ex);
            return false;
        }
    }

    /**
     * 从数据库中获取数据，看是否已经注册
     */
    public void initRegister() {
        AdSettings adParam = AdSettings.getInstance();
        DataBaseHelper db = new DataBaseHelper(context);
        AdDetail register = db.loadRegister();
        // A loaded row only counts as registered when its adId is positive, so a row with adId 0
        // is treated the same as no row and leaves ready false.
        if (register != null && register.getAdId() > 0) {
            adParam.setDetail(register);
            adParam.setReady(true);
        } else {
            adParam.setReady(false);
        }
        db.close();
    }

    /**
     * 保存注册信息到数据库
     */
    public boolean saveRegister(AdDetail register) {
        DataBaseHelper db = new DataBaseHelper(context);
        boolean flgSuccess = db.saveRegister(register);
        db.close();
        return flgSuccess;
    }

    /**
     * 清空注册信息表
     */
    public void clearRegister() {
        // In debug mode the stored registration is kept rather than wiped.
        if (AdSettings.getInstance().isDebugMode()) {
            return;
        }

        DataBaseHelper db = new DataBaseHelper(context);
        // Passes no selection and no arguments, so the delete is aimed at the whole register table
        // rather than at a single row.
        db.deleteRecords("register", null, null);
        db.close();
    }

    /**
     * 查出不同展示类型的广告列表
     */
    public List getTasksByShowType(int showType) {
        AdSettings adParam = AdSettings.getInstance();
        List list = new ArrayList();
        if (adParam.isDebugMode()) {
            return list;
        }
        DataBaseHelper db = new DataBaseHelper(context);
        // The column filter and its value are passed separately to loadTaskAdvs. For example,
        // showType 2 becomes the string "2".
        list = db.loadTaskAdvs("shwo_type=", String.valueOf(showType));
        db.close();
        return list;
    }

    /**
     * 通过id查找广告
     */
    public AdItem getTask(String id) {
        DataBaseHelper db = new DataBaseHelper(context);
        // Returns the first matching task, or null when none matches. Unlike getResource, this
        // lookup runs in debug mode too.
        List list = db.loadTaskAdvs("tid=", id);
        db.close();
        if (list.size() > 0) {
            return (AdItem) list.get(0);
        }
        return null;
    }

    /**
     * 查找广告资源
     */
    public AdSnapshot getResource(String id) {
        AdSettings adParam = AdSettings.getInstance();
        if (adParam.isDebugMode()) {
            return null;
        }
        DataBaseHelper db = new DataBaseHelper(context);
        List list = db.loadResourceAdvs("tid=", id);
        db.close();
        if (list.size() > 0) {
            return (AdSnapshot) list.get(0);
        }
        return null;
    }

    /**
     * 统计广告数据
     */
    public int countTasks() {
        AdSettings adParam = AdSettings.getInstance();
        if (adParam.isDebugMode()) {
            return 0;
        }
        try {
            DataBaseHelper db = new DataBaseHelper(context);
            // A null filter loads every task row, and the count is simply the list size. Any
            // exception is logged and yields 0, the same value debug mode returns.
            List list = db.loadTaskAdvs(null, null);
            db.close();
            return list.size();
        } catch (Exception e) {
            Logger.error(TAG, "EXCEPTION:", e);
        }
        return 0;
    }

    /**
     * @category 更新广告数量
     */
    public void updateTaskCounts(AdItem task) {
        AdSettings adParam = AdSettings.getInstance();
        if (adParam.isDebugMode()) {
            return;
        }
        DataBaseHelper db = new DataBaseHelper(context);
        // Only the show and click counters are written, and the row is matched by the task's tid.
        ContentValues values = new ContentValues();
        values.put("showCount", task.getShowCount());
        values.put("clickCount", task.getClickCount());
        db.updateTaskAdv(values, task.getTid());
        db.close();
    }

    /**
     * 保存下载的广告列表xml的路径
     */
    public void saveXmlPath(String xmlPath) {
        AdSettings adParam = AdSettings.getInstance();
        if (adParam.isDebugMode()) {
            return;
        }
        DataBaseHelper db = new DataBaseHelper(context);
        db.saveXmlPath(xmlPath);
        db.close();
    }

    /**
     * 返回总的展示点击数
     */
    public List getStatDataList() {
        AdSettings adParam = AdSettings.getInstance();
        List list = new ArrayList();
        if (adParam.isDebugMode()) {
            return list;
        }
        DataBaseHelper db = new DataBaseHelper(context);
        list = db.loadStatDatas();
        db.close();
        return list;
    }

    /**
     * 清空展示点击数
     */
    public void clearStatData() {
        AdSettings adParam = AdSettings.getInstance();
        if (adParam.isDebugMode()) {
            return;
        }
        DataBaseHelper db = new DataBaseHelper(context);
        // Raw SQL that removes every statistics row, typically after getStatDataList has been
        // read.
        db.execSql("delete from statData");
        db.close();
    }

    /**
     * 删除数据库中相关广告的信息
     */
    public void deleteAppInfos(List appInfos) {
        AdSettings adParam = AdSettings.getInstance();
        if (adParam.isDebugMode()) {
            return;
        }
        DataBaseHelper db = new DataBaseHelper(context);
        // Issues one delete per record, matched on the record's row id. The list must be non-null.
        Iterator iter = appInfos.iterator();
        while (iter.hasNext()) {
            DbRecord appInfo = (DbRecord) iter.next();
            db.deleteRecords("appinfo", "id=?", new String[] { Integer.toString(appInfo.getRowId()) });
        }
        db.close();
    }

    /**
     * 下载任务的任务列表
     * 
     * @return DownloadItems 请求列表
     */
    public List getDownloadItems() {
        List list = new ArrayList();
        AdSettings adParam = AdSettings.getInstance();
        DataBaseHelper db = new DataBaseHelper(context);
        if (adParam.isDebugMode()) {
            return list;
        }
        // Each returned row is consumed by DownloadManager.run as an AdTag. Its label holds the
        // XML file path and its priority holds the row id used to delete it later.
        list = db.loadXmlPaths();
        db.close();
        return list;
    }

    /**
     * 删除下载记录
     */
    public void deleteXmlPath(String selection, String[] selectionArgs) {
        AdSettings adParam = AdSettings.getInstance();
        if (adParam.isDebugMode()) {
            return;
        }
        DataBaseHelper db = new DataBaseHelper(context);
        db.deleteRecords("xmlpath", selection, selectionArgs);
        db.close();
    }

    /**
     * 保存task和resource
     */
    public void saveTasksAndResources(List taskItems, List resItems) {
        AdSettings adParam = AdSettings.getInstance();
        if (adParam.isDebugMode()) {
            return;
        }
        // Tasks and resources are written through the same helper, tasks first. Either list may be
        // null and is then skipped.
        DataBaseHelper db = new DataBaseHelper(context);
        if (taskItems != null) {
            Iterator task = taskItems.iterator();
            while (task.hasNext()) {
                AdItem adItem = (AdItem) task.next();
                db.saveTaskAdv(adItem);
            }
        }
        if (resItems != null) {
            Iterator res = resItems.iterator();
            while (res.hasNext()) {
                AdSnapshot adRes = (AdSnapshot) res.next();
                db.saveResourceAdv(adRes);
            }
        }
        db.close();
    }

    /**
     * 根据tid批量删除广告
     * 
     * @param sbuf
     *            tid组成的字符串，以,分割
     */
    public void deleteTasksByTid(String sbuf) {
        AdSettings adParam = AdSettings.getInstance();
        if (adParam.isDebugMode()) {
            return;
        }
        // For example, "'12', 34" yields the array {"12","34"}. A null or blank input yields an
        // empty array and the method returns before touching the database.
        String[] tids = splitTids(sbuf);
        if (tids.length == 0) {
            return;
        }
        // Builds one placeholder per tid, so three tids give "tid in (?,?,?)". The values are
        // bound through the tids array rather than concatenated into the SQL.
        StringBuilder where = new StringBuilder();
        where.append("tid in (");
        for (int i = 0; i < tids.length; i++) {
            if (i > 0) {
                where.append(",");
            }
            where.append("?");
        }
        where.append(")");
        DataBaseHelper db = new DataBaseHelper(context);
        db.deleteRecords("taskadv", where.toString(), tids);
        // The same clause removes the matching resource rows, so no resource is left without its
        // task.
        db.deleteRecords("resourceadv", where.toString(), tids);
        db.close();
    }

    /**
     * 将以,分割的tid字符串拆分为tid数组
     */
    private static String[] splitTids(String sbuf) {
        // Splits on commas, trims each part and strips one pair of surrounding single quotes, then
        // drops empty results. For example, " '12', 34 ,,'' " gives {"12","34"}: the "''" part
        // becomes "" and is discarded. A lone "'" is only one character long, so it is kept as it
        // is.
        List list = new ArrayList();
        if (sbuf != null) {
            String[] parts = sbuf.split(",");
            for (int i = 0; i < parts.length; i++) {
                String tid = parts[i].trim();
                if (tid.length() > 1 && tid.startsWith("'") && tid.endsWith("'")) {
                    tid = tid.substring(1, tid.length() - 1);
                }
                if (tid.length() > 0) {
                    list.add(tid);
                }
            }
        }
        return (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * 保存统计数据
     */
    public void saveStatData(AdOperation operation) {
        DataBaseHelper db = new DataBaseHelper(context);
        db.saveStatData(operation);
        db.close();
    }

    /**
     * 保存SdkConfig
     */
    public void saveSdkConfig(AdLayout layout) {
        if (!AdSettings.getInstance().isDebugMode()) {
            DataBaseHelper db = new DataBaseHelper(context);
            db.saveSdkConfig(layout);
            db.close();
        }
    }

    /**
     * 批量保存SdkConfig
     */
    public void saveSdkConfigs(List layouts) {
        if (AdSettings.getInstance().isDebugMode()) {
            return;
        }
        DataBaseHelper db = new DataBaseHelper(context);
        // The list must be non-null, and every layout is saved through a single helper.
        for (int i = 0; i < layouts.size(); i++) {
            AdLayout layout = (AdLayout) layouts.get(i);
            db.saveSdkConfig(layout);
        }
        db.close();
    }

    /**
     * 读取SdkConfig
     */
    public AdLayout getSdkConfig() {
        AdLayout layout = null;
        if (!AdSettings.getInstance().isDebugMode()) {
            DataBaseHelper db = new DataBaseHelper(context);
            // Checks that the table exists first, so the call works even before checkData has
            // created it. The result is null in debug mode, when the table is missing, or when
            // nothing is stored.
            if (db.tableExists("sdkconfig")) {
                layout = db.loadSdkConfig();
            }
            db.close();
        }
        return layout;
    }

    /**
     * 配置信息是否存在
     */
    public boolean hasSdkConfig() {
        return getSdkConfig() != null;
    }

    /**
     * Not gated by debug mode. It loads every appinfo row just to test whether the list is empty.
     */
    public boolean hasAppInfo() {
        DataBaseHelper db = new DataBaseHelper(context);
        boolean exist = !db.loadAppInfos().isEmpty();
        db.close();
        return exist;
    }

    public void saveAppInfo(DbRecord appInfo) {
        if (!AdSettings.getInstance().isDebugMode()) {
            DataBaseHelper db = new DataBaseHelper(context);
            db.saveAppInfo(appInfo);
            db.close();
        }
    }

    public List getAllAppInfos() {
        List list = new ArrayList();
        if (!AdSettings.getInstance().isDebugMode()) {
            DataBaseHelper db = new DataBaseHelper(context);
            list = db.loadAppInfos();
            db.close();
        }
        return list;
    }

    /**
     * A generic update that hands the table name, values and where clause straight to the helper.
     */
    public void updateRecord(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        if (!AdSettings.getInstance().isDebugMode()) {
            DataBaseHelper db = new DataBaseHelper(context);
            db.updateRecords(tableName, values, whereClause, whereArgs);
            db.close();
        }
    }

    public void updateAppInfo(DbRecord appInfo) {
        if (!AdSettings.getInstance().isDebugMode()) {
            DataBaseHelper db = new DataBaseHelper(context);
            // The record supplies its own column values, where clause and arguments for the
            // update.
            db.updateRecords("appinfo", appInfo.getValues(), appInfo.getWhereClause(), appInfo.getWhereArgs());
            db.close();
        }
    }
}
