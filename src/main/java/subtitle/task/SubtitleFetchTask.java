/*
 * Opens a local subtitle file as a stream on a background thread and passes it, with a display
 * name and a new StylesConverter, to a stream callback. The url field is treated as a file path,
 * and the name is derived from it when none was given. setParseListener must be called before
 * execute. The stream is not closed here, and errors are only logged.
 */
package subtitle.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.util.FormatUtils;

import callback.StreamLoadCallback;

import subtitle.model.StylesConverter;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class SubtitleFetchTask extends AsyncTask<Void, Void, Void> {

    private String url;
    private String fileName;
    private StreamLoadCallback parseListener;

    public SubtitleFetchTask(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (!TextUtils.isEmpty(url)) {
            try {
                URL url = new File(this.url).toURI().toURL();
                if (TextUtils.isEmpty(fileName)) {
                    fileName = FormatUtils.nameFrom(url);
                }
                StylesConverter parser = new StylesConverter();
                InputStream stream = url.openStream();
                parseListener.onStreamLoaded(stream, fileName, parser);

            } catch (Exception exception) {
                Log.e(SubtitleFetchTask.class.getName(), exception.getMessage(), exception);
            }
        }
        return null;
    }

    public void setParseListener(StreamLoadCallback listener) {
        parseListener = listener;
    }
}
