/*
 * Processes ad-list XML files that were downloaded earlier. For each pending path in the xmlpath
 * table, run parses the file into task maps, passes them to AdListParser, then deletes the file
 * and its table row. parseTaskXml reads the XML with a pull parser. Every path element inside it
 * calls downloadZip, which fetches a resource archive into the resource directory, hands it to
 * FileCopier and returns the folder path stored in the resource map. Delete lists found in the XML
 * are forwarded to EmbedAdModule during parsing.
 */
package com.nd.diandong.other;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 下载管理类
 * 
 */
public class DownloadManager implements Runnable {

    private static final String TAG = "DownloadManager";

    @Override
    public void run() {
        // One try block wraps the whole loop, so the first failure stops the remaining items
        // without the Throwable escaping the thread. Items that were not reached keep their rows
        // for a later run.
        try {
            AdDatabase db = AdDatabase.getInstance();
            List items = db.getDownloadItems();
            for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                AdTag item = (AdTag) iterator.next();
                File file = new File(item.getLabel());
                // A row whose file is missing is left in the table untouched.
                if (FileUtils.fileExists(file)) {
                    List tasks = parseTaskXml(file);
                    if (tasks != null && tasks.size() > 0) {
                        AdListParser parser = new AdListParser();
                        parser.parseAdList(tasks);
                    }
                    // The file and its row are removed even when parsing produced no tasks, so the
                    // same file is not parsed again.
                    FileUtils.deleteFile(item.getLabel());
                    String[] whereArgs = { Integer.toString(item.getPriority()) };
                    db.deleteXmlPath("id=?", whereArgs);
                }
            }
        } catch (Throwable e1) {
            Logger.error(TAG, "Exception:", e1);
        }
    }

    /**
     * @category 解析下载的xml文件
     */
    public List parseTaskXml(File file) {
        // Returns a list of task maps. Each map holds text fields keyed by tag name plus a "res"
        // list of resource maps. A task is kept only if at least one of its resources has a path.
        // If an exception occurs, the tasks collected so far are still returned.
        InputStream is = null;
        List taskList = new ArrayList();
        try {
            is = new FileInputStream(file);
            XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlPullParser.setInput(is, "UTF-8");
            int event = xmlPullParser.getEventType();
            Map task = null;
            Map resource = null;
            List resArray = new ArrayList();
            while (event != XmlPullParser.END_DOCUMENT) {

                // getName is used only for start and end tags; other events fall through the
                // switch.
                String nodeName = xmlPullParser.getName();

                switch (event) {

                case XmlPullParser.START_TAG:
                    if ("task".equals(nodeName)) {
                        // Field tags must appear inside a task element, because they are put into
                        // this map.
                        task = new ConcurrentHashMap();
                    } else if ("tid".equals(nodeName)) {
                        task.put(nodeName, xmlPullParser.nextText());
                    } else if ("appid".equals(nodeName)) {
                        task.put(nodeName, xmlPullParser.nextText());
                    } else if ("applimit".equals(nodeName)) {
                        task.put(nodeName, xmlPullParser.nextText());
                    } else if ("pri".equals(nodeName)) {
                        task.put(nodeName, xmlPullParser.nextText());
                    } else if ("showtype".equals(nodeName)) {
                        task.put(nodeName, xmlPullParser.nextText());
                    } else if ("pstime".equals(nodeName)) {
                        task.put(nodeName, xmlPullParser.nextText());
                    } else if ("uid".equals(nodeName)) {
                        task.put("uid", xmlPullParser.nextText());
                    } else if ("petime".equals(nodeName)) {
                        task.put(nodeName, xmlPullParser.nextText());
                    } else if ("stime".equals(nodeName)) {
                        task.put(nodeName, xmlPullParser.nextText());
                    } else if ("etime".equals(nodeName)) {
                        task.put(nodeName, xmlPullParser.nextText());
                    } else if ("count".equals(nodeName)) {
                        task.put(nodeName, xmlPullParser.nextText());
                    } else if ("showtime".equals(nodeName)) {
                        task.put(nodeName, xmlPullParser.nextText());
                    } else if ("feetype".equals(nodeName)) {
                        task.put(nodeName, xmlPullParser.nextText());
                    } else if ("title".equals(nodeName)) {
                        task.put(nodeName, xmlPullParser.nextText());
                    } else if ("adtext".equals(nodeName)) {
                        // adtext is stored in the resource map, so it must follow a res start tag.
                        resource.put(nodeName, xmlPullParser.nextText());
                    } else if ("res".equals(nodeName)) {
                        resource = new ConcurrentHashMap();
                    } else if ("restype".equals(nodeName)) {
                        resource.put(nodeName, xmlPullParser.nextText());
                    } else if ("path".equals(nodeName)) {
                        // The archive is downloaded synchronously while parsing. An empty result
                        // means the download failed and leaves no path key, which drops the
                        // resource at its closing tag.
                        String resPath = downloadZip(xmlPullParser.nextText());
                        if (!"".equals(resPath)) {
                            resource.put(nodeName, resPath);
                        }
                    } else if ("animation".equals(nodeName)) {
                        resource.put(nodeName, xmlPullParser.nextText());
                    } else if ("clickurl".equals(nodeName)) {
                        resource.put(nodeName, xmlPullParser.nextText());
                    } else if ("size".equals(nodeName)) {
                        resource.put(nodeName, xmlPullParser.nextText());
                    } else if ("width".equals(nodeName)) {
                        resource.put(nodeName, xmlPullParser.nextText());
                    } else if ("height".equals(nodeName)) {
                        resource.put(nodeName, xmlPullParser.nextText());
                    } else if ("position".equals(nodeName)) {
                        resource.put(nodeName, xmlPullParser.nextText());
                    } else if ("delete".equals(nodeName)) {
                        // 删除任务tid,delete:1,2,3,4
                        try {
                            // For example, "1,2,3" becomes {"1","2","3"}. A failure here is logged
                            // and parsing continues.
                            String text = xmlPullParser.nextText();
                            String[] tids = text.split(",");
                            EmbedAdModule.getInstance().removeAds(tids);
                        } catch (Exception e) {
                            Logger.error(TAG, "删除任务解析错误", e);
                        }

                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("res".equals(nodeName)) {
                        // Resources without a path are discarded.
                        if (resource.get("path") != null) {
                            resArray.add(resource);
                        }
                    } else if ("task".equals(nodeName)) {
                        // A task with no usable resources is not added. Its map is replaced at the
                        // next task start tag.
                        if (resArray.size() > 0) {
                            task.put("res", resArray);
                            taskList.add(task);
                            // A fresh list per task keeps tasks from sharing resource lists.
                            resArray = new ArrayList();
                            task = null;
                        }
                    }
                    break;
                }
                event = xmlPullParser.next();
            }
        } catch (Exception e) {
            Logger.error(TAG, "saveTaskDataException", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.error(TAG, "saveTaskDataException", e);
                }
            }
        }
        return taskList;
    }

    /**
     * 下载压缩包
     */
    public String downloadZip(String url) {
        // Returns the resource folder path on success and "" on any failure, including archive
        // names that do not split into exactly two dot-separated parts.
        InputStream is = null;
        FileOutputStream fos = null;
        // A fixed host name in the URL is replaced before use. The rewritten string is both the
        // download address and the source of the archive name.
        String filePath = url.replace("ads.staging.example", "192.168.67.83");
        String resZip = "";
        try {
            String resDir = FileUtils.getResDir();
            String zip = FileUtils.getZipName(filePath);
            // For example, "banner.zip" splits into {"banner","zip"} and names the folder
            // "banner". Names such as "a.b.zip" or "banner" give another length and skip the
            // download.
            String[] files = zip.split("\\.");
            File dir = null;
            if (files.length == 2) {
                if (!DeviceInfo.isSdMounted()) {
                    dir = new File(resDir + "/" + files[0]);
                    resZip = resDir + files[0] + "/" + zip;
                } else {
                    dir = new File(resDir + files[0]);
                    resZip = resDir + files[0] + "/" + zip;
                }
                boolean flg = FileUtils.fileExists(dir);
                if (flg) {
                    // A folder that already contains index.html is treated as ready, and its path
                    // is returned without downloading again.
                    if (new File(resDir + files[0] + "/index.html").exists())
                        return resDir + files[0];
                } else {
                    flg = FileUtils.createDir(dir.getAbsolutePath());
                }
                if (flg) {
                    File file = new File(resZip);
                    // The folder is created again under the resource directory, and that result
                    // gates the download.
                    flg = FileUtils.createDir(resDir + "/" + files[0]);
                    if (flg) {
                        HttpURLConnection con = (HttpURLConnection) new URL(filePath).openConnection();
                        con.setDoInput(true);
                        con.connect();
                        is = con.getInputStream();
                        fos = new FileOutputStream(file);
                        int readNum = 0;
                        // Copies the response into the archive file in 100-byte chunks until read
                        // returns -1.
                        byte[] buf = new byte[100];
                        while ((readNum = is.read(buf)) != -1) {
                            fos.write(buf, 0, readNum);
                        }
                        is.close();
                        // After the archive is written, it is passed to FileCopier with the target
                        // folder. Then it is deleted, and the folder path becomes the return
                        // value.
                        FileCopier.copyFile(file, dir);
                        FileUtils.deleteFile(resZip);
                        resZip = resDir + files[0];
                    }
                } else {
                    resZip = "";
                }
            }
            // The finally block below still runs after this return, closing any open streams.
            return resZip;
        } catch (Exception e) {
            Logger.error(TAG, "download Zip Exception:", e);
            resZip = "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.error(TAG, "download Zip Exception:", e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.error(TAG, "download Zip Exception:", e);
                }
            }
        }
        return resZip;
    }
}
