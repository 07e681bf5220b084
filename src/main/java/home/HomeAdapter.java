/*
 * Backs the home RecyclerView with a list of layout items, picks a view holder class for each
 * item's integer view type, and fades items in as they first appear. The base class reaches items,
 * activity, viewPager and pageEventHandler by casting itself to HomeSectionAdapter, so that
 * subclass is the only one that works. Data flows from items through getItemViewType to
 * onCreateViewHolder, and bind then stores each item and position in its holder. A holder click
 * goes back through its listener to HomeSectionAdapter.handleItemClick. The attach and detach
 * callbacks share the StaggeredItemAnimator's position sets, first position and start time.
 */
package home;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.R;
import app.core.home.animation.StaggeredItemAnimator;
import app.core.home.viewholder.BannerViewHolder;
import app.core.home.viewholder.EmptyViewHolder;
import app.core.home.viewholder.HomeBannerViewHolder;
import app.core.home.viewholder.HotSaleRankViewHolder;
import app.core.home.viewholder.HotspotAdViewHolder;
import app.core.home.viewholder.RecommendCategoryViewHolder;
import app.core.home.viewholder.RecommendImageViewHolder;
import app.core.home.viewholder.SectionHeaderViewHolder;
import app.core.home.viewholder.ShopSignboardViewHolder;
import app.core.home.viewholder.SignboardImageViewHolder;
import app.core.home.viewholder.TextItemViewHolder;
import app.core.home.viewholder.ThemeAdViewHolder;
import app.core.home.viewholder.ThemeProductViewHolder;
import app.core.layout.module.item.LayoutItem;
import app.core.widget.SignboardView;

public abstract class HomeAdapter extends RecyclerView.Adapter {
    /**
     * Animation state shared by every attach and detach callback. The RecyclerView given to the
     * constructor supplies the height and child count used for the slide distance and the delays.
     */
    public StaggeredItemAnimator itemAnimator;

    public HomeAdapter(RecyclerView recyclerView) {
        itemAnimator = new StaggeredItemAnimator(recyclerView);
    }

    public View createItemView(ViewGroup parent, int layoutId) {
        // Inflates with attachToRoot false, so the RecyclerView adds the view itself while the
        // parent still supplies the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemCount() {
        // The count follows HomeSectionAdapter's items list directly, so changes to that list must
        // be paired with the adapter's notify calls.
        return ((HomeSectionAdapter) this).items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((HomeSectionAdapter) this).items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HomeViewHolder) holder).bind(((HomeSectionAdapter) this).items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeViewHolder vh;

        HomeSectionAdapter sectionAdapter = (HomeSectionAdapter) this;

        // Each known type inflates its own layout and passes the adapter as the click listener.
        // Types 1004, 1007 and 1003 cast the inflated root to ImageView, so those layouts need an
        // ImageView root.
        if (viewType == 1004) {
            vh = new BannerViewHolder((ImageView) sectionAdapter.createItemView(parent, R.layout.template_sp_banner_item), sectionAdapter);
        } else if (viewType == 1005) {
            vh = new ThemeAdViewHolder(sectionAdapter.createItemView(parent, R.layout.template_sp_theme_ad_item), sectionAdapter);
        } else if (viewType == 1006) {
            vh = new ThemeProductViewHolder(sectionAdapter.createItemView(parent, R.layout.vh_shop_home_sp_theme_pd), sectionAdapter);
        } else if (viewType == 1007) {
            vh = new HotspotAdViewHolder((ImageView) sectionAdapter.createItemView(parent, R.layout.template_sp_hotspot_ad_item), sectionAdapter);
        } else if (viewType == 1008) {
            vh = new TextItemViewHolder(sectionAdapter.createItemView(parent, R.layout.template_txt_item), sectionAdapter);
        } else if (viewType == 1009) {
            vh = new RecommendImageViewHolder(sectionAdapter.createItemView(parent, R.layout.infomodule_recommandation_image_item), sectionAdapter);
        } else if (viewType == 1010) {
            // This holder and the 1011 one also take pageEventHandler, so that field must be
            // assigned before such items are created.
            vh = new HotSaleRankViewHolder(sectionAdapter.createItemView(parent, R.layout.vh_shop_home_hot_sale_ranking), sectionAdapter, sectionAdapter.pageEventHandler);
        } else if (viewType == 1012) {
            vh = new SectionHeaderViewHolder(sectionAdapter.createItemView(parent, R.layout.layout_section_header), sectionAdapter);
        } else if (viewType == 1002) {
            // This holder is built in code instead of inflated and needs activity and viewPager
            // set beforehand. The adapter itself is not passed in.
            vh = new ShopSignboardViewHolder(sectionAdapter.activity, sectionAdapter.viewPager, new SignboardView(parent.getContext()));
        } else if (viewType == 1003) {
            vh = new SignboardImageViewHolder((ImageView) sectionAdapter.createItemView(parent, R.layout.shop_signboard_image), sectionAdapter);
        } else if (viewType == 1001) {
            vh = new HomeBannerViewHolder(sectionAdapter.createItemView(parent, R.layout.vh_shop_home_banner), sectionAdapter);
        } else if (viewType == 1011) {
            vh = new RecommendCategoryViewHolder(sectionAdapter.createItemView(parent, R.layout.vh_shop_home_sp_rcmd_cat_official), sectionAdapter, sectionAdapter.pageEventHandler);
        } else {
            // Any unlisted type gets a hidden, empty View with a null listener, so onItemClick
            // does nothing for it.
            View emptyView = new View(sectionAdapter.activity);
            emptyView.setVisibility(View.GONE);
            vh = new EmptyViewHolder(emptyView, null);
        }
        return vh;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        HomeViewHolder vh = (HomeViewHolder) holder;
        super.onViewAttachedToWindow(vh);
        int adapterPosition = vh.getAdapterPosition();
        View itemView = vh.itemView;
        // Each position fades and slides in once, staggered after the first animated one
        if (!itemAnimator.animatedPositions.contains(adapterPosition)) {
            if (itemAnimator.firstPosition == -1) {
                itemAnimator.firstPosition = adapterPosition;
            }
            if (itemAnimator.startTime == -1L) {
                itemAnimator.startTime = SystemClock.uptimeMillis();
            }
            itemView.setAlpha(0.0F);
            // Starts half the list's height below its final place; for example, a 1200px
            // RecyclerView gives a 600px offset.
            itemView.setTranslationY(itemAnimator.recyclerView.getHeight() >> 1);
            ViewPropertyAnimator animator = itemView.animate().alpha(1.0F).translationY(0.0F).setDuration(itemAnimator.duration);
            int childCount = itemAnimator.recyclerView.getChildCount();
            int firstPosition = itemAnimator.firstPosition;
            int startDelay;
            // An item far past the first animated position, compared with the visible child count,
            // waits only one itemDelay. For example, 5 children, first 0 and position 8 give 6 <
            // 7.
            if (childCount + 1 < adapterPosition - 1 - firstPosition) {
                startDelay = itemAnimator.itemDelay;
            } else {
                // Otherwise the delay aims at startTime + initialDelay + (position - first) *
                // itemDelay, minus the time already passed. With itemDelay 50, initialDelay 100,
                // position 3 and 20 ms elapsed, it waits 100 + 150 - 20 = 230 ms. A target already
                // in the past clamps to 0.
                int itemOffset = (adapterPosition - firstPosition) * itemAnimator.itemDelay;
                startDelay = Math.max(0, (int) (-SystemClock.uptimeMillis() + itemAnimator.startTime + itemAnimator.initialDelay + itemOffset));
            }
            animator.setStartDelay(startDelay).start();
            itemAnimator.animatedPositions.add(adapterPosition);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        HomeViewHolder vh = (HomeViewHolder) holder;
        super.onViewDetachedFromWindow(vh);
        int adapterPosition = vh.getAdapterPosition();
        View itemView = vh.itemView;
        // getAdapterPosition gives -1 for a holder with no adapter position, and that case is
        // skipped. Every other position is reset at most once, as tracked by resetPositions.
        if (adapterPosition != -1 && !itemAnimator.resetPositions.contains(adapterPosition)) {
            // Cancelling the animation and restoring alpha and translation stops a recycled view
            // from being reused half faded or shifted.
            itemView.animate().cancel();
            itemView.setAlpha(1.0F);
            itemView.setTranslationY(0.0F);
            itemAnimator.resetPositions.add(adapterPosition);
        }
    }

    /**
     * bind must run before onItemClick, because the click forwards the last bound item and
     * position.
     */
    public static abstract class HomeViewHolder<T extends LayoutItem> extends RecyclerView.ViewHolder {

        public T item;
        public int position;
        public HomeEventListener listener;

        public HomeViewHolder(View itemView, HomeEventListener listener) {
            super(itemView);
            this.listener = listener;
        }

        public void bind(T item, int position) {
            this.item = item;
            this.position = position;
        }

        public void onItemClick() {
            // A null listener, as the empty holder has, turns the click into a no-op. Any other
            // listener must be a HomeSectionAdapter for the cast below.
            if (this.listener != null) {
                ((HomeSectionAdapter) this.listener).handleItemClick(this.item, this.position);
            }
        }
    }
}
