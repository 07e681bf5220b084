/*
 * Binds a BlogItem into a row. It sets the headline and article-title text views and makes the
 * whole row call BlogPageListener.onBlogClick with that item. The action listener is kept as a
 * field.
 */
package app.cms.holder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;

import app.cms.CmsAdapter;
import app.cms.model.BlogItem;
import app.cms.model.CmsItem;

/** A blog entry: the module's headline and the article's title; a tap opens the entry's link. */
public class BlogViewHolder extends CmsViewHolder {
    public final CmsAdapter.BlogPageListener pageListener;
    public final CmsAdapter.BlogActionListener actionListener;

    public BlogViewHolder(View itemView, CmsAdapter.BlogPageListener pageListener, CmsAdapter.BlogActionListener actionListener) {
        super(itemView);
        this.pageListener = pageListener;
        this.actionListener = actionListener;
    }

    @Override
    public void bind(CmsItem item) {
        // The cast throws for any other CmsItem type, so this holder must only be given BlogItem
        // rows.
        BlogItem blog = (BlogItem) item;
        ((TextView) itemView.findViewById(R.id.cms_blog_headline)).setText(blog.headline);
        ((TextView) itemView.findViewById(R.id.cms_blog_title)).setText(blog.article.getTitle());
        itemView.setOnClickListener(v -> pageListener.onBlogClick(blog));
    }
}
