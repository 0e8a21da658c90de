/*
 * Reads a list the caller owns: setList stores the reference and does not notify, so the caller
 * refreshes the adapter after changing it. Deletes are only reported through the delete listener,
 * for the caller to act on. The add cell sits at position list.size(), and onBindViewHolder picks
 * the cell kind from getItemViewType.
 */
package com.velbera.qngj_commercial.ui.modular.creat_store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.event.Static;

import java.util.ArrayList;
import java.util.List;

/**
 * One room's photo grid: the photos, each with a delete button, and an "add" cell while the room
 * has fewer than 9. A photo is a picked local file or a name the server stored, shown from the
 * image host.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int MAX = 9;
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemDeleteClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final onAddPicClickListener addListener;
    private OnItemDeleteClickListener deleteListener;
    private List<LocalMedia> list = new ArrayList<>();

    public GridImageAdapter(Context context, onAddPicClickListener addListener) {
        this.context = context;
        this.addListener = addListener;
    }

    public void setList(List<LocalMedia> list) {
        // Keeps the caller's list itself, not a copy.
        this.list = list;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getItemCount() {
        // Adds one cell for adding below the limit, e.g. 3 photos give 4 items with the add cell
        // at 3, while 9 photos give 9 items and no add cell.
        return list.size() < MAX ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 9 photos no position reaches list.size(), so every cell is a picture.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gv_filter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.drawable.add_pic);
            holder.add.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> addListener.onAddPicClick());
            return;
        }
        holder.add.setVisibility(View.GONE);
        holder.delete.setVisibility(View.VISIBLE);
        // Holders are reused between kinds, so the add cell's click handler is removed here.
        holder.itemView.setOnClickListener(null);
        holder.delete.setOnClickListener(v -> {
            // The position is read when tapped, not when bound, so it stays right after earlier
            // rows are removed; a holder no longer in the list reports nothing.
            int at = holder.getAdapterPosition();
            if (deleteListener != null && at != RecyclerView.NO_POSITION) {
                deleteListener.onItemClick(at);
            }
        });
        String path = list.get(position).getPath();
        // A path without "/" is a name the server stored and is loaded from the image host's house
        // folder, e.g. "a.jpg" becomes Static.image() + "house/a.jpg"; any other path is loaded as
        // given.
        boolean stored = path != null && !path.contains("/");
        Glide.with(context).load(stored ? Static.image() + "house/" + path : path).into(holder.image);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView add;
        final TextView delete;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv);
            add = view.findViewById(R.id.add_tv);
            delete = view.findViewById(R.id.iv_del);
        }
    }
}
