/*
 * Downloads a subtitle file from a URL into the app's download folder under a fixed name,
 * reporting start and then the saved path or no result to a callback on the UI thread. For URLs
 * containing opensubtitles, it first sends a LogOut call to that service's XML-RPC endpoint. Every
 * download writes the same file, so each one replaces the last.
 */
package subtitle.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.util.ContextHelper;

import callback.TaskCallback;

import constants.AppConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

public class SubtitleDownloadTask extends AsyncTask<String, String, String> {

    private TaskCallback listener;
    private ContextHelper helper;

    public SubtitleDownloadTask(TaskCallback listener, Context context) {
        this.listener = listener;
        helper = new ContextHelper(context);
    }

    @Override
    protected String doInBackground(String... params) {
        if (params[0].contains("opensubtitles")) {
            try {
                XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
                config.setServerURL(new URL("http://api.opensubtitles.org/xml-rpc"));
                XmlRpcClient client = new XmlRpcClient();
                client.setConfig(config);
                // Logs out with an empty token; any error is printed and the download proceeds
                // regardless.
                client.execute("LogOut", new Object[]{""});
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        try {
            File folder = new File(AppConstants.DOWNLOAD_PATH);
            URL url = new URL(params[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            InputStream inputStream = new BufferedInputStream(connection.getInputStream());
            File output = new File(folder.getAbsolutePath(), "download_sub_file");
            OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(output.getAbsolutePath()));
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            // The returned path matches the file written above. Any exception, including a missing
            // download folder, returns null and so leads to onNoResult.
            return AppConstants.DOWNLOAD_PATH + "/" + "download_sub_file";
        } catch (Exception exception) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        super.onPostExecute(path);
        if (!TextUtils.isEmpty(path)) {
            listener.onResult(path);
        } else {
            listener.onNoResult();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // listener is used without a null check here and in onPostExecute, so it must be non-null.
        listener.onStart();
    }
}
