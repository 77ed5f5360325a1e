/*
 * Feeds a ListView with one row per video folder, showing its name, its path and, when the folder
 * has a video list, how many videos it holds. Rows are recycled: a new row gets a FolderViewHolder
 * stored as its tag, and a reused row takes its holder back from the tag, so view lookups happen
 * once per row rather than on every bind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.titan.videoplayer.R;
import com.titanx.videoplayerz.model.VideoFolder;

import java.util.ArrayList;

public class FolderAdapter extends ArrayAdapter<VideoFolder> {

    private LayoutInflater inflater;
    private ArrayList<VideoFolder> folders = null;
    private int viewMode = 1;
    private Context cxt =null;

    public FolderAdapter(Context context , ArrayList<VideoFolder> folders) {
        // The base adapter gets no list; getCount and getView read the folders field directly.
        super(context,0);
        this.folders = folders;
        cxt = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.folders == null ? 0 : folders.size();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VideoFolder folder = folders.get(position);
        FolderViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_file_list, parent, false);
            holder = new FolderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        holder.nameText.setText(folder.getNameFolder());
        holder.pathText.setText(folder.getPathFolder());
        // With a null list the count is hidden; an empty list still shows, as "0 video", and a
        // list of 3 shows "3 video".
        if (folder.getVideos() != null) {
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(folder.getVideos().size() + " video");
        } else {
            holder.countText.setVisibility(View.GONE);
        }

        return convertView;
    }




    private static class FolderViewHolder {

        private TextView nameText, countText, sizeText, pathText;

        /**
         * Looks up the row's views once so getView can reuse them whenever the row is recycled.
         */
        public FolderViewHolder(View root){
            nameText = root.findViewById(R.id.tvNameFile);
            countText = root.findViewById(R.id.tvCount);
            sizeText = root.findViewById(R.id.tvSize);
            pathText = root.findViewById(R.id.tvPath);
        }
    }


}
