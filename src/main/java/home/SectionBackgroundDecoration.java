/*
 * Draws white bands behind two groups of visible home items and adds spacing at positions marked
 * as section heads or tails. drawSection fills sectionMap with markers for each position, and
 * getItemOffsets turns those markers into top or bottom offsets. onDraw measures the visible
 * children of each group and passes their extent to drawBackground. Markers have to be in place
 * before layout asks for offsets.
 */
package home;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.shared.util.helper.AppHelper;
import app.core.TorlaNixApp;
import app.navigator.Navigator;

public class SectionBackgroundDecoration extends RecyclerView.ItemDecoration {

    public Paint paint;
    public class SectionPair {
        public class SectionRange {
            public int startPosition = -1;
            public int endPosition = -1;
        }

        public SectionRange headRange = new SectionRange();
        public SectionRange tailRange = new SectionRange();
    }

    /**
     * Maps an adapter position to its marker, 1 for a head and 99 for a tail. A position missing
     * from the map reads as -1.
     */
    public SparseIntArray sectionMap;

    public SectionBackgroundDecoration() {
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
        this.sectionMap = new SparseIntArray();
    }

    // Marks head positions with 1 and tail positions with 99 for the offset lookup
    public final void drawSection(SectionPair sectionPair) {
        SectionPair.SectionRange headRange = sectionPair.headRange;
        // Head marks run upward from endPosition for as many steps as Navigator.mapErrorCode
        // returns for startPosition. For example, endPosition 5 with a count of 2 marks positions
        // 5 and 6.
        for (int index = 0; index < Navigator.mapErrorCode(headRange.startPosition); ++index) {
            sectionMap.put(headRange.endPosition + index, 1);
        }

        SectionPair.SectionRange tailRange = sectionPair.tailRange;
        // Tail marks run downward from endPosition. They are written second, so a tail marker
        // replaces a head marker at the same position.
        for (int index = 0; index < Navigator.mapErrorCode(tailRange.startPosition); ++index) {
            sectionMap.put(tailRange.endPosition - index, 99);
        }
    }

    public final void drawBackground (Canvas canvas, RecyclerView parent, int topPosition, int bottomPosition) {
        if (topPosition != -1 && bottomPosition != -1) {
            // Both edges are required. The band reaches 10dp above the top and below the bottom,
            // from the parent's left to its right.
            int margin = AppHelper.dpToPx(10);
            canvas.drawRect(parent.getLeft(), topPosition - margin, parent.getRight(),
                    bottomPosition + margin, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int layoutType = parent.getChildViewHolder(view).getItemViewType();
        int adapterIndex = parent.getChildAdapterPosition(view);

        // Unmarked positions fall through without touching outRect.
        switch (sectionMap.get(adapterIndex, -1)) {
            case 1:
                int spaceTop = 0;

                // Among head positions, only type 1005 (12dp) and type 1007 (15dp) get a top
                // offset.
                switch (layoutType) {
                    case 1005:
                        spaceTop = Navigator.dpToPx(12, TorlaNixApp.getAppResources().getDisplayMetrics());
                        outRect.set(0, spaceTop, 0, 0);
                        break;

                    case 1007:
                        spaceTop = Navigator.dpToPx(15, TorlaNixApp.getAppResources().getDisplayMetrics());
                        outRect.set(0, spaceTop, 0, 0);
                        break;

                    default:
                        break;
                }
                break;

            case 99:
                int spaceBottom = Navigator.dpToPx(10, TorlaNixApp.getAppResources().getDisplayMetrics());
                outRect.set(0, 0, 0, spaceBottom);
                break;
        }

    }

    @Override
    public void onDraw (Canvas canvas, RecyclerView parent, RecyclerView.State state) {

        int childCount = parent.getChildCount();
        int signboardTopPos = -1, signboardBottomPos = -1, themeTopPos = -1, themeBottomPos = -1;

        // Only attached children are scanned. A group's top comes from its first child in child
        // order and its bottom from the last, so a 1005 item at 100–300 and a 1006 item at 300–500
        // give a band of 100–500 before margins.
        for (int childIndex = 0; childIndex < childCount; ++childIndex) {
            View view = parent.getChildAt(childIndex);
            switch (parent.getChildViewHolder(view).getItemViewType()) {
                case 1005:
                case 1006:
                    themeTopPos = themeTopPos == -1 ? view.getTop() : themeTopPos;
                    themeBottomPos = view.getBottom();
                    break;

                case 1008:
                case 1007:
                    signboardTopPos = signboardTopPos == -1 ? view.getTop() : signboardTopPos;
                    signboardBottomPos = view.getBottom();
                    break;
            }
        }

        // These are drawn in onDraw, so the bands sit beneath the item views.
        drawBackground(canvas, parent, themeTopPos, themeBottomPos);
        drawBackground(canvas, parent, signboardTopPos, signboardBottomPos);
    }

}
