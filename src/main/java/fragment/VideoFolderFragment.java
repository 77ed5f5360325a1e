/*
 * Lists video folders in a grid whose column count depends on a stored view-type preference. A
 * single backing list is created when the views are bound and shared by the adapter and the loader
 * callback, so refilling it and notifying the adapter updates the screen. Setup must run in order:
 * bind views, read preferences, build the adapter, then the layout manager. Loading starts only
 * through loadFolders; its results are applied on the UI thread. Tapping a folder opens a detail
 * screen with request code 22, and onActivityResult uses that result to refresh the layout.
 */
package fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FolderRecyclerAdapter;
import callback.FolderListCallback;
import callback.ItemClickListener;
import app.config.preference.AppPreferences;
import constants.AppConstants;
import subtitle.task.VideoLoader;

import com.titan.videoplayer.R;
import com.titanx.videoplayerz.activity.DetailFolderActivity;
import com.titanx.videoplayerz.activity.MainActivity;
import com.titanx.videoplayerz.model.VideoFolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Loader callbacks may arrive after the view is gone, so each view access below is null-checked.
 */
public class VideoFolderFragment extends BaseFragment {

    // Views
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private TextView emptyText;
    private ProgressBar progressBar;

    // Controls
    private FolderRecyclerAdapter adapter;
    /**
     * Kept so onDestroyView can cancel a load still in progress.
     */
    private VideoLoader folderLoader;
    private AppPreferences settings;
    // Video List
    private ArrayList<VideoFolder> folders;

    /**
     * Mirrors the stored VIEW_TYPE_MY_VIDEO preference; true means one column.
     */
    boolean isListView = true;


    /*
     * Factory method
     * */
    public static VideoFolderFragment newInstance() {
        Bundle args = new Bundle();
        VideoFolderFragment fragment = new VideoFolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Bind View
        bindViews(view);
        return view;
    }

    /*
     * Bind Views to XML Views
     * */
    private void bindViews(View view) {
        // The adapter is built from this same list, so it must exist before setupAdapter runs and
        // must never be replaced, only refilled.
        folders = new ArrayList<>();
        recyclerView = view.findViewById(R.id.lvVideo);
        emptyText = view.findViewById(R.id.tvEmpty);
        progressBar = view.findViewById(R.id.loading);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling stops a load that is still running when the view is destroyed.
        if (folderLoader != null)
            folderLoader.cancel();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // settings must be set before setupAdapter and setupLayoutManager, since both read the
        // view-type preference.
        settings = new AppPreferences(getLifecycleActivity());
        setupAdapter();
        setupLayoutManager();
        // Permission request code 102 is handled by MainActivity; hosting in any other activity
        // skips the request.
        requestStoragePermission();


    }


    /*
     * Request Storage Permissions
     * */
    private void requestStoragePermission() {
        if (getLifecycleActivity() != null && !getLifecycleActivity().isFinishing() && getLifecycleActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getLifecycleActivity();
            activity.handlePermissionRequest(102, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }

    /*
     * Create New Adapter and Set to the list
     * */
    private void setupAdapter() {
        adapter = new FolderRecyclerAdapter(folders);
        // A list view uses one column, otherwise the resource count, for example 3 columns when
        // number_column_folder is 3.
        int numberColumn = getResources().getInteger(R.integer.number_column_folder);
        isListView = settings.getBoolean(AppConstants.VIEW_TYPE_MY_VIDEO);
        int spanCount = 1;
        if (isListView) {
            spanCount = 1;
        } else {
            spanCount = numberColumn;
        }
        adapter.setViewMode(spanCount);
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the shared folders list; request code 22 is matched in
                // onActivityResult.
                Intent intent = new Intent(context, DetailFolderActivity.class);
                intent.putExtra("item", folders.get(position).getPathFolder());
                intent.putExtra("name", folders.get(position).getNameFolder());
                startActivityForResult(intent, 22);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /*
     * Layout Manager
     * */
    private void setupLayoutManager() {
        isListView = settings.getBoolean(AppConstants.VIEW_TYPE_MY_VIDEO);
        // Uses the same span choice as setupAdapter so the grid and the adapter view mode agree.
        int numberColumn = isListView ? 1 : getResources().getInteger(R.integer.number_column_folder);
        layoutManager = new GridLayoutManager(getLifecycleActivity(), numberColumn);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
    }

    /**
     * Re-reads the preference and applies its span to both the layout manager and the adapter,
     * then rebinds every item so it redraws in the new mode. It must not run before onViewCreated,
     * because it needs settings, layoutManager and adapter.
     */
    public void refreshLayout() {
        int numberColumn = getResources().getInteger(R.integer.number_column_folder);
        isListView = settings.getBoolean(AppConstants.VIEW_TYPE_MY_VIDEO);
        int spanCount = 1;
        if (isListView) {
            spanCount = 1;
        } else {
            spanCount = numberColumn;
        }
        layoutManager.setSpanCount(spanCount);
        adapter.setViewMode(spanCount);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    /**
     * The weak reference lets the activity be collected while loading. Results come back through
     * the callback, and each result re-checks the activity and posts UI work with runOnUiThread.
     */
    public void loadFolders() {
        if (getLifecycleActivity() != null && !getLifecycleActivity().isFinishing()) {
            folderLoader = new VideoLoader(new WeakReference<>(getLifecycleActivity()), new FolderListCallback() {
                @Override
                public void onNoFolders() {
                    // No folders shows the empty text and hides both the list and the progress bar.
                    if (getLifecycleActivity() != null && !getLifecycleActivity().isFinishing()) {
                        getLifecycleActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerView != null) {
                                    recyclerView.setVisibility(View.GONE);
                                }
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                if (emptyText != null) {
                                    emptyText.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFolders(final ArrayList<VideoFolder> folders) {
                    if (getLifecycleActivity() != null && !getLifecycleActivity().isFinishing()) {
                        getLifecycleActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (emptyText != null) {
                                    emptyText.setVisibility(View.GONE);
                                }
                                if (recyclerView != null) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                // The cast assumes the host is MainActivity and is not checked
                                // here.
                                if (getLifecycleActivity() != null && !getLifecycleActivity().isFinishing()) {
                                    ((MainActivity) getLifecycleActivity()).loadAdMobBanner();
                                }
                                // The parameter shadows the field, so the field is named
                                // explicitly. Clearing and then adding in place keeps the adapter
                                // bound to the same list object.
                                VideoFolderFragment.this.folders.clear();
                                VideoFolderFragment.this.folders.addAll(folders);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }


            });
            folderLoader.loadVideos();
        }

    }

    /**
     * Gives the same visibility result as onNoFolders, without posting to the UI thread.
     */
    public void showEmptyState() {
        if (emptyText != null) {
            emptyText.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the preference; the layout changes once refreshLayout is called.
     */
    public void setListView(boolean listView) {
        isListView = listView;
        settings.putBoolean(AppConstants.VIEW_TYPE_MY_VIDEO, isListView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "is_list" extra defaults to the current value, and refreshLayout then sets the span
        // from the stored preference.
        if (resultCode == Activity.RESULT_OK && requestCode == 22 && data != null) {
            isListView = data.getBooleanExtra("is_list", isListView);
            refreshLayout();
        }
    }

}
