/*
 * ListView form of the size list: each string is shown with "sp" appended, so "14" becomes "14sp",
 * and rows are recycled through a holder kept in the row's tag. getItem, getCount and getItemId
 * read the links list directly, and the id of an entry is its position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.titan.videoplayer.R;

import java.util.ArrayList;

public class LinkListAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;
    private ArrayList<String> links = null;

    private int selectedIndex = 0;

    public LinkListAdapter(ArrayList<String> links, Context context) {
        super(context,0,links);
        this.links = links;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Nullable
    @Override
    public String getItem(int position) {
        return links.get(position);
    }

    public void setSelectedIndex(int selectedIndex){
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return this.links == null ? 0 : links.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        LinkListViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_link, viewGroup, false);
            holder = new LinkListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LinkListViewHolder) convertView.getTag();
        }
        String size = links.get(position);

        // Only the label is refreshed on reuse; the row has no other per-item state to reset.
        holder.label.setText(size + "sp");
        return convertView;
    }

    static class LinkListViewHolder {

        private TextView label;

        public LinkListViewHolder(View root) {
            label = root.findViewById(R.id.host);
        }
    }
}
