/*
 * Binds videos to a RecyclerView as list rows when viewMode is 1 and as grid cells otherwise. Each
 * bind sets the name, thumbnail and resolution, a duration badge shown only when a time string
 * exists, a progress bar shown only for a positive percent, and a check icon plus highlighted
 * background for selected videos. Taps on the row, taps on its info icon and long presses go to
 * the VideoItemListener as onItemClick, onItemOptionsClick and onItemSelect, each with the
 * position captured at bind time.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.titan.videoplayer.R;
import com.titanx.videoplayerz.activity.DetailFolderActivity;
import com.titanx.videoplayerz.model.Video;

import java.util.ArrayList;

public class VideoRecyclerAdapter extends RecyclerView.Adapter<VideoRecyclerAdapter.VideoRecyclerViewHolder> {

    private ArrayList<Video> videos = null;

    private DetailFolderActivity.VideoItemListener listener;

    /**
     * Starts at 0, which picks the grid layout; setViewMode(1) switches to list rows for holders
     * created afterwards.
     */
    private int viewMode;

    public VideoRecyclerAdapter(ArrayList<Video> videos, DetailFolderActivity.VideoItemListener listener) {
        this.listener = listener;
        this.videos = videos;
    }

    @Override
    public void onBindViewHolder(VideoRecyclerViewHolder holder, final int position) {
        final Video video = videos.get(position);

        // Both branches set the check icon and background so a recycled holder never keeps a
        // previous video's selection state.
        if (video.isSelected()) {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.rootView.setBackgroundResource(R.color.color_selected);
        } else {
            holder.checkView.setVisibility(View.GONE);
            holder.rootView.setBackgroundResource(R.drawable.search_focus);
        }

        holder.nameText.setText(video.getName());
        holder.thumbView.setImageBitmap(video.getThumb());

        holder.countText.setVisibility(View.GONE);
        holder.resolutionText.setText(video.getResolution());
        holder.infoView.setVisibility(View.VISIBLE);


        // TextUtils.isEmpty treats null and "" alike, so a video with no time string hides the
        // whole duration card.
        if (!TextUtils.isEmpty(video.getTime())) {
            holder.durationCard.setVisibility(View.VISIBLE);
            holder.durationText.setText(video.getTime());
        } else {
            holder.durationCard.setVisibility(View.GONE);
        }


        if (video.getPercent() > 0) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(video.getPercent());
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });

        holder.infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads holder directly, which compiles because the parameter is never reassigned
                // and so is effectively final.
                listener.onItemOptionsClick(position, holder.infoView);
            }
        });

        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onItemSelect(position);
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });
    }

    @NonNull
    @Override
    public VideoRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate((viewMode == 1 ? R.layout.item_video : R.layout.item_video_grid), null);
        return new VideoRecyclerViewHolder(itemView);
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Matching the view type to the mode keeps grid and list holders in separate recycle
        // pools.
        return viewMode;
    }


    public static class VideoRecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText, countText, resolutionText, durationText;
        private ImageView thumbView, infoView;
        private ImageView checkView;
        private CardView durationCard;
        private ProgressBar progressBar;
        private View rootView;

        public VideoRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvNameFile);
            checkView = itemView.findViewById(R.id.imgCheck);
            countText = itemView.findViewById(R.id.tvCountFile);
            thumbView = itemView.findViewById(R.id.imgVideo);
            infoView = itemView.findViewById(R.id.imgInfo);
            progressBar = itemView.findViewById(R.id.prPercent);
            resolutionText = itemView.findViewById(R.id.tvResolution);
            durationText = itemView.findViewById(R.id.tvDuration);
            durationCard = itemView.findViewById(R.id.cvDuration);
            rootView = itemView.findViewById(R.id.itemview);
        }
    }
}
