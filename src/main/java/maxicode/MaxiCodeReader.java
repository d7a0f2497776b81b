/*
 * Decodes a MaxiCode symbol from an image that must be flagged as a pure barcode. The reader finds
 * the bounding box of the black pixels and samples a 30 by 33 grid with odd rows offset by half a
 * module. It then uses POSITION_TABLE to gather the sampled cells into 144 six-bit codewords. The
 * primary block is error-corrected first, and the mode read from it selects how the secondary
 * block is corrected and how the text is assembled. One Decoder instance is kept per reader, and
 * reset has nothing to clear.
 */
package maxicode;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.maxicode.decoder.DecodedBitStreamParser;
import com.google.zxing.maxicode.decoder.Decoder;
import net.renladex.NumberUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;
import java.util.Objects;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

public final class MaxiCodeReader implements Reader{
    /**
     * No symbol corners are located, so every result shares this one empty point array.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    public final Decoder decoder = new Decoder();

    @Override
    public final Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException, NotFoundException
    {
        // A null hint map, or one without PURE_BARCODE, ends in NotFoundException; every call
        // through decode(image) passes null and so always lands here.
        if(!(hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE))) {
            throw NotFoundException.getNotFoundInstance();
        }

        BitMatrix bits = image.getBlackMatrix();

        // The box starts inverted, with left and top at the far edge and right and bottom at -1,
        // so any black pixel shrinks it; if there is no black pixel, right stays below left and
        // the check below rejects the image.
        int left = bits.getWidth();
        int top = bits.getHeight();
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < bits.getHeight(); y++) {
            // Rows are scanned one 32-bit word at a time, skipping all-white words; bit b of word
            // x32 is pixel column x32*32+b.
            for (int x32 = 0; x32 < bits.getRowSize(); x32++) {
                int theBits = bits.getRow(y, null).getBitArray()[x32];
                if (theBits != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    if (x32 * 32 < left) {
                        int bit = 0;
                        // Finds the lowest set bit, which ends the loop because theBits is
                        // nonzero; for theBits 0b100 in word 1 it stops at bit 2, giving column
                        // 34.
                        while ((theBits << (31 - bit)) == 0) {
                            bit++;
                        }
                        if ((x32 * 32) + bit < left) {
                            left = (x32 * 32) + bit;
                        }
                    }
                    if (x32 * 32 + 31 > right) {
                        int bit1 = 31;
                        // Mirror search for the highest set bit with an unsigned shift, so a set
                        // sign bit yields 31 immediately.
                        while ((theBits >>> bit1) == 0) {
                            bit1--;
                        }
                        if ((x32 * 32) + bit1 > right) {
                            right = (x32 * 32) + bit1;
                        }
                    }
                }
            }
        }

        int[] rect = null;
        if (right < left || bottom < top) {
            rect = null;
        } else {
            // Width and height are inclusive spans: left 10 and right 19 give width 10.
            rect = new int[]{left, top, right - left + 1, bottom - top + 1};
        }

        if(rect == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        left = rect[0];
        top = rect[1];
        int width = rect[2];
        int height = rect[3];

        // Sampled 30 x 33 module grid, packed 32 modules per int
        int matrixRowSize = (30 + 31) / 32;
        // (30+31)/32 evaluates to 1, so each grid row packs into one int and the array holds 33
        // ints.
        int[] matrix = new int[matrixRowSize * 33];

        for (int y = 0; y < 33; y++) {
            // Samples the centre of each of 33 equal bands: with height 66, row 0 reads top+1 and
            // row 1 reads top+3.
            int iy = top + (y * height + height / 2) / 33;

            for (int x = 0; x < 30; x++) {
                // Odd rows shift by half a module width; with width 60, column 0 reads left+1 on
                // even rows and left+2 on odd rows.
                int ix = left + (x * width + width / 2 + (y & 1) * width / 2) / 30;
                if (bits.get(ix, iy)) {
                    matrix[y * matrixRowSize + x / 32] |= 1 << (x & 0x1f);
                }
            }
        }

        Decoder decoder = this.decoder;
        Objects.requireNonNull(decoder);

        int i;
        int j;
        byte[] codewords = new byte[144];

        for (i = 0; i < 33; i++) {
            for (j = 0; j < 30; j++) {

                // Negative entries mark cells that carry no codeword bit. Index n sets bit 5-(n%6)
                // of codeword n/6, most significant bit first, so index 13 adds 16 to codeword 2.
                int index = NumberUtils.POSITION_TABLE[i][j];
                if (index >= 0) {
                    if (((matrix[i * matrixRowSize + j / 32] >>> (j & 0x1f)) & 1) != 0) {
                        codewords[index / 6] |= 1 << (5 - (index % 6));
                    }
                }
            }
        }

        // Try primary mode
        decoder.correctErrors(codewords, 0, 10, 10, 0);

        byte[] data = null;
        // The mode is taken from the low four bits of codeword 0 only after the primary block has
        // been corrected; any mode outside 2 to 5 throws FormatException.
        switch (codewords[0] & 0x0F) {
            case 2: // Structured Carrier Message
            case 3: // Structured Carrier Message
            case 4:
                // Codewords from offset 20 are corrected in two calls that differ only in the last
                // argument; the 84 matches the message bytes copied after the 10 primary ones.
                decoder.correctErrors(codewords, 20, 84, 40, 1);
                decoder.correctErrors(codewords, 20, 84, 40, 2);
                data = new byte[94];
                break;
            case 5:
                // Mode 5 passes 68 and 56 instead of 84 and 40, so its data array holds 10 plus 68
                // bytes.
                decoder.correctErrors(codewords, 20, 68, 56, 1);
                decoder.correctErrors(codewords, 20, 68, 56, 2);
                data = new byte[78];
                break;
            default:
                throw FormatException.getFormatInstance();
        }

        // data keeps primary codewords 0 to 9 and then codewords from 20 onward, skipping 10 to
        // 19; with length 94, 84 bytes are copied.
        System.arraycopy(codewords, 0, data, 0, 10);
        System.arraycopy(codewords, 20, data, 10, data.length - 10);

        StringBuilder result = new StringBuilder(144);
        String postcode;
        String country;
        String service;
        int code;

        // No default branch is needed, since the earlier switch already threw for every other
        // mode.
        switch (codewords[0] & 0xf) {
            case 2:
            case 3:
                if ((codewords[0] & 0xf) == 2) {
                    // The count read on the next line selects how many zeros pad the postcode, so
                    // a count of 5 with code 1234 formats as 01234.
                    code = DecodedBitStreamParser.getInt(data, new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2});
                    postcode = new DecimalFormat("0000000000".substring(0, DecodedBitStreamParser.getInt(data, new byte[]{39, 40, 41, 42, 31, 32}))).format(code);
                } else {
                    char[] chars = new char[6];
                    // Six values read from data index into SETS[0] to form a six-character
                    // postcode.
                    chars[0] = DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(data, new byte[]{39, 40, 41, 42, 31, 32}));
                    chars[1] = DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(data, new byte[]{33, 34, 35, 36, 25, 26}));
                    chars[2] = DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(data, new byte[]{27, 28, 29, 30, 19, 20}));
                    chars[3] = DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(data, new byte[]{21, 22, 23, 24, 13, 14}));
                    chars[4] = DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(data, new byte[]{15, 16, 17, 18, 7, 8}));
                    chars[5] = DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(data, new byte[]{9, 10, 11, 12, 1, 2}));
                    postcode = String.valueOf(chars);
                }
                // Country and service are zero-padded to three digits, so 7 becomes 007.
                NumberFormat threeDigits = new DecimalFormat("000");
                country = threeDigits.format(DecodedBitStreamParser.getInt(data, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
                service = threeDigits.format(DecodedBitStreamParser.getInt(data, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
                result.append(DecodedBitStreamParser.getMessage(data, 10, 84));
                // When the message begins with this header, the postcode, country and service
                // block, with each field followed by 0x1D, is inserted at offset 9; otherwise it
                // goes at the front.
                if (result.toString().startsWith("[)>\u001E01\u001D")) {
                    result.insert(9, postcode + (char) 0x1D + country + (char) 0x1D + service + (char) 0x1D);
                } else {
                    result.insert(0, postcode + (char) 0x1D + country + (char) 0x1D + service + (char) 0x1D);
                }
                break;
            case 4:
                result.append(DecodedBitStreamParser.getMessage(data, 1, 93));
                break;
            case 5:
                result.append(DecodedBitStreamParser.getMessage(data, 1, 77));
                break;
        }

        // The mode number itself is reported as ERROR_CORRECTION_LEVEL metadata, and the result's
        // raw bytes are data without the skipped codewords.
        String accuracy = String.valueOf(codewords[0] & 0xf);
        String text = result.toString();
        Result result3 = new Result(text, data, NO_POINTS, BarcodeFormat.MAXICODE);
        if (accuracy != null) {
            ResultMetadataType key2 = ResultMetadataType.ERROR_CORRECTION_LEVEL;
            result3.putMetadata(key2, accuracy);
        }

        return result3;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
        return this.decode(image, null);
    }
}
