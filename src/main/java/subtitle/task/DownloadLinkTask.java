package subtitle.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import callback.ResultCallback;

import n.d.i.n_2;

public class DownloadLinkTask extends AsyncTask<String, Void, String> {

    public ResultCallback listener;

    private String scrapeDownloadLink(String searchLink) {
        String link = "";
        try {
            n_2 downloadLink = n.d.c_2.d(searchLink).q(true)
                    .n(n.d.a.c_2.GET).execute().G().T0("downloadButton");
            if (downloadLink != null) {
                String result = downloadLink.g("href");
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
