/*
 * Downloads a file from a URL into external storage's Download folder on a background thread.
 * Start, percentage progress and the saved file (null on failure) go to an optional callback on
 * the UI thread. doInBackground picks the file name and deletes any existing copy. It then streams
 * the body in 1 KB chunks and publishes the running byte total, which onProgressUpdate divides by
 * the contentLength field set here.
 */
package subtitle.task;

import android.os.AsyncTask;
import android.os.Environment;

import callback.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloadTask extends AsyncTask<String, Integer, File> {

    private DownloadCallback listener;
    private int contentLength;

    public ApkDownloadTask(DownloadCallback listener) {
        this.listener = listener;
    }

    /**
     * Keeps the text after the last slash only when it ends in .apk; otherwise the default name is
     * used. For example, .../files/app-v2.apk yields app-v2.apk, while .../get?id=7 yields the
     * default.
     */
    private String fileNameFrom(String url) {
        String fileName = "tplayer.apk";
        int start = url.lastIndexOf("/");
        if (start >= 0) {
            String result = url.substring(start + 1, url.length());
            if (result.endsWith(".apk")) {
                fileName = result;
            }
        }
        return fileName;
    }

    @Override
    protected File doInBackground(String... params) {
        try {
            File apkFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download", fileNameFrom(params[0]));
            if (apkFile.exists()) {
                apkFile.delete();
            }
            URL url = new URL(params[0]);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            InputStream inputStream = connection.getInputStream();
            try {
                // A missing or non-positive length is replaced by a fixed size, so the progress
                // division never divides by zero.
                contentLength = connection.getContentLength();
                if (contentLength <= 0) {
                    contentLength = 8059279;
                }
            } catch (NumberFormatException exception) {
                contentLength = 8059279;
            }
            OutputStream outputStream = new FileOutputStream(apkFile, false);
            byte[] buffer = new byte[1024];
            int total = 0, read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
                total += read;
                publishProgress(total);
            }
            outputStream.flush();
            inputStream.close();
            outputStream.close();
            return apkFile;
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(File file) {
        if (listener != null) {
            listener.onSaved(file);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (listener != null) {
            // Long arithmetic stops total times 100 from overflowing int. For example, 4,029,640
            // bytes against the fallback 8,059,279 gives 50.
            listener.onProgress((int) (values[0] * 100L / contentLength));
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }
}
