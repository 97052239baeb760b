/*
 * Shows a list of level numbers as grid items labelled "Level N", choosing one of two layouts per
 * item by comparing its number with the stored current quiz number from Settings. getItemViewType
 * picks the type, onCreateViewHolder inflates the matching layout and onBindViewHolder sets the
 * label. Taps go through each view holder to the listener set with setOnItemClickListener.
 */
package com.zenvitix.smartmath.jeux.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitix.smartmath.jeux.R;
import com.zenvitix.smartmath.jeux.activities.LevelActivity;
import com.zenvitix.smartmath.jeux.utils.Settings;

import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.LevelViewHolder> {
    private Context mContext;
    private List<String> levelList;

    public LevelAdapter(LevelActivity context, List<String> levelList) {
        this.mContext = context;
        this.levelList = levelList;
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 1, a level above the stored quiz number, gets grid_level_list_item; type 2 gets the
        // clicked layout.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_level_list_item, parent, false);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_level_list_item_clicked, parent, false);
        }

        return new LevelViewHolder(view);
    }

    // 2 for levels already reached, 1 for levels still locked
    public int getItemViewType(int position) {
        // Each entry must parse as an integer or this throws NumberFormatException; with
        // CurrentQuizNo 3, "3" gives 2 and "4" gives 1, and before anything is stored the default
        // of 1 marks only "1" as reached.
        if (Integer.parseInt(this.levelList.get(position)) <= new Settings(this.mContext).getCurrentQuizNo()) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(LevelViewHolder viewHolder, int position) {
        viewHolder.tvLevel.setText("Level " + this.levelList.get(position));
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return this.levelList.size();
    }

    public class LevelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvLevel;

        public LevelViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvLevel = itemView.findViewById(R.id.tvLevel);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    //Item click listener interface
    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Static, so the listener set through any LevelAdapter is the one every adapter's holders
     * call.
     */
    private static ClickListener clickListener;

    public void setOnItemClickListener(ClickListener clickListener) {
        LevelAdapter.clickListener = clickListener;
    }


}
