/*
 * Robolectric tests that drive MainActivity, DetailFolderActivity, PlayerActivity and
 * SettingActivity over MediaStoreProvider, which is registered before each test. insert adds video
 * rows to that store. settle waits for background loading, idles the main looper and lays out the
 * window, so RecyclerView holders exist for row to find. The tests cover folder listing with
 * thumbnails, empty states, the list/grid toggle, the detail-to-player flow with saved positions
 * and progress, the network URL dialog, and subtitle settings that persist.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.concurrent.AppExecutors;
import app.config.preference.AppPreferences;

import callback.FolderListCallback;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.titan.videoplayer.R;
import com.titanx.videoplayerz.activity.DetailFolderActivity;
import com.titanx.videoplayerz.activity.MainActivity;
import com.titanx.videoplayerz.activity.SettingActivity;
import com.titanx.videoplayerz.model.Recent;
import com.titanx.videoplayerz.model.VideoFolder;
import com.titanx.videoplayerz.player.PlayerActivity;

import constants.AppConstants;

import database.DatabaseHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import media.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import subtitle.task.VideoLoader;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The storage permissions that launchGranted grants and the denial test refuses.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Registered before each test, so inserts and queries on the video content URI have a
        // provider to answer them.
        MediaStoreProvider.register();
    }

    /**
     * The display name is the text after the last slash, so "/sdcard/Movies/a.mp4" becomes
     * "a.mp4". The returned row id is what later serves as the video id in intents and recents.
     */
    private long insert(String path, int duration, String resolution) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
        values.put(MediaStore.Video.Media.DURATION, duration);
        values.put(MediaStore.Video.Media.RESOLUTION, resolution);
        return ContentUris.parseId(application.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values));
    }

    /**
     * An empty task is submitted to the IO executor and awaited, then the main looper is idled so
     * results posted back are applied. Finally the decor view is measured and laid out at 480x800
     * so the RecyclerViews bind their visible rows.
     */
    private static void settle(Activity activity) throws Exception {
        AppExecutors.getInstance().ioExecutor().submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static View row(Activity activity, int list, int position) {
        // Returns the row's view only if that position was laid out; otherwise the holder is null
        // and this throws. Callers therefore settle first.
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Grants storage before creation so the activity loads at once. The "view_type_my_video" flag
     * set to true is the state in which the folder list starts with a span of 1.
     */
    private MainActivity launchGranted() throws Exception {
        shadowOf(application).grantPermissions(STORAGE);
        new AppPreferences(application).putBoolean("view_type_my_video", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity);
        return activity;
    }

    @Test
    public void grantedListsTheFoldersAndShowsTheAdSlot() throws Exception {
        // Two videos in /sdcard/Movies and one in /sdcard/Clips give two folders. 65000 ms is
        // shown elsewhere as "1:05".
        insert("/sdcard/Movies/a.mp4", 65000, "640x360");
        insert("/sdcard/Movies/b.mp4", 1000, "640x360");
        insert("/sdcard/Clips/c.mp4", 1000, "640x360");
        MainActivity activity = launchGranted();
        RecyclerView list = activity.findViewById(R.id.lvVideo);
        assertEquals(2, list.getAdapter().getItemCount());
        StringBuilder shown = new StringBuilder();
        // Folder order is not fixed, so both rows are joined and checked with contains.
        for (int i = 0; i < 2; i++) {
            View row = row(activity, R.id.lvVideo, i);
            shown.append(text(row, R.id.tvNameFile)).append(' ').append(text(row, R.id.tvCount)).append(' ').append(text(row, R.id.tvPath)).append(';');
        }
        assertTrue(shown.toString(), shown.toString().contains("Movies 2 video /sdcard/Movies;"));
        assertTrue(shown.toString(), shown.toString().contains("Clips 1 video /sdcard/Clips;"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        // Metadata and a frame are registered only for c.mp4, so only that video can get a
        // thumbnail.
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/Clips/c.mp4", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/Clips/c.mp4", MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/Clips/c.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addFrame("/sdcard/Clips/c.mp4", 500000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        List<VideoFolder> loaded = new ArrayList<>();
        new VideoLoader(new WeakReference<>(activity), new FolderListCallback() {
            @Override
            public void onNoFolders() {
            }

            @Override
            public void onFolders(ArrayList<VideoFolder> folders) {
                loaded.addAll(folders);
            }
        }).loadVideos();
        settle(activity);
        assertEquals(2, loaded.size());
        for (VideoFolder folder : loaded) {
            // The thumbnail must be non-null exactly when the folder is Clips.
            assertEquals(folder.getNameFolder(), folder.getNameFolder().equals("Clips"), folder.getVideos().get(0).getThumb() != null);
        }
    }

    @Test
    public void deniedOrNoVideosShowsTheEmptyState() throws Exception {
        insert("/sdcard/Movies/a.mp4", 1000, "640x360");
        MainActivity denied = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without permission the activity asks for storage with request code 102.
        assertEquals(102, shadowOf(denied).getLastRequestedPermission().requestCode);
        // Denying both permissions shows the empty text and hides the list, even though a video
        // exists.
        denied.onRequestPermissionsResult(102, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, denied.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(View.GONE, denied.findViewById(R.id.lvVideo).getVisibility());

        // Deletes every video row, so even with permission granted the list is empty and the ad
        // slot is hidden.
        application.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null);
        MainActivity empty = launchGranted();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void menuItemSwitchesBetweenListAndGrid() throws Exception {
        MainActivity activity = launchGranted();
        GridLayoutManager layout = (GridLayoutManager) ((RecyclerView) activity.findViewById(R.id.lvVideo)).getLayoutManager();
        assertEquals(1, layout.getSpanCount());
        // Menu item 1 toggles the folder list between one column and the span from
        // number_column_folder, and back.
        shadowOf(activity).clickMenuItem(1);
        assertEquals(activity.getResources().getInteger(R.integer.number_column_folder), layout.getSpanCount());
        shadowOf(activity).clickMenuItem(1);
        assertEquals(1, layout.getSpanCount());
    }

    @Test
    public void folderDetailPlayerAndProgress() throws Exception {
        insert("/sdcard/Movies/a.mp4", 65000, "640x360");
        insert("/sdcard/Movies2/other.mp4", 1000, "320x240");
        MainActivity main = launchGranted();
        // Clicks whichever row shows "Movies", since folder order is not fixed.
        row(main, R.id.lvVideo, text(row(main, R.id.lvVideo, 0), R.id.tvNameFile).equals("Movies") ? 0 : 1).performClick();
        Intent detailIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        // The detail screen is started for a result and receives the folder path as "item".
        assertEquals("/sdcard/Movies", detailIntent.getStringExtra("item"));

        ActivityController<DetailFolderActivity> detailController = Robolectric.buildActivity(DetailFolderActivity.class, detailIntent).setup();
        DetailFolderActivity detail = detailController.get();
        settle(detail);
        // Only a.mp4 is listed: /sdcard/Movies2 is its own folder even though its path starts with
        // /sdcard/Movies.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rvVideo)).getAdapter().getItemCount());
        View video = row(detail, R.id.rvVideo, 0);
        assertEquals("1:05", text(video, R.id.tvDuration));
        assertEquals("640x360", text(video, R.id.tvResolution));
        // No recent has been saved yet, so the progress bar is hidden.
        assertEquals(View.GONE, video.findViewById(R.id.prPercent).getVisibility());

        // A long press selects the video. After the rebind in settle, its check mark shows.
        video.findViewById(R.id.itemview).performLongClick();
        settle(detail);
        assertEquals(View.VISIBLE, row(detail, R.id.rvVideo, 0).findViewById(R.id.imgCheck).getVisibility());
        row(detail, R.id.rvVideo, 0).findViewById(R.id.imgInfo).performClick();
        // The info icon opens an AlertDialog whose message contains the video's full path.
        TextView message = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("/sdcard/Movies/a.mp4"));

        row(detail, R.id.rvVideo, 0).findViewById(R.id.itemview).performClick();
        Intent playIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals("a.mp4", playIntent.getStringExtra("name"));
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, playIntent).setup();
        ShadowVideoView videoView = shadowOf((VideoView) player.get().findViewById(R.id.videoView));
        assertEquals("/sdcard/Movies/a.mp4", videoView.getVideoPath());
        // With a duration of 65000 ms, seeking to 26000 and then destroying the player must store
        // 26000 under the video id.
        videoView.setDuration(65000);
        ((VideoView) player.get().findViewById(R.id.videoView)).seekTo(26000);
        player.pause().stop().destroy();
        assertEquals(26000, new DatabaseHelper(application).getPosition(playIntent.getStringExtra("id")));

        // A new player opened with the same intent resumes at the stored 26000.
        PlayerActivity again = Robolectric.buildActivity(PlayerActivity.class, playIntent).setup().get();
        assertEquals(26000, ((VideoView) again.findViewById(R.id.videoView)).getCurrentPosition());

        // Pausing and resuming the detail screen reloads its rows: 26000 / 65000 gives the 40%
        // shown.
        detailController.pause().resume();
        settle(detail);
        ProgressBar progress = row(detail, R.id.rvVideo, 0).findViewById(R.id.prPercent);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        // Reloading the detail screen leaves the stored position unchanged.
        assertEquals(26000, new DatabaseHelper(application).getPosition(playIntent.getStringExtra("id")));

        // Menu item 1 in the detail screen finishes with RESULT_OK and is_list false. Handing that
        // result to the main screen switches its list to a span of 3.
        shadowOf(detail).clickMenuItem(1);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals(false, result.getBooleanExtra("is_list", true));
        shadowOf(main).receiveResult(detailIntent, Activity.RESULT_OK, result);
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) main.findViewById(R.id.lvVideo)).getLayoutManager()).getSpanCount());
    }

    @Test
    public void folderDetailShowsAnEmptyFolderAndAVideoWhoseRecentHasNoDuration() throws Exception {
        // A folder with no videos shows the empty text.
        Intent intent = new Intent(application, DetailFolderActivity.class).putExtra("item", "/sdcard/Empty").putExtra("name", "Empty");
        DetailFolderActivity empty = Robolectric.buildActivity(DetailFolderActivity.class, intent).setup().get();
        settle(empty);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvEmpty).getVisibility());

        // A recent whose duration is "0" must still leave its video listed, so the folder shows
        // one item.
        Recent recent = new Recent();
        recent.setId(String.valueOf(insert("/sdcard/Movies/a.mp4", 65000, "640x360")));
        recent.setCurrentPos("5000");
        recent.setDuration("0");
        new DatabaseHelper(application).saveRecent(recent);
        intent.putExtra("item", "/sdcard/Movies").putExtra("name", "Movies");
        DetailFolderActivity detail = Robolectric.buildActivity(DetailFolderActivity.class, intent).setup().get();
        settle(detail);
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rvVideo)).getAdapter().getItemCount());
    }

    @Test
    public void drawerShowsTheVersionAndOpensANetworkUrl() throws Exception {
        MainActivity activity = launchGranted();
        assertEquals("Video Player-v.1.1.6x", ((TextView) activity.findViewById(R.id.tvVerApp)).getText().toString());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link dialog pre-fills its input from the clipboard, which is set here.
        clipboard.setPrimaryClip(ClipData.newPlainText("url", "http://127.0.0.1/stream.mp4"));

        activity.findViewById(R.id.vLink).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("http://127.0.0.1/stream.mp4", dialog.getInputEditText().getText().toString());
        // Confirming the dialog starts PlayerActivity with the URL as the "path" extra.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1/stream.mp4", play.getStringExtra("path"));

        activity.findViewById(R.id.vLink).performClick();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // An empty URL only shows a toast and starts no activity.
        dialog.getInputEditText().setText("");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Please enter a URL to editText", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void settingsStoreTheColourAndSizeAndShowThemChecked() throws Exception {
        MainActivity activity = launchGranted();
        activity.findViewById(R.id.vSetting).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        settle(settings);
        // Tapping the third swatch on imgFocus stores #00FF00 as the subtitle colour. Tapping size
        // row 3 stores index 3.
        row(settings, R.id.rvColor, 2).findViewById(R.id.imgFocus).performClick();
        row(settings, R.id.rvSize, 3).performClick();
        AppPreferences preferences = new AppPreferences(application);
        assertEquals(Color.parseColor("#00FF00"), preferences.getInt(AppConstants.COLOR_SUB));
        assertEquals(3, preferences.getInt(AppConstants.INDEX_SUB_SIZE));

        // A fresh SettingActivity reads the stored values back: swatch 2 is checked, swatch 0 is
        // not, and size row 3, itself a TextView, uses colorAccent.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        settle(reopened);
        assertEquals(View.VISIBLE, row(reopened, R.id.rvColor, 2).findViewById(R.id.imgCheck).getVisibility());
        assertEquals(View.GONE, row(reopened, R.id.rvColor, 0).findViewById(R.id.imgCheck).getVisibility());
        assertEquals(reopened.getColor(R.color.colorAccent), ((TextView) row(reopened, R.id.rvSize, 3)).getCurrentTextColor());
    }
}
