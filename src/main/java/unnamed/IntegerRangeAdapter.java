/*
 * Adapter over the consecutive whole numbers from min to max, both ends included. For example, min
 * 1 and max 12 gives 12 items, with position 0 holding 1 and position 11 holding 12.
 */
package unnamed;

public class IntegerRangeAdapter implements Adapter {
    private int min;
    private int max;

    public IntegerRangeAdapter(int min, int max){
        this.min = min;
        this.max = max;
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0 to count-1 yields 0 rather than throwing. If max is less than min,
        // the count is zero or negative, so every position yields 0.
        if(position >= 0 && position < getItemCount()) {
            return min + position;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // Adding 1 includes both ends: min 1, max 12 gives 12.
        return max - min + 1;
    }

    @Override
    public int indexOf(Object value) {
        try {
            // A null or non-Integer value makes the unboxing cast throw, and the catch turns that
            // into -1. An Integer gives its offset from min; for example, 5 with min 1 gives 4.
            int num = (int)value;
            return num - min;
        } catch (Exception e) {
            return -1;
        }
    }
}
