/*
 * Downloads one file from a URL into a local directory on a background thread, reporting percent
 * progress and then the directory path to an IDownListener. The constructor stores the media type,
 * the URL and the listener, and execute is then called with the file name as the first argument,
 * which doInBackground appends to the directory chosen by type. doInBackground streams the
 * response to disk and publishes progress. onProgressUpdate forwards the first progress value, and
 * onPostExecute hands the returned path to successListener. If the target file already exists it
 * is kept and nothing is written.
 */
package com.peltavik.http.util;

import android.os.AsyncTask;

import com.peltavik.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownAudioTask extends AsyncTask<String, Integer, String> {
    private IDownListener listener;
    private String mUrl = null;
    private String type;

    public DownAudioTask(String type, String url, IDownListener listener) {
        this.mUrl = url;
        this.type = type;
        this.listener = listener;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        this.listener.successListener(result);
    }

    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        this.listener.progressListener(progress[0]);
    }

    protected String doInBackground(String... args) {
        // Only the exact string "Audio" selects VOICE_PATH; any other value, including a different
        // casing, keeps VIDEO_PATH. This runs outside the try, so a null type throws here.
        String path = Constants.VIDEO_PATH;
        if (this.type.equals("Audio")) {
            path = Constants.VOICE_PATH;
        }
        OutputStream output = null;
        File target = null;
        boolean complete = false;
        try {
            URL url = new URL(this.mUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            InputStream stream = connection.getInputStream();
            long fileSize = (long) connection.getContentLength();
            long total = (long) fileSize;
            // getContentLength returns -1 when the length is unknown, so total is not positive and
            // the download stops before any file is created. The IOException is caught below, and
            // the path is still returned.
            if (total <= 0) {
                throw new IOException("无法获知文件大小 ");
            } else if (stream == null) {
                throw new RuntimeException("stream is null");
            } else {
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdir();
                }
                long down = 0;
                // args[0] is appended with no separator added, so the file lands inside the
                // directory only if path already ends with one.
                file = new File(path + args[0]);
                if (file.exists()) {
                    // keep the file that is already there
                    return path;
                }
                file.createNewFile();
                target = file;
                output = new FileOutputStream(file);

                byte[] buffer = new byte[1024];
                while (true) {
                    int count = stream.read(buffer);
                    if (count == -1) {
                        break;
                    }

                    output.write(buffer, 0, count);
                    down += (long) count;
                    // Progress is a truncated percentage of bytes written over Content-Length. For
                    // example, after 512 of 2048 bytes the value is 512/2048*100 = 25. Float
                    // division keeps the fraction until the cast to int.
                    publishProgress(new Integer[]{Integer.valueOf((int) ((((float) down) / ((float) total)) * 100.0f))});
                }

                output.flush();
                complete = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // complete becomes true only after the whole stream is written and flushed, so a
            // partly written file from a failed read or write is deleted. target is still null
            // when the existing-file branch returns, so that file is left untouched.
            if (!complete && target != null) {
                target.delete();
            }

        }
        return path;
    }

    /**
     * AsyncTask delivers both callbacks on the main thread. successListener receives the directory
     * path, not the full file path.
     */
    public interface IDownListener {
        void progressListener(int progress);

        void successListener(String result);
    }
}
