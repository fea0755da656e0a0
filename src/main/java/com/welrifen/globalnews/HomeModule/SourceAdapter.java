/*
 * Binds a list of sources into grid rows, each showing the source's name and its logo, which Glide
 * loads from the source's logo URL. The adapter keeps the caller's list itself rather than a copy,
 * so the rows follow that list's size and contents. Each row's view holder catches taps and
 * forwards them, with the row's adapter position, to the listener set through
 * setOnItemClickListener, if there is one.
 */
package com.welrifen.globalnews.HomeModule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welrifen.globalnews.HomeModule.pojo.SourcePojo;
import com.welrifen.globalnews.R;

import java.util.ArrayList;

public class SourceAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<SourcePojo> sources;
    /**
     * Read by each holder at tap time, so a listener set after rows exist still receives their
     * taps. It is null until set.
     */
    OnItemClickListener listener;
    public SourceAdapter(Context context, ArrayList<SourcePojo> sources) {
        this.context = context;
        this.sources = sources;
    }

    @Override
    public int getItemCount() {
        return sources.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSourceHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createSourceHolder builds the only holder type. viewType is not
        // used.
        bindSourceHolder((SourceViewHolder) holder, position);
    }

    public void bindSourceHolder(SourceViewHolder holder, int pos) {
        holder.nameText.setText(sources.get(pos).getName());
        // Clears any logo left over from a recycled row, so the previous source's image is not
        // shown while the new one loads.
        holder.logoView.setImageBitmap(null);
        // The loading drawable shows until the image arrives. dontAnimate skips the fade-in, and
        // disallowHardwareConfig keeps the decoded bitmap out of hardware memory.
        Glide.with(context)
                .load(sources.get(pos).getUrlsToLogos().getLogoUrl())
                .apply(new RequestOptions().placeholder(R.drawable.loading).fitCenter().dontAnimate().disallowHardwareConfig())
                .into(holder.logoView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public SourceViewHolder createSourceHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home, parent, false);
        return new SourceViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class SourceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;
        ImageView logoView;


        public SourceViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvTitle);
            logoView = itemView.findViewById(R.id.ivLogo);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps made before any listener is set are ignored.
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
