/*
 * Gives each home grid item pixel offsets for top, left and right by view type, and always leaves
 * the bottom at zero. Three-per-row items (1006) and two-per-row items (1007, 1011) ask the seat
 * helpers which column they occupy, so outer edges and inner gaps come out even. Those helpers
 * cache seats by adapter position inside this decoration instance.
 */
package home;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.shared.util.helper.AppHelper;
import app.core.TorlaNixApp;
import app.core.R;

public class HomeItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 預設首頁間距 8dp
     */
    private static final int SPACING_DEFAULT = 8;

    /**
     * 垂直間距 10dp
     */
    private static final int SPACING_VERTICAL = 10;

    public ThreeSeatLayout sectionSpacingHelper;
    public TwoSeatLayout sectionSeatHelper;

    public HomeItemDecoration() {
        super();

        sectionSpacingHelper = new ThreeSeatLayout();
        sectionSeatHelper = new TwoSeatLayout();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The 8dp left and right defaults apply to every type that does not override them.
        int spaceLeft = AppHelper.dpToPx(SPACING_DEFAULT);
        int spaceTop;
        int spaceRight = AppHelper.dpToPx(SPACING_DEFAULT);

        int layoutType = parent.getChildViewHolder(view).getItemViewType();
        int adapterIndex = parent.getChildAdapterPosition(view);

        switch (layoutType) {
            case 1001:
                spaceTop = 0;
                spaceLeft = 0;
                spaceRight = 0;
                break;

            case 1002:
                spaceTop = AppHelper.dpToPx(SPACING_VERTICAL);
                spaceLeft = 0;
                spaceRight = 0;
                break;

            case 1003:
            case 1004:
            case 1005:
            case 1009:
                spaceTop = AppHelper.dpToPx(SPACING_VERTICAL);
                break;

            case 1006: {
                spaceTop = AppHelper.dpToPx(SPACING_VERTICAL);
                int default8dp = AppHelper.dpToPx(SPACING_DEFAULT);
                int position = sectionSpacingHelper.getSeat(adapterIndex).toInt();

                // Splits the spacing across three columns. At 8dp = 24px, seats 0, 1 and 2 get
                // left/right of 24/8, 16/16 and 8/24, so every gap and both outer edges measure
                // 24px and each item loses 32px. Integer division can move a pixel when the
                // spacing is not a multiple of 3.
                spaceLeft = default8dp - position * default8dp / 3;
                spaceRight = (position + 1) * default8dp / 3;
                break;
            }

            case 1007:
            case 1011:
                spaceTop = AppHelper.dpToPx(SPACING_DEFAULT);
                // The outer side keeps 8dp and the inner side 4dp, so two neighbours add up to an
                // 8dp gap.
                switch (sectionSeatHelper.getSeat(adapterIndex)) {
                    case TwoLeft:
                        spaceLeft = AppHelper.dpToPx(SPACING_DEFAULT);
                        spaceRight = AppHelper.dpToPx(4);
                        break;

                    case TwoRight:
                        spaceLeft = AppHelper.dpToPx(4);
                        spaceRight = AppHelper.dpToPx(SPACING_DEFAULT);
                        break;

                    default:
                        break;
                }

                break;

            case 1010:
                spaceTop = AppHelper.dpToPx(SPACING_DEFAULT);
                break;

            case 1012:
                Resources appResources = TorlaNixApp.getAppResources();
                // getDimension returns pixels as a float, and the cast truncates them.
                spaceTop = (int) appResources.getDimension(R.dimen.large_margin_top);
                break;

            default:
                spaceTop = 0;
                break;
        }

        // 首頁只給 top, left, right partition offset
        outRect.set(spaceLeft, spaceTop, spaceRight, 0);
    }
}
