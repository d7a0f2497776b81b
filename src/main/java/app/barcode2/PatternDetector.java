/*
 * Locates a two-part bar pattern in a bit matrix and returns the corner points of both parts.
 * detect runs findCorners with the top ratios from the origin, then runs it again with the bottom
 * ratios from the point where the top part's first row ended. findCorners probes rows through
 * findPattern, which slides a window of alternating run lengths along one row. A window is
 * accepted when scoreRatio finds its runs close to the reference proportions.
 */
package app.barcode2;

import adapter.BeaconListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.google.zxing.ResultPoint;

public final class PatternDetector {

    /**
     * Relative widths of alternating runs, starting with a set run: eight runs totalling 17 units
     * for the top part, nine runs totalling 18 units for the bottom part.
     */
    public static final int[] TOP_RATIOS = new int[] { 8, 1, 1, 1, 1, 1, 1, 3 };
    public static final int[] BOTTOM_RATIOS = new int[] { 7, 1, 1, 3, 1, 1, 1, 2, 1 };

    /**
     * Slots in the eight-point result that receive findCorners' first-row start, first-row end,
     * last-row start and last-row end, for the top part and the bottom part.
     */
    public static final int[] LEFT_ORDER = new int[] { 0, 4, 1, 5 };
    public static final int[] RIGHT_ORDER = new int[] { 6, 2, 7, 3 };

    /**
     * Returns an empty list when the matrix has no rows; otherwise it returns at most one
     * eight-point array, and any of its slots may be null.
     */
    public static List detect(final BeaconListAdapter matrix) {

        List result = new ArrayList();

        final int height = matrix.height;
        if (height <= 0) {
            return result;
        }

        final int width = matrix.width;
        ResultPoint top[] = findCorners(matrix, height, width, 0, 0, TOP_RATIOS);

        ResultPoint[] patterns = new ResultPoint[8];

        for (int i = 0; i < 4; i++) {
            patterns[LEFT_ORDER[i]] = top[i];
        }

        // Without a top match, the bottom search starts at the origin.
        int x = 0, y = 0;
        if (patterns[4] != null) {
            x = (int)patterns[4].x;
            y = (int)patterns[4].y;
        }

        ResultPoint[] bottom = findCorners(matrix, height, width, y, x, BOTTOM_RATIOS);

        for (int i = 0; i < 4; i++) {
            patterns[RIGHT_ORDER[i]] = bottom[i];
        }

        if (patterns[0] != null || patterns[3] != null) {
            result.add(patterns);
        }

        return result;
    }

    public static int[] findPattern(
            final BeaconListAdapter matrix,
            int start,
            final int row,
            final int width,
            final int[] ratios,
            final int[] counter) {

        Arrays.fill(counter, 0, counter.length, 0);

        int skip = 0;

        // Backs up over at most three set pixels, never past column 0, so a run that began just
        // left of start is counted whole.
        while (matrix.get(start, row) && start > 0 && skip++ < 3) {
            start--;
        }

        int counterPosition = 0;
        int patternStart = start;
        final int patternLength = ratios.length;

        // The XOR is true while a pixel continues the current run; a leading unset pixel leaves
        // counter[0] at zero.
        boolean isWhite = false;

        for (int x = start; x < width; x++) {
            if (matrix.get(x, row) ^ isWhite) {
                counter[counterPosition]++;
            } else {
                // On rejection the window drops one set run and one unset run, so counter[0] still
                // holds a set run. Example: top-ratio runs {30,2,2,2,2,2,2,6} at patternStart 10
                // score infinity, so patternStart becomes 42 and the last six runs shift to slots
                // 0 to 5.
                if (counterPosition == patternLength - 1) {
                    if (scoreRatio(counter, ratios) < 0.42f) {
                        return new int[]{ patternStart, x };
                    }
                    patternStart += counter[0] + counter[1];
                    System.arraycopy(counter, 2, counter, 0, patternLength - 2);
                    counter[patternLength - 2] = 0;
                    counter[patternLength - 1] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }

                counter[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }

        // A window whose last run reaches the end of the row is scored once more, and its end is
        // reported as the last column.
        if (counterPosition == patternLength - 1) {
            if (scoreRatio(counter, ratios) < 0.42f) {
                return new int[]{ patternStart, width - 1 };
            }
        }

        return null;
    }

    public static ResultPoint[] findCorners(final BeaconListAdapter matrix,
                                             final int height,
                                             final int width,
                                             final int startHeight,
                                             final int startWidth,
                                             final int[] ratios) {

        final int step = 5;
        final int maxGap = 25;
        final int minHeight = 10;

        ResultPoint[] result = new ResultPoint[4];
        int[] t = null, b = new int[2];
        int[] counter = new int[ratios.length];

        int currentHeight = startHeight;
        boolean breakOut = false;

        // Probes every fifth row. After a hit it walks up while the pattern still matches, so
        // currentHeight lands on the topmost matching row, which may lie above startHeight.
        for (; currentHeight < height; currentHeight += step) {
            t = findPattern(matrix, startWidth, currentHeight, width, ratios, counter);
            if (t != null) {
                while (currentHeight > 0) {
                    currentHeight--;
                    b = findPattern(matrix, startWidth, currentHeight, width, ratios, counter);
                    if (b == null) {
                        currentHeight++;
                        break;
                    } else {
                        t = b;
                    }
                }
                result[0] = new ResultPoint(t[0], currentHeight);
                result[1] = new ResultPoint(t[1], currentHeight);
                breakOut = true;
                break;
            }
        }

        int currentRow = currentHeight + 1;

        if (breakOut) {
            int[] cur;
            int[] next = { (int)result[0].x, (int)result[1].x };
            int gap = 0;

            // Tracks the pattern downward, accepting a row only when each of its two ends moved by
            // fewer than five pixels, and starts the next search at the accepted start column.
            for (; currentRow < height; currentRow++) {
                cur = findPattern(matrix, next[0], currentRow, width, ratios, counter);
                if (cur != null && Math.abs(next[0] - cur[0]) < 5 && Math.abs(next[1] - cur[1]) < 5) {
                    next = cur;
                    gap = 0;
                } else {
                    if (gap > maxGap) {
                        break;
                    } else {
                        gap++;
                    }
                }
            }

            // Returns to the last accepted row: a match at row 40 followed by misses at rows 41 to
            // 67 breaks at 67 with gap 26, and 67 - 27 = 40.
            currentRow -= (gap + 1);

            result[2] = new ResultPoint(next[0], currentRow);
            result[3] = new ResultPoint(next[1], currentRow);
        }

        // the pattern has to span at least minHeight rows from its first match
        if (currentRow - currentHeight < minHeight) {
            for (int i = 0; i < 4; i++) {
                result[i] = null;
            }
        }

        return result;
    }

    /**
     * Returns the mean absolute deviation from the reference scaled to the total width, divided by
     * that width. It returns infinity when the total is below the reference sum or when one run is
     * off by more than 0.8 of a unit. Example: {17,2,2,2,2,2,2,5} against the top ratios gives
     * unit 2 and deviations of 1 and 1, so the score is 2/34 ≈ 0.059.
     */
    public static float scoreRatio(final int[] pattern, final int[] reference) {
        final int length = pattern.length;
        int patternSum = 0, sumReference = 0;

        for (int i = 0; i < length; i++) {
            patternSum += pattern[i];
            sumReference += reference[i];
        }

        if (patternSum < sumReference) {
            return Float.POSITIVE_INFINITY;
        }

        final float unit = patternSum / (float)sumReference;

        final float maxIndividualVariance = 0.8f * unit;

        float totalVariance = 0.0f;
        for (int i = 0; i < length; i++) {
            final int value = pattern[i];
            final float scaledValue = reference[i] * unit;
            final float variance = Math.abs(value - scaledValue);
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            } else {
                totalVariance += variance;
            }
        }
        return totalVariance / patternSum;
    }
}
