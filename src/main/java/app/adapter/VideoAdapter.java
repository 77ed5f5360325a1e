/*
 * Fills a ListView with video rows: name, thumbnail bitmap, resolution, duration, a watch-progress
 * bar when some progress exists, and a highlighted background for selected videos. Rows are
 * recycled through a VideoViewHolder stored in the row's tag, so each bind resets every view that
 * varies by video. A tap on a row's info icon passes the row position and that icon view to the
 * VideoItemListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.titan.videoplayer.R;
import com.titanx.videoplayerz.activity.DetailFolderActivity;
import com.titanx.videoplayerz.model.Video;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class VideoAdapter extends ArrayAdapter<Video> {

    private ArrayList<Video> videos = null;

    private DetailFolderActivity.VideoItemListener listener;

    private LayoutInflater inflater;

    public VideoAdapter(Context context, ArrayList<Video> videos, RequestManager loader, DetailFolderActivity.VideoItemListener listener) {
        // The base adapter receives no list; count and row data come from the videos field.
        super(context,0);
        this.listener = listener;
        this.videos = videos;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Video video = videos.get(position);
        VideoViewHolder holder;
        if(convertView ==null){
            convertView = inflater.inflate(R.layout.item_video,parent,false);
            holder = new VideoViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (VideoViewHolder)convertView.getTag();
        }

        // The else branch clears a highlight that a recycled row may keep from a selected video;
        // color 0 is fully transparent.
        if (video.isSelected())
            convertView.setBackgroundResource(R.color.color_selected);
        else
            convertView.setBackgroundColor(0);

        holder.nameText.setText(video.getName());
        holder.thumbView.setImageBitmap(video.getThumb());

        holder.countText.setVisibility(View.GONE);
        holder.resolutionText.setText(video.getResolution());
        holder.infoView.setVisibility(View.VISIBLE);
        holder.durationText.setText(video.getTime());
        // A percent of 0 or less hides the bar; 40 shows it 40 units filled out of the bar's
        // maximum.
        if(video.getPercent() > 0){
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(video.getPercent());
        }else {
            holder.progressBar.setVisibility(View.GONE);
        }

        // The anonymous listener needs a final reference, so the holder is copied into one.
        final VideoViewHolder finalHolder = holder;
        holder.infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is fixed when the row is bound; rebinding a recycled row replaces
                // this listener with one for its new position.
                listener.onItemOptionsClick(position, finalHolder.infoView);
            }
        });

        return convertView;
    }

    private static class VideoViewHolder{

        private TextView nameText, countText, resolutionText, durationText;
        private ProgressBar progressBar;
        private ImageView thumbView, infoView;
        private View rootView;
        public VideoViewHolder(View root){
            nameText = root.findViewById(R.id.tvNameFile);
            countText = root.findViewById(R.id.tvCountFile);
            thumbView = root.findViewById(R.id.imgVideo);
            infoView = root.findViewById(R.id.imgInfo);
            progressBar = root.findViewById(R.id.prPercent);
            resolutionText = root.findViewById(R.id.tvResolution);
            durationText = root.findViewById(R.id.tvDuration);
            rootView = root.findViewById(R.id.itemview);
        }
    }
}
