/*
 * Gives each adapter position a column seat the first time it is asked for, cycling left, center,
 * right by how many positions already hold a seat. The seat is cached, so later requests for the
 * same position return it unchanged.
 */
package home;

import android.util.SparseArray;

public class ThreeSeatLayout {

    public SparseArray<ThreeSeat> seatMap;

    public ThreeSeatLayout() {
        this.seatMap = new SparseArray<>();
    }

    public ThreeSeat getSeat(int position) {
        ThreeSeat threeSeat = ThreeSeat.ThreeNoSeat;

        threeSeat = seatMap.get(position, threeSeat);

        // ThreeNoSeat doubles as the not-yet-cached default. For example, first requests for 4, 5,
        // 6 and 7 yield left, center, right and left, whatever the position values.
        if (ThreeSeat.ThreeNoSeat == threeSeat) {
            threeSeat = ThreeSeat.from(seatMap.size() % 3);
            seatMap.put(position, threeSeat);
        }

        return threeSeat;
    }

    public enum ThreeSeat {
        /**
         * The toInt values 0, 1 and 2 feed the spacing formula in HomeItemDecoration.
         */
        ThreeLeft(0), ThreeCenter(1), ThreeRight(2), ThreeNoSeat(-99);

        public static final int NON = -99;
        public static final int LEFT = 0;
        public static final int RIGHT = 2;
        public static final int CENTER = 1;

        public int mSeatEnum;

        ThreeSeat(int seatEnum) {
            this.mSeatEnum = seatEnum;
        }

        public static ThreeSeat from(int value) {
            switch (value) {
                case LEFT:
                    return ThreeLeft;

                case RIGHT:
                    return ThreeRight;

                case CENTER:
                    return ThreeCenter;

                default:
                    return ThreeNoSeat;
            }
        }

        public int toInt() {
            return mSeatEnum;
        }
    }
}
