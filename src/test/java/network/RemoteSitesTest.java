/*
 * Runs the subtitle requests, subtitle search and download tasks, the JSON loader and the APK
 * download against a local RemoteSites server serving the files under stubs/sites/data. The server
 * is built once, and the three ServiceFactory base URLs are pointed at it, so every request in
 * these tests reaches it. Callbacks append to events. Each asynchronous task is awaited through
 * execute().get() and the main looper is then idled, so callbacks posted back to the main thread
 * have run before the assertions.
 */
package network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import callback.DownloadCallback;
import callback.PlaybackCallback;
import callback.ResultCallback;
import callback.SubtitleCallback;
import callback.TaskCallback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.titanx.videoplayerz.model.Subtitles;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sites.RemoteSites;
import subtitle.api.ServiceFactory;
import subtitle.api.SubtitleApi;
import subtitle.api.SubtitleRequests;
import subtitle.task.ApkDownloadTask;
import subtitle.task.DownloadLinkTask;
import subtitle.task.JsonLoader;
import subtitle.task.SubsceneSearchTask;
import subtitle.task.SubtitleDownloadTask;

@RunWith(RobolectricTestRunner.class)
public class RemoteSitesTest {
    /**
     * Static so one server serves every test in the class instead of starting a new one per test.
     */
    private static RemoteSites sites;
    /**
     * Recreated with each test instance, so every test starts with an empty event log.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void startSites() throws Exception {
        // Only the first test builds the server and redirects the base URLs; later tests reuse
        // both.
        if (sites == null) {
            sites = new RemoteSites(0, new File("stubs/sites/data"));
            ServiceFactory.clipWatchingBaseUrl = sites.url();
            ServiceFactory.openSubtitlesBaseUrl = sites.url();
            ServiceFactory.vttFilesBaseUrl = sites.url();
        }
    }

    /**
     * Gathers the SubFileName of each result into a list string such as "[a.srt]"; an empty result
     * array yields "[]".
     */
    private static String names(JsonElement results) {
        List<String> names = new ArrayList<>();
        for (JsonElement result : results.getAsJsonArray()) {
            names.add(result.getAsJsonObject().get("SubFileName").getAsString());
        }
        return names.toString();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void theFourSearchesAnswerOnlyMatchingSubtitles() {
        // Each search must return only the entry matching its id or query and language. For
        // example, id "999" in English matches nothing and gives "[]".
        assertEquals("[big-buck-bunny.eng.srt]", names(SubtitleRequests.searchByImdbId("1254207", "eng").blockingFirst()));
        assertEquals("[big-buck-bunny.fre.srt]", names(SubtitleRequests.searchByQuery("big buck", "fre").blockingFirst()));
        // The season and episode come before the id or query. Here "1", "2" selects s01e02, and in
        // the next line "2", "1" selects s02e01.
        assertEquals("[sample-series.s01e02.fre.srt]", names(SubtitleRequests.searchEpisodeByImdb("1", "2", "7000001", "fre").blockingFirst()));
        assertEquals("[sample-series.s02e01.eng.srt]", names(SubtitleRequests.searchEpisodeByQuery("series", "2", "1", "eng").blockingFirst()));
        assertEquals("[]", names(SubtitleRequests.searchByImdbId("999", "eng").blockingFirst()));
    }

    @Test
    public void uploadStoresTheFileAndFetchAndPostReachTheirUrls() throws Exception {
        MediaType text = MediaType.parse("text/plain");
        // The text parts come first and the file part last. The file body includes a non-ASCII
        // letter so the UTF-8 round trip is checked byte for byte.
        JsonElement uploaded = SubtitleRequests.uploadSubtitle(RequestBody.create(text, "partner"), RequestBody.create(text, "1700000000"),
                RequestBody.create(text, "mine.srt"), RequestBody.create(text, "abc"),
                MultipartBody.Part.createFormData("file", "mine.srt", RequestBody.create(text, "1\nHéllo\n"))).blockingFirst();
        String link = uploaded.getAsJsonObject().get("url").getAsString();
        // The server answers with the stored file's URL under /uploads, named after the uploaded
        // file name.
        assertEquals(sites.url() + "/uploads/mine.srt", link);
        assertEquals("1\nHéllo\n", new String(new URL(link).openStream().readAllBytes(), StandardCharsets.UTF_8));

        // fetchByUrl parses the JSON at a full URL. postToUrl sends "bunny" as the body and must
        // get back a page naming only the matching title.
        assertEquals("sample", SubtitleRequests.fetchByUrl(sites.url() + "/sample.json").blockingFirst().getAsJsonObject().get("name").getAsString());
        String titles = SubtitleRequests.postToUrl(sites.url() + "/subtitles/searchbytitle", "bunny").blockingFirst();
        assertTrue(titles, titles.contains("Big Buck Bunny"));
        assertFalse(titles, titles.contains("Sample Series"));
    }

    @Test
    public void playlistItemsAndVideoLinksAnswerByTheirParameters() throws Exception {
        // The API is built after startSites, so it uses the server's URL.
        SubtitleApi api = ServiceFactory.getClipWatchingApi();
        Map<String, String> query = new HashMap<>();
        query.put("part", "snippet");
        query.put("playlistId", "PLtrips");
        query.put("maxResults", "2");
        query.put("key", "key");
        List<String> titles = new ArrayList<>();
        for (String playlist : new String[]{"PLtrips", "PLunknown"}) {
            // One map is reused, with playlistId overwritten on each pass. The asserted list holds
            // the titles from both passes together, in order.
            query.put("playlistId", playlist);
            for (JsonElement item : api.listPlaylistItems(query).blockingFirst().getAsJsonObject().getAsJsonArray("items")) {
                titles.add(item.getAsJsonObject().getAsJsonObject("snippet").get("title").getAsString());
            }
        }
        assertEquals("[Rome by night, Oslo harbour]", titles.toString());

        Map<String, String> form = new HashMap<>();
        form.put("url", "https://video.example/watch?v=colourRed01");
        // A known video URL answers status "ok" and a link whose download must equal
        // colour-red.mp4 byte for byte.
        JsonObject found = api.postLinkYt(form).blockingFirst().getAsJsonObject();
        assertEquals("ok", found.get("status").getAsString());
        assertArrayEquals(Files.readAllBytes(new File("stubs/sites/data/files/colour-red.mp4").toPath()),
                new URL(found.get("link").getAsString()).openStream().readAllBytes());
        // An unrecognised video id answers status "error" rather than failing the request.
        form.put("url", "unknownVid1");
        assertEquals("error", api.postLinkYt(form).blockingFirst().getAsJsonObject().get("status").getAsString());
    }

    /**
     * Runs one search and records each result as "name link", or "none" when nothing matches. The
     * search path is redirected to the server. Season 1 and episode 2 are set on every call, and
     * only the mode 1 expectation below relies on them.
     */
    private void subsceneSearch(int mode, String query) throws Exception {
        SubsceneSearchTask task = new SubsceneSearchTask(new WeakReference<Context>(RuntimeEnvironment.getApplication()), mode, query, new SubtitleCallback() {
            @Override
            public void onSubtitles(Subtitles subtitles) {
                events.add(subtitles.getName() + " " + subtitles.getLink_sub());
            }

            @Override
            public void onNoSubtitles() {
                events.add("none");
            }
        });
        task.setSearchPath(sites.url() + "/subtitles");
        task.setSeason(1);
        task.setEpisode(2);
        task.execute().get();
    }

    @Test
    public void subsceneSearchListsATitleAndFiltersAnEpisode() throws Exception {
        subsceneSearch(0, "Big-Buck-Bunny");
        assertEquals("[Big.Buck.Bunny.2008.720p https://subscene.com/subtitles/big-buck-bunny/english/1,"
                + " Big.Buck.Bunny.2008.720p.FR https://subscene.com/subtitles/big-buck-bunny/french/2]", events.toString());
        events.clear();
        subsceneSearch(1, "sample-series");
        // In mode 1 only the S01E02 entries remain, whether the season is written "S01" or "S1".
        assertEquals("[Sample.Series.S01E02.HDTV https://subscene.com/subtitles/sample-series/english/4,"
                + " Sample.Series.S1E02.FR https://subscene.com/subtitles/sample-series/french/5]", events.toString());
        events.clear();
        // A title the server does not know produces a single "none" event.
        subsceneSearch(0, "unknown-title");
        assertEquals("[none]", events.toString());
    }

    @Test
    public void downloadLinkComesFromTheDownloadButton() throws Exception {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                events.add(response);
            }

            @Override
            public void onEmpty() {
                events.add("empty");
            }
        };
        // The first page has a download button, whose link is reported. The second page has none,
        // so the task calls onEmpty.
        for (String page : new String[]{"/subtitles/big-buck-bunny/english/1", "/subtitles/big-buck-bunny"}) {
            DownloadLinkTask task = new DownloadLinkTask();
            task.setListener(callback);
            task.execute(sites.url() + page).get();
            // Lets the callback that the task posted to the main thread run before the next page
            // is loaded.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[https://subscene.com/download/big-buck-bunny.eng.srt, empty]", events.toString());
    }

    @Test
    public void subtitleDownloadSavesIntoDownloadsOrReportsTheFailure() throws Exception {
        // The task saves under this fixed path, so the directory must exist beforehand; the file
        // is saved as download_sub_file.
        new File("/storage/emulated/0/Download").mkdirs();
        TaskCallback callback = new TaskCallback() {
            @Override
            public void onNoResult() {
                events.add("failed");
            }

            @Override
            public void onResult(String response) {
                events.add(response);
            }

            @Override
            public void onStart() {
            }
        };
        // An existing file followed by a missing one, which produces the saved path and then
        // "failed".
        for (String file : new String[]{"big-buck-bunny.fre.srt", "missing.srt"}) {
            new SubtitleDownloadTask(callback, RuntimeEnvironment.getApplication()).execute(sites.url() + "/download/" + file).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[/storage/emulated/0/Download/download_sub_file, failed]", events.toString());
        // The saved file must match the served file exactly.
        assertEquals(read(new File("stubs/sites/data/files/big-buck-bunny.fre.srt")), read(new File(events.get(0))));
    }

    @Test
    public void jsonLoaderHandsOverTheJsonOrPrepares() throws Exception {
        // An existing JSON hands its "version" field to onSourceReady; a missing one leads to
        // onPrepare instead.
        for (String path : new String[]{"/sample.json", "/missing.json"}) {
            JsonLoader loader = new JsonLoader(new PlaybackCallback() {
                @Override
                public void onPrepare() {
                    events.add("prepare");
                }

                @Override
                public void onSourceReady(JsonElement response) {
                    events.add(response.getAsJsonObject().get("version").getAsString());
                }
            });
            loader.setJsonUrl(sites.url() + path);
            int before = events.size();
            loader.load();
            // load() returns no future to wait on, so this polls up to 500 times at 10 ms, about
            // five seconds, idling the main looper each time until a new event appears.
            for (int i = 0; i < 500 && events.size() == before; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals("[17, prepare]", events.toString());
    }

    @Test
    public void apkDownloadReportsProgressThenTheSavedFile() throws Exception {
        // The APK is saved into the Download folder of external storage, so that folder is created
        // first.
        new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
        new ApkDownloadTask(new DownloadCallback() {
            @Override
            public void onProgress(int progress) {
                events.add(progress + "%");
            }

            @Override
            public void onStart() {
                events.add("started");
            }

            @Override
            public void onSaved(File file) {
                events.add(file.getName());
            }
        }).execute(sites.url() + "/files/update.apk").get();
        shadowOf(Looper.getMainLooper()).idle();
        // Expects the start event, one progress report of 100%, and then the saved file's name, in
        // that order.
        assertEquals("[started, 100%, update.apk]", events.toString());
        assertEquals(read(new File("stubs/sites/data/files/update.apk")),
                read(new File(Environment.getExternalStorageDirectory(), "Download/update.apk")));
    }
}
