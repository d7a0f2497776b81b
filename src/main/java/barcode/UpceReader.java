/*
 * Reads a UPC-E row. findStartGuard locates the PATTERN_ONES guard. decodeMiddle reads six digits
 * and derives the number system and check digit from which digits used the G parity. expandToUpcA
 * rebuilds the twelve-digit UPC-A string and hands it to the superclass. The counters array is an
 * instance field reset at each decodeMiddle call.
 */
package barcode;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.BarcodeFormat;

/**
 * Implements decoding of the UPC-E format.
 */
public final class UpceReader extends UpcEanReader {

  public static final int[] PATTERN_ONES = {1, 1, 1, 1, 1, 1};
  // Parity pattern of the six digits, per number system (row) and check digit (column)
  public static final int[][] PARITY_PATTERNS = new int[][]{
    {0x38, 0x34, 0x32, 0x31, 0x2C, 0x26, 0x23, 0x2A, 0x29, 0x25},
    {0x7, 0xB, 0xD, 0xE, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A}
  };

  public final int[] counters = new int[4];

  @Override
  public final int[] findStartGuard(BitArray row, int rowOffset) throws NotFoundException {
    return findGuardPattern(row, rowOffset, true, PATTERN_ONES, new int[6]);
  }

  @Override
  public final int decodeMiddle(BitArray row, int[] startRange, StringBuilder result)
      throws NotFoundException {

    int[] counters = this.counters;
    counters[0] = 0;
    counters[1] = 0;
    counters[2] = 0;
    counters[3] = 0;
    int end = row.size;
    int rowOffset = startRange[1];

    int lgPatternFound = 0;

    // A match of 10 or above is a G-parity digit: the digit is match mod 10, and a bit is set with
    // the first digit in bit 5. For example, a match of 13 at x=0 appends '3' and sets 0x20.
    for (int x = 0; x < 6 && rowOffset < end; x++) {
      int bestMatch = decodeDigit(row, counters, rowOffset, L_AND_G_PATTERNS);
      result.append((char) ('0' + bestMatch % 10));
      // The four counter widths sum to the digit's width, which moves rowOffset to the next digit.
      for (int counter : counters) {
        rowOffset += counter;
      }
      if (bestMatch >= 10) {
        lgPatternFound |= 1 << (5 - x);
      }
    }

    // The six parity bits pick the number system (row) and check digit (column). For example, 0x38
    // (binary 111000) matches row 0, column 0, so '0' is prepended and '0' appended, giving eight
    // characters.
    for (int numSys = 0; numSys <= 1; numSys++) {
      for (int d = 0; d < 10; d++) {
        if (lgPatternFound == PARITY_PATTERNS[numSys][d]) {
          result.insert(0, (char) ('0' + numSys));
          result.append((char) ('0' + d));
          return rowOffset;
        }
      }
    }
    // Thrown when the parity bits match no pattern in either row.
    throw NotFoundException.c;
  }

  @Override
  public final boolean expandToUpcA(final String upce) throws FormatException {
    char[] resultChars = new char[6];
    // Copies the six data digits at indices 1 to 6, skipping the number system at 0 and the check
    // digit at 7. Input shorter than eight characters makes getChars throw.
    upce.getChars(1, 7, resultChars, 0);
    char lastChar = resultChars[5];
    StringBuilder result = new StringBuilder(12);
    result.append(upce.charAt(0));
    // The last data digit decides where the zeros go. For example, "01234565" takes the default
    // branch: "0" + "12345" + "0000" + "6" + "5" gives "012345000065". Input "01234505" takes the
    // '0' branch and gives "012000003455".
    switch (lastChar) {
      case '0':
      case '1':
      case '2':
        result.append(resultChars, 0, 2);
        result.append(lastChar);
        result.append("0000");
        result.append(resultChars, 2, 3);
        break;
      case '3':
        result.append(resultChars, 0, 3);
        result.append("00000");
        result.append(resultChars, 3, 2);
        break;
      case '4':
        result.append(resultChars, 0, 4);
        result.append("00000");
        result.append(resultChars[4]);
        break;
      default:
        result.append(resultChars, 0, 5);
        result.append("0000");
        result.append(lastChar);
        break;
    }
    result.append(upce.charAt(7));
    return super.expandToUpcA(result.toString());
  }

  @Override
  public final BarcodeFormat getBarcodeFormat() {
    return BarcodeFormat.UPC_E;
  }
}
