/*
 * Feeds a RecyclerView from the list it is given: the count is the list size, and each row comes
 * from row_news. Binding copies the title and description of the article at that position into the
 * holder's two text views.
 */
package com.welrifen.globalnews.NewsModule;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrifen.globalnews.NewsModule.pojo.ArticlePojo;
import com.welrifen.globalnews.R;

import java.util.ArrayList;

/**
 * Binds each article to a row with its title and description.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ArticleViewHolder> {
    /**
     * Kept by reference, not copied. Later changes to the caller's list show only after the
     * adapter is notified, and a null list makes getItemCount throw.
     */
    private ArrayList<ArticlePojo> articles;

    public NewsAdapter(ArrayList<ArticlePojo> articles) {
        this.articles = articles;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still gives the row its layout params.
        return new ArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news, parent, false));
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        holder.titleText.setText(articles.get(position).getTitle());
        holder.descriptionText.setText(articles.get(position).getDescription());
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView descriptionText;

        /**
         * Looks up both views once per holder, so rebinding a recycled row needs no further
         * findViewById.
         */
        public ArticleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvTitle);
            descriptionText = itemView.findViewById(R.id.tvDescription);
        }
    }
}
