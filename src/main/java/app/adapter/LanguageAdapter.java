/*
 * Lists language names in a ListView and colors the entry at selectedIndex with the accent color,
 * the rest white. Rows are recycled through a LanguageViewHolder kept in each row's tag. getItem,
 * getCount and getItemId all read the items list directly, and an item's id is its position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.titan.videoplayer.R;

import java.util.ArrayList;

public class LanguageAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;
    private ArrayList<String> items = null;

    private Context context;

    /**
     * -1 matches no position, so no entry is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public LanguageAdapter(ArrayList<String> items, Context context) {
        super(context,0,items);
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Nullable
    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    public void setSelectedIndex(int selectedIndex){
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return this.items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        LanguageViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_language, viewGroup, false);
            holder = new LanguageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LanguageViewHolder) convertView.getTag();
        }
        String language = items.get(position);
        // Both branches set the color because a recycled row may still carry the accent from the
        // entry it showed before.
        if (selectedIndex == position){
            holder.label.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }else
            holder.label.setTextColor(Color.WHITE);

        holder.label.setText(language);
        return convertView;
    }

    static class LanguageViewHolder {

        private TextView label;

        public LanguageViewHolder(View root) {
            label = root.findViewById(R.id.host);
        }
    }
}
