/*
 * Maps view types to spans in a six-span grid. A span of 3 puts two items per row (1007, 1011), 2
 * puts three per row (1006), and every other type fills the row.
 */
package home;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 首頁這邊分6格。
 * 其中有些 Span size 給予3，可在排版時達到兩排的效果。
 */
public class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public RecyclerView.Adapter adapter;

    @Override
    public int getSpanSize(int position) {
        int result;

        // Until adapter is assigned, or while it is empty, each position takes one span.
        if (adapter == null) {
            result = 1;
        } else if (adapter.getItemCount() == 0) {
            result = 1;
        } else {
            switch (adapter.getItemViewType(position)) {
                case 1007:
                case 1011:
                    result = 3;
                    break;

                case 1006:
                    result = 2;
                    break;

                default:
                    result = 6;
                    break;
            }
        }

        return result;
    }
}
