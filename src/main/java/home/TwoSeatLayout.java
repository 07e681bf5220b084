/*
 * Same lazy, cached seat assignment as ThreeSeatLayout, but alternating between two columns. The
 * first position asked for gets TwoLeft, the second TwoRight and the third TwoLeft.
 */
package home;

import android.util.SparseArray;

public class TwoSeatLayout {

    public SparseArray<TwoSeat> seatMap;

    public TwoSeatLayout() {
        this.seatMap = new SparseArray<>();
    }

    public TwoSeat getSeat(int position) {
        TwoSeat twoSeat = TwoSeat.TwoNoSeat;

        twoSeat = seatMap.get(position, twoSeat);

        if (TwoSeat.TwoNoSeat == twoSeat) {
            twoSeat = TwoSeat.from(seatMap.size() % 2);
            seatMap.put(position, twoSeat);
        }

        return twoSeat;
    }

    public enum TwoSeat {
        TwoLeft, TwoRight, TwoNoSeat;

        /**
         * Returns TwoNoSeat for any value other than 0 or 1.
         */
        public static TwoSeat from(int value) {
            switch (value) {
                case 0:
                    return TwoLeft;

                case 1:
                    return TwoRight;

                default:
                    return TwoNoSeat;
            }
        }
    }
}
