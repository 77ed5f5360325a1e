/*
 * Binds video folders to a RecyclerView in one of two layouts chosen by viewMode. Mode 1 uses the
 * list row and shows the folder path; any other mode uses the other layout and hides the path.
 * Each row shows the name and, when the folder has a video list, its count, and a tap on the row
 * passes the bound position to the ItemClickListener. Because viewMode is read when holders are
 * created, setViewMode must run before the rows it should affect are made.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.titan.videoplayer.R;
import com.titanx.videoplayerz.model.VideoFolder;

import callback.ItemClickListener;

import java.util.ArrayList;

public class FolderRecyclerAdapter extends RecyclerView.Adapter<FolderRecyclerAdapter.FolderRecyclerViewHolder> {

    private ArrayList<VideoFolder> folders;

    /**
     * 1 selects the list layout with the path; the same value is returned as the view type.
     */
    private int viewMode = 1;

    private ItemClickListener listener;

    public FolderRecyclerAdapter(ArrayList<VideoFolder> folders) {
        this.folders = folders;
    }

    @Override
    public void onBindViewHolder(FolderRecyclerViewHolder holder, final int position) {
        final VideoFolder folder = folders.get(position);
        holder.nameText.setText(folder.getNameFolder());
        if (viewMode != 1) {
            holder.pathText.setVisibility(View.GONE);
        } else {
            holder.pathText.setVisibility(View.VISIBLE);
            holder.pathText.setText(folder.getPathFolder());
        }
        if (folder.getVideos() != null) {
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(folder.getVideos().size() + " video");
        } else {
            holder.countText.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called with no null check, so setListener must run before the
                // first tap.
                listener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public FolderRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(viewMode == 1 ? R.layout.item_file_list : R.layout.item_file, parent, false);

        return new FolderRecyclerViewHolder(itemView);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.folders == null ? 0 : folders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the mode as the view type makes RecyclerView keep holders of each layout in
        // separate pools, so a holder inflated for one mode is not rebound in the other.
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }


    public static class FolderRecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText, countText, sizeText, pathText;

        public FolderRecyclerViewHolder(View root) {
            super(root);
            nameText = root.findViewById(R.id.tvNameFile);
            countText = root.findViewById(R.id.tvCount);
            sizeText = root.findViewById(R.id.tvSize);
            pathText = root.findViewById(R.id.tvPath);
        }
    }
}
