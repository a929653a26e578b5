/*
 * Uploads one local file to Qiniu storage under a generated key, using a pool of three threads.
 * Each uploaded path's key is remembered in HomecricleImageInfo, so a later call for the same path
 * reports the stored key without uploading again. Non-mp4 files are read into bytes through
 * ShwBitMapTools.scalTwoM before upload, while mp4 files are sent by path. Results arrive through
 * IUpLoadListener, called from the worker task or from the upload completion handler.
 */
package com.peltavik.http;

import android.text.TextUtils;
import android.util.Log;

import com.peltavik.activity.NpApplication;
import com.peltavik.lib.db.util.HomecricleImageInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.ShwBitMapTools;
import com.peltavik.util.Tools;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class QiNiuUpLoad {
    ShwBitMapTools bitmapTools = new ShwBitMapTools();
    // One three-thread pool, shared by every caller of getInstance.
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);
    private IUpLoadListener listener;
    private static QiNiuUpLoad qiNiuUpLoad;
    private static Object obj = new Object();
    /**
     * Creates the instance lazily and replaces its listener on every call.
     */
    public static QiNiuUpLoad getInstance(IUpLoadListener upLoadListener) {
        if (qiNiuUpLoad == null) {
            synchronized (obj) {
                if (qiNiuUpLoad == null) {
                    qiNiuUpLoad = new QiNiuUpLoad();
                }
            }
        }
        qiNiuUpLoad.listener = upLoadListener;
        return qiNiuUpLoad;
    }

    /**
     * data is a local file path; the work is queued on the pool, so the caller returns at once.
     */
    public void upLoad(final String data, final String token) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                HomecricleImageInfo imageInfo = HomecricleImageInfo.read(data);
                // A stored, non-empty key for this path skips the upload and reports that key.
                if (imageInfo != null && !TextUtils.isEmpty(imageInfo.url)) {
                    listener.success(imageInfo.url);
                } else {
                    UserInfo userInfo = UserInfo.read();
                    Random random = new Random();
                    String expectKey;
                    final String temp1;
                    // The key prefix is the user's WebUrl with the scheme and a fixed host suffix
                    // removed.
                    String webUrl = userInfo.WebUrl.replace(
                            "https://", "")
                            .replace(".school.example", "")
                            .replace("http://", "");
                    // This is the extension including the dot, taken from the last dot in the
                    // path, so "/a/b.jpg" gives ".jpg". A path with no dot makes substring(-1)
                    // throw on the pool thread, and then no listener call is made.
                    temp1 = data.substring(data.lastIndexOf("."));
                    // The key is prefix + Tools.getNowTime2() + "-" + UserId + "-" + a random
                    // number from 0 to 19999 + extension. The random part lowers the chance that
                    // two uploads with the same time value collide.
                    expectKey = webUrl + Tools.getNowTime2() + "-" + userInfo.UserId + "-" + random.nextInt(20000) + temp1;
                    Log.e("shw", temp1);
                    if (!data.endsWith(".mp4")) {
                        //如果文件大于两兆进行一次压缩
                        byte[] b = bitmapTools.scalTwoM(data);
                        // A null byte array reports failure without uploading.
                        if (b == null ) {
                            listener.fail();
                        }else {
                            NpApplication.getInstance().getQiNiuUploadManager().put(
                                    b, expectKey, token, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            // The path-to-key pair is stored before success is
                                            // reported, because the scan that success triggers
                                            // reads these records. The reported value is
                                            // expectKey, not the key from the response.
                                            if (info.isOK()) {
                                                HomecricleImageInfo imagInfo = new HomecricleImageInfo();
                                                imagInfo.path = data;
                                                imagInfo.url = expectKey;
                                                HomecricleImageInfo.insert(imagInfo);
                                                listener.success(expectKey);
                                            } else {
                                                listener.fail();
                                            }
                                        }
                                    }, null);
                        }
                    } else {
                        // mp4 files are uploaded straight from the path, with the same completion
                        // handling.
                        NpApplication.getInstance().getQiNiuUploadManager().put(
                                data, expectKey, token, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        if (info.isOK()) {
                                            HomecricleImageInfo imagInfo = new HomecricleImageInfo();
                                            imagInfo.path = data;
                                            imagInfo.url = expectKey;
                                            HomecricleImageInfo.insert(imagInfo);
                                            listener.success(expectKey);
                                        } else {
                                            listener.fail();
                                        }
                                    }
                                }, null);
                    }
                }
            }
        });
    }

    /**
     * success receives the storage key, whether it was just uploaded or read from
     * HomecricleImageInfo; fail carries no detail.
     */
    public interface IUpLoadListener {
        void success(String url);
        void fail();
    }
}
