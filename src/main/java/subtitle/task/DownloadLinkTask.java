/*
 * Fetches a page off the UI thread and reads the href of the element with id downloadButton. It
 * prefixes that href with the site host and reports it to the listener, or calls onEmpty when no
 * link was found.
 */
package subtitle.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import callback.ResultCallback;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class DownloadLinkTask extends AsyncTask<String, Void, String> {

    public ResultCallback listener;

    /**
     * Any network or parse exception is swallowed, so a failure, a missing element and an empty
     * href all return the empty string.
     */
    private String scrapeDownloadLink(String searchLink) {
        String link = "";
        try {
            Element downloadLink = Jsoup.connect(searchLink).ignoreContentType(true)
                    .method(Connection.Method.GET).execute().parse().getElementById("downloadButton");
            if (downloadLink != null) {
                String result = downloadLink.attr("href");
                if (!TextUtils.isEmpty(result)) {
                    link = "https://subscene.com" + result;
                }
            }
        } catch (Exception ignored) {
        }
        return link;
    }

    @Override
    protected String doInBackground(String... params) {
        return scrapeDownloadLink(params[0]);
    }

    @Override
    protected void onPostExecute(String downloadLink) {
        super.onPostExecute(downloadLink);
        // setListener must be called before execute, because listener is used here without a null
        // check.
        if (!TextUtils.isEmpty(downloadLink)) {
            listener.onSuccess(downloadLink);
        } else {
            listener.onEmpty();
        }
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }
}
