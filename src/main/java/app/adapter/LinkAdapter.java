/*
 * Shows a list of text sizes in a RecyclerView, each with "sp" appended, and colors the entry at
 * selectedIndex with the accent color and the rest black. A tap anywhere on a row sends the
 * position stored in its holder through a LinkClickListener to the ColorSelectListener passed in,
 * by way of its onColorSelected method.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.titan.videoplayer.R;
import com.titanx.videoplayerz.activity.SettingActivity;

import java.util.ArrayList;

public class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.LinkViewHolder> {

    private SettingActivity.ColorSelectListener listener;
    private ArrayList<String> links;
    /**
     * 0 highlights the first entry until setSelectedIndex is called; changing it redraws nothing
     * by itself, so rows update only when they are next bound.
     */
    private int selectedIndex = 0;

    public LinkAdapter(ArrayList<String> items, SettingActivity.ColorSelectListener listener) {
        // The caller's list must be non-null, because getItemCount calls size() with no check.
        this.links = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final LinkViewHolder holder, int position) {

        // Each entry is shown with "sp" appended, so "16" reads "16sp".
        holder.label.setText(links.get(position) + "sp");
        if (position == selectedIndex)
            holder.label.setTextColor(holder.label.getResources().getColor(R.color.colorAccent));
        else
            holder.label.setTextColor(Color.BLACK);
        // Kept for onClick, which reports this value; binding a recycled holder replaces it.
        holder.position = position;

    }

    @NonNull
    @Override
    public LinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_link, parent, false);

        return new LinkViewHolder(itemView, new LinkClickListener() {
            @Override
            public void onLinkClicked(int position) {
                listener.onColorSelected(position);
            }
        });
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    static class LinkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinkClickListener listener;
        private TextView label;
        private int position;

        public LinkViewHolder(View itemView, LinkClickListener listener) {
            super(itemView);
            label = itemView.findViewById(R.id.host);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onLinkClicked(position);
        }
    }

    public interface LinkClickListener {
        void onLinkClicked(int position);
    }
}
