/*
 * Lists subtitle tracks in a ListView, labelling each with its source in brackets followed by its
 * name, and uses the same row layout as the language list. Rows are recycled through a holder kept
 * in the row's tag. getItem and getCount read the subtitles list directly, and an item's id is its
 * position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.titan.videoplayer.R;
import com.titanx.videoplayerz.model.Subtitles;

import java.util.ArrayList;

public class SubtitlesAdapter extends ArrayAdapter<Subtitles> {

    private LayoutInflater inflater;
    private ArrayList<Subtitles> subtitles = null;

    private int selectedIndex = 0;

    public SubtitlesAdapter(ArrayList<Subtitles> subtitles, Context context) {
        super(context, 0, subtitles);
        this.subtitles = subtitles;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Nullable
    @Override
    public Subtitles getItem(int position) {
        return subtitles.get(position);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return this.subtitles == null ? 0 : subtitles.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        SubtitlesViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_language, viewGroup, false);
            holder = new SubtitlesViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SubtitlesViewHolder) convertView.getTag();
        }

        Subtitles item = subtitles.get(position);

        // For a track whose getSources returns "file" and getName returns "English", the label
        // reads "[file] English"; a null part prints as "null".
        holder.label.setText("[" + item.getSources() + "] " + item.getName());
        return convertView;
    }

    private static class SubtitlesViewHolder {

        public TextView label;
        public ImageView focusView;

        private SubtitlesViewHolder(View root) {
            label = root.findViewById(R.id.host);
            focusView = root.findViewById(R.id.imgFocus);
        }
    }
}
