/*
 * Computes one square Rect per image inside a size-by-size canvas, filled left to right and top to
 * bottom, with gap pixels between cells and along the edges. The cell side follows from the column
 * count; the top offset and each row's left offset do the centring.
 */
package unnamed;

import android.graphics.Rect;

/**
 * Grid layout for a combined group avatar: one image fills the square, up to four sit in a 2x2
 * grid, up to nine in a 3x3 grid. Rows that are not full are centred, as is a short grid.
 */
public class TransformOption {

    public Rect[] layout(int count, int size, int gap) {
        count = Math.min(count, 9);
        int columns = count == 1 ? 1 : (count <= 4 ? 2 : 3);
        int rows = (count + columns - 1) / columns;
        // For size 100, gap 4 and five images: columns 3, rows 2, cell (100 - 16) / 3 = 28, and
        // top (100 - 56 - 4) / 2 = 20.
        int cell = (size - gap * (columns + 1)) / columns;
        int top = (size - rows * cell - (rows - 1) * gap) / 2;
        Rect[] rects = new Rect[count];
        int index = 0;
        for (int row = 0; row < rows; row++) {
            // The first row takes the remainder, so the rest are full.
            int inRow = row == 0 ? count - (rows - 1) * columns : columns;
            // In that example the first row holds 2 cells starting at x 20, and the second holds 3
            // starting at (100 - 84 - 8) / 2 = 4.
            int left = (size - inRow * cell - (inRow - 1) * gap) / 2;
            int y = top + row * (cell + gap);
            for (int i = 0; i < inRow; i++) {
                int x = left + i * (cell + gap);
                rects[index++] = new Rect(x, y, x + cell, y + cell);
            }
        }
        return rects;
    }
}
