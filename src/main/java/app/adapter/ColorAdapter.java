/*
 * Shows color swatches, each parsed from a color string, and marks the one at selectedPosition
 * with a check icon. onCreateViewHolder gives every holder a callback. A tap on the holder's focus
 * view passes the holder's stored position through that callback, which redraws the currently
 * marked swatch and forwards the position to the PositionCallback. selectedPosition itself changes
 * only through setSelectedPosition, so the caller decides which swatch is marked.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.titan.videoplayer.R;

import callback.PositionCallback;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<String> colors;

    /**
     * Index of the swatch that shows the check; 0 marks the first color until setSelectedPosition
     * says otherwise.
     */
    private int selectedPosition = 0;

    private PositionCallback listener;

    public ColorAdapter(ArrayList<String> colors, PositionCallback listener) {
        super();
        this.colors = colors;
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition ){
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return colors != null ?colors.size()  : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder)viewHolder;

        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so every
        // entry must be in a form such as "#RRGGBB"; "#FF0000" paints the swatch red.
        colorViewHolder.colorView.setBackgroundColor(Color.parseColor(colors.get(position)));
        if(position==selectedPosition){
            colorViewHolder.checkView.setVisibility(View.VISIBLE);
        }else{
            colorViewHolder.checkView.setVisibility(View.GONE);
        }
        // Saved so the click handler, which has no adapter position of its own, can report which
        // swatch was tapped; rebinding a recycled holder overwrites it.
        colorViewHolder.position = position;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_color, parent, false);

        return new ColorViewHolder(itemView, new ColorClickListener() {
            @Override
            public void onColorSelected(int position) {
                // Redraws the row that is marked before the listener runs; it does not move the
                // mark.
                notifyItemChanged(selectedPosition);
                listener.onPosition(position);
            }
        });
    }

    static class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ColorClickListener listener;
        private ImageView colorView, focusView, checkView;
        private int position;

        public ColorViewHolder(View itemView, ColorClickListener listener) {
            super(itemView);
            colorView = itemView.findViewById(R.id.imgColor);
            focusView = itemView.findViewById(R.id.imgFocus);
            checkView = itemView.findViewById(R.id.imgCheck);
            this.listener = listener;
            focusView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onColorSelected(position);
        }
    }

    public interface ColorClickListener {
        void onColorSelected(int position);
    }
}
