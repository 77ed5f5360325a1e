/*
 * Robolectric tests that render single rows of the app's list and recycler adapters and check the
 * text, visibility and colour of their child views. Recycler adapters go through bind, which
 * creates and binds one holder by hand. List adapters go through getView with a fresh FrameLayout
 * parent. Listener callbacks append short strings to the shared events list, so each test asserts
 * the exact sequence of callbacks its clicks caused. Row data comes from folders and video, which
 * build one folder holding two videos.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.titan.videoplayer.R;
import com.titanx.videoplayerz.activity.DetailFolderActivity;
import com.titanx.videoplayerz.model.Subtitles;
import com.titanx.videoplayerz.model.Video;
import com.titanx.videoplayerz.model.VideoFolder;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * The Robolectric application, used both to build adapters and as the context of every parent
     * view.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance per test method, so this log starts empty in each test and
     * needs no clearing.
     */
    private final ArrayList<String> events = new ArrayList<>();

    /**
     * Builds a throwaway RecyclerView with a LinearLayoutManager only to serve as the parent for
     * inflation. The view type is asked for the given position first, so an adapter with several
     * row layouts inflates the right one. The holder is never attached to the parent, so no layout
     * pass runs and only onBindViewHolder fills it. Every call makes a new holder, so a mode
     * change takes effect on the next call without any notify.
     */
    private <H extends RecyclerView.ViewHolder> H bind(RecyclerView.Adapter<H> adapter, int position) {
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        H holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /**
     * Throws if the view under id is missing or is not a TextView, which fails the calling test at
     * that spot.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    /**
     * One folder at /sdcard/Movies holding videos "1" and "2", which is why the folder rows are
     * expected to read "2 video".
     */
    private ArrayList<VideoFolder> folders() {
        VideoFolder folder = new VideoFolder("/sdcard/Movies", "Movies");
        folder.getVideos().add(video("1", 0));
        folder.getVideos().add(video("2", 0));
        return new ArrayList<>(Arrays.asList(folder));
    }

    /**
     * Only id "1" gets the duration text "1:05"; every other id gets an empty duration. The
     * percent is set after construction and drives the progress bar checks below, and "640x360" is
     * the text later expected in tvResolution.
     */
    private static Video video(String id, int percent) {
        Video video = new Video(id, "/sdcard/Movies", "Movies", "clip" + id + ".mp4", "/sdcard/Movies/clip" + id + ".mp4",
                null, id.equals("1") ? "1:05" : "", "100", "0", "video/mp4", "640x360");
        video.setPercent(percent);
        return video;
    }

    /**
     * Records each callback as "click N", "select N" or "info N flag", so assertions see both the
     * order and the positions.
     */
    private DetailFolderActivity.VideoItemListener videoListener() {
        return new DetailFolderActivity.VideoItemListener() {
            @Override
            public void onItemClick(int position) {
                events.add("click " + position);
            }

            @Override
            public void onItemOptionsClick(int position, View view) {
                // The flag is true only when the adapter passes the info icon itself, not the
                // whole row, as the anchor view.
                events.add("info " + position + " " + (view.getId() == R.id.imgInfo));
            }

            @Override
            public void onItemSelect(int position) {
                events.add("select " + position);
            }
        };
    }

    @Test
    public void colorAdapterChecksTheSelectedSwatchAndReportsTheClickedOne() {
        // Swatch colours are given as hex strings, and the click listener receives the swatch
        // position.
        ColorAdapter adapter = new ColorAdapter(new ArrayList<>(Arrays.asList("#FFFFFF", "#FF0000")), position -> events.add("color " + position));
        adapter.setSelectedPosition(1);
        // With position 1 selected, the first swatch must hide its check mark and the second must
        // show it.
        assertEquals(View.GONE, visibility(bind(adapter, 0).itemView, R.id.imgCheck));
        View row = bind(adapter, 1).itemView;
        assertEquals(View.VISIBLE, visibility(row, R.id.imgCheck));
        // The click is fired on imgFocus, not on the row, because that is the view the adapter
        // listens on.
        row.findViewById(R.id.imgFocus).performClick();
        assertEquals(Arrays.asList("color 1"), events);
    }

    @Test
    public void folderAdapterShowsNamePathAndCount() {
        // A null convertView forces getView to inflate a new row instead of recycling one.
        View row = new FolderAdapter(context, folders()).getView(0, null, new FrameLayout(context));
        assertEquals("Movies", text(row, R.id.tvNameFile));
        assertEquals("/sdcard/Movies", text(row, R.id.tvPath));
        assertEquals("2 video", text(row, R.id.tvCount));
    }

    @Test
    public void folderRecyclerAdapterHidesThePathInGridAndReportsClicks() {
        FolderRecyclerAdapter adapter = new FolderRecyclerAdapter(folders());
        adapter.setListener(position -> events.add("folder " + position));
        View row = bind(adapter, 0).itemView;
        assertEquals("/sdcard/Movies", text(row, R.id.tvPath));
        assertEquals("2 video", text(row, R.id.tvCount));
        row.performClick();
        assertEquals(Arrays.asList("folder 0"), events);

        // In view mode 3 the rebound row hides the path, while the earlier bind in the default
        // mode showed it.
        adapter.setViewMode(3);
        assertEquals(View.GONE, visibility(bind(adapter, 0).itemView, R.id.tvPath));
    }

    @Test
    public void languageAdapterHighlightsTheSelectedRow() {
        LanguageAdapter adapter = new LanguageAdapter(new ArrayList<>(Arrays.asList("English", "French")), context);
        adapter.setSelectedIndex(1);
        // Both rows are inflated separately, so their colours can be compared after a single
        // setSelectedIndex call.
        TextView first = (TextView) adapter.getView(0, null, new FrameLayout(context)).findViewById(R.id.host);
        TextView second = (TextView) adapter.getView(1, null, new FrameLayout(context)).findViewById(R.id.host);
        assertEquals("French", second.getText().toString());
        // Unselected rows are white and the selected row takes colorAccent.
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        assertEquals(context.getColor(R.color.colorAccent), second.getCurrentTextColor());
    }

    @Test
    public void linkAdaptersShowSizesAndReportTheClickedOne() {
        // Sizes are plain numeric strings, and the row shows each with an "sp" suffix, so "16"
        // becomes "16sp".
        LinkAdapter adapter = new LinkAdapter(new ArrayList<>(Arrays.asList("14", "16")), position -> events.add("size " + position));
        adapter.setSelectedIndex(1);
        View first = bind(adapter, 0).itemView;
        View second = bind(adapter, 1).itemView;
        assertEquals("16sp", text(second, R.id.host));
        // Unlike LanguageAdapter, unselected rows here are black, while the selected row still
        // uses colorAccent.
        assertEquals(Color.BLACK, ((TextView) first.findViewById(R.id.host)).getCurrentTextColor());
        assertEquals(context.getColor(R.color.colorAccent), ((TextView) second.findViewById(R.id.host)).getCurrentTextColor());
        second.performClick();
        assertEquals(Arrays.asList("size 1"), events);

        // The ListView counterpart formats sizes the same way: "14" becomes "14sp".
        LinkListAdapter list = new LinkListAdapter(new ArrayList<>(Arrays.asList("14", "16")), context);
        assertEquals("14sp", text(list.getView(0, null, new FrameLayout(context)), R.id.host));
    }

    @Test
    public void subtitlesAdapterShowsSourceAndName() {
        Subtitles subtitles = new Subtitles();
        subtitles.setSources("Subscene");
        subtitles.setName("Movie.S01E02");
        SubtitlesAdapter adapter = new SubtitlesAdapter(new ArrayList<>(Arrays.asList(subtitles)), context);
        // The row joins the source in square brackets, a space, and the name.
        assertEquals("[Subscene] Movie.S01E02", text(adapter.getView(0, null, new FrameLayout(context)), R.id.host));
    }

    @Test
    public void videoAdapterShowsProgressAndReportsTheInfoClick() {
        ArrayList<Video> videos = new ArrayList<>(Arrays.asList(video("1", 40), video("2", 0)));
        // The third constructor argument is passed as null. Rows are still expected to render and
        // report clicks without it.
        VideoAdapter adapter = new VideoAdapter(context, videos, null, videoListener());
        View row = adapter.getView(0, null, new FrameLayout(context));
        assertEquals("clip1.mp4", text(row, R.id.tvNameFile));
        assertEquals("1:05", text(row, R.id.tvDuration));
        // A percent of 40 sets the bar to 40, and the second video, at 0 percent, has its bar set
        // to GONE.
        assertEquals(40, ((ProgressBar) row.findViewById(R.id.prPercent)).getProgress());
        assertEquals(View.GONE, visibility(adapter.getView(1, null, new FrameLayout(context)), R.id.prPercent));
        // A tap on imgInfo goes to onItemOptionsClick with the row position and the icon view, not
        // to onItemClick.
        row.findViewById(R.id.imgInfo).performClick();
        assertEquals(Arrays.asList("info 0 true"), events);
    }

    @Test
    public void videoRecyclerAdapterBindsBothModesAndReportsClickInfoAndSelect() {
        ArrayList<Video> videos = new ArrayList<>(Arrays.asList(video("1", 40), video("2", 0)));
        // Marking the second video selected before binding is what makes its check mark visible in
        // the grid bind below.
        videos.get(1).setSelected(true);
        VideoRecyclerAdapter adapter = new VideoRecyclerAdapter(videos, videoListener());
        // Mode 1 shows the resolution, the duration card and the progress bar. The check stays
        // hidden because the first video is not selected.
        adapter.setViewMode(1);
        VideoRecyclerAdapter.VideoRecyclerViewHolder first = bind(adapter, 0);
        assertEquals("640x360", text(first.itemView, R.id.tvResolution));
        assertEquals(View.VISIBLE, visibility(first.itemView, R.id.cvDuration));
        assertEquals(View.VISIBLE, visibility(first.itemView, R.id.prPercent));
        assertEquals(View.GONE, visibility(first.itemView, R.id.imgCheck));

        // Mode 3 drops the duration card but still shows the selection check.
        adapter.setViewMode(3);
        View second = bind(adapter, 1).itemView;
        assertEquals(View.GONE, visibility(second, R.id.cvDuration));
        assertEquals(View.VISIBLE, visibility(second, R.id.imgCheck));
        // A tap on itemview maps to onItemClick, a long press to onItemSelect and the info icon to
        // onItemOptionsClick, giving the three events in that order.
        second.findViewById(R.id.itemview).performClick();
        second.findViewById(R.id.itemview).performLongClick();
        second.findViewById(R.id.imgInfo).performClick();
        assertEquals(Arrays.asList("click 1", "select 1", "info 1 true"), events);
    }
}
