/*
 * Fetches a JSON document from a configurable URL on the I/O scheduler and delivers it on the
 * Android main thread to a playback callback. A null response or a failed request calls onPrepare
 * instead. The disposable is kept so cancel can drop a pending result. setJsonUrl must be called
 * before load to take effect.
 */
package subtitle.task;

import callback.PlaybackCallback;

import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import subtitle.api.SubtitleRequests;

public class JsonLoader {

    private PlaybackCallback listener;
    private Disposable subscription;
    private String jsonUrl = "https://raw.githubusercontent.com/sample-dev/sample-repo/main/sample.json";

    public JsonLoader(PlaybackCallback listener) {
        this.listener = listener;
    }

    public void cancel() {
        if (subscription != null) {
            subscription.dispose();
        }
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public void load() {
        // Each call overwrites the stored subscription without disposing the previous one, so
        // cancel reaches only the latest load.
        subscription = SubtitleRequests.fetchByUrl(jsonUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonElement>() {
                    @Override
                    public void accept(@NonNull JsonElement response) {
                        if (response != null) {
                            listener.onSourceReady(response);
                        } else {
                            listener.onPrepare();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        listener.onPrepare();
                    }
                });
    }
}
