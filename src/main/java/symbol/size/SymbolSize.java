package symbol.size;

/**
 * A symbol size together with its codeword block layout.
 */
public final class SymbolSize
{
    /**
     * One run of identically sized blocks: count blocks, each holding dataCodewords data
     * codewords.
     */
    public static final class Block
    {
        public final int count;
        public final int dataCodewords;

        public Block(int count, int dataCodewords)
        {
            this.count = count;
            this.dataCodewords = dataCodewords;
        }
    }

    /**
     * The codeword block layout of one symbol size; groupCount is added to every block's data
     * codewords when the constructor of SymbolSize totals the codewords.
     */
    public static final class BlockSet
    {
        public final int groupCount;
        public final Block[] blocks;

        /**
         * Layout with a single run of blocks; groupCount comes from the caller, e.g. 5 for the
         * 10x10 size.
         */
        public BlockSet(int groupCount, Block singleBlock)
        {
            this.groupCount = groupCount;
            blocks = new Block[]{singleBlock};
        }

        /**
         * Layout with two runs of blocks of differing size; groupCount is fixed at 62 for both
         * runs.
         */
        public BlockSet(Block block1, Block block2)
        {
            // Both runs share this value, so the 144x144 size totals (156 + 62) * 8 + (155 + 62) *
            // 2 = 1744 + 434 = 2178 codewords.
            this.groupCount = 62;
            blocks = new Block[]{block1, block2};
        }
    }

    /** A list of all symbol sizes, square ones first, then rectangular ones */
    public static final SymbolSize[] SIZES =
    {

            // --- Square symbol sizes ---

            new SymbolSize(1,
                   10, //Symbol Width
                   10, //Symbol Height
                   8,//Region Width
                   8,//Region Height
                   new BlockSet(
                        5,
                        new Block (1, 3)
                )),
            new SymbolSize( 2,
                   12, //Symbol Width
                   12, //Symbol Height
                   10,//Region Width
                   10,//Region Height
                   new BlockSet(
                        7,
                        new Block (1, 5)
            )),
            new SymbolSize(3,
                    14, //Symbol Width
                    14, //Symbol Height
                    12,//Region Width
                    12,//Region Height
                    new BlockSet(
                        10,
                        new Block (1, 8)
            )),
            new SymbolSize( 4,
                    16, //Symbol Width
                    16, //Symbol Height
                    14,//Region Width
                    14,//Region Height
                    new BlockSet(
                        12,
                        new Block (1, 12)
            )),
            new SymbolSize( 5,
                   18, //Symbol Width
                   18, //Symbol Height
                   16,//Region Width
                   16,//Region Height
                   new BlockSet(
                        14,
                        new Block (1, 18)
            )),
            new SymbolSize( 6,
                    20, //Symbol Width
                    20, //Symbol Height
                    18,//Region Width
                    18,//Region Height
                    new BlockSet(
                        18,
                        new Block (1, 22)
            )),
            new SymbolSize( 7,
                    22, //Symbol Width
                    22, //Symbol Height
                    20,//Region Width
                    20,//Region Height
                    new BlockSet(
                        20,
                        new Block (1, 30)
            )),
            new SymbolSize( 8,
                   24, //Symbol Width
                   24, //Symbol Height
                   22,//Region Width
                   22,//Region Height
                   new BlockSet(
                        24,
                        new Block (1, 36)
            )),
            new SymbolSize( 9,
                    26, //Symbol Width
                    26, //Symbol Height
                    24,//Region Width
                    24,//Region Height
                    new BlockSet(
                        28,
                        new Block (1, 44)
            )),
            new SymbolSize( 10,
                    32, //Symbol Width
                    32, //Symbol Height
                    14,//Region Width
                    14,//Region Height
                    new BlockSet(
                        36,
                        new Block (1, 62)
                )),
            new SymbolSize( 11,
                    36, //Symbol Width
                    36, //Symbol Height
                    16,//Region Width
                    16,//Region Height
                    new BlockSet(
                        42,
                        new Block (1, 86)
                )),
            new SymbolSize( 12,
                   40, //Symbol Width
                   40, //Symbol Height
                   18,//Region Width
                   18,//Region Height
                   new BlockSet(
                        48,
                        new Block (1, 114)
                )),
            new SymbolSize( 13,
                   44, //Symbol Width
                   44, //Symbol Height
                   20,//Region Width
                   20,//Region Height
                   new BlockSet(
                        56,
                        new Block (1, 144)
                )),
            new SymbolSize( 14,
                   48, //Symbol Width
                   48, //Symbol Height
                   22,//Region Width
                   22,//Region Height
                   new BlockSet(
                        68,
                        new Block (1, 174)
                )),
            new SymbolSize( 15,
                   52, //Symbol Width
                   52, //Symbol Height
                   24,//Region Width
                   24,//Region Height
                   new BlockSet(
                        42,
                        new Block (2, 102)
                )),
            new SymbolSize( 16,
                    64, //Symbol Width
                    64, //Symbol Height
                    14,//Region Width
                    14,//Region Height
                    new BlockSet(
                        56,
                        new Block (2, 140)
                )),
            new SymbolSize( 17,
                   72, //Symbol Width
                   72, //Symbol Height
                   16,//Region Width
                   16,//Region Height
                   new BlockSet(
                        36,
                        new Block (4, 92)
                )),
            new SymbolSize( 18,
                    80, //Symbol Width
                    80, //Symbol Height
                    18,//Region Width
                    18,//Region Height
                    new BlockSet(
                        48,
                        new Block (4, 114)
                )),
            new SymbolSize( 19,
                    88, //Symbol Width
                    88, //Symbol Height
                    20,//Region Width
                    20,//Region Height
                    new BlockSet(
                        56,
                        new Block (4, 144)
                )),
            new SymbolSize( 20,
                   96, //Symbol Width
                   96, //Symbol Height
                   22,//Region Width
                   22,//Region Height
                   new BlockSet(
                        68,
                        new Block (4, 174)
                )),
            new SymbolSize( 21,
                   104, //Symbol Width
                   104, //Symbol Height
                   24,//Region Width
                   24,//Region Height
                   new BlockSet(
                        56,
                        new Block (6, 136)
                )),
            new SymbolSize( 22,
                   120, //Symbol Width
                   120, //Symbol Height
                   18,//Region Width
                   18,//Region Height
                   new BlockSet(
                        68,
                        new Block (6, 175)
                )),
            new SymbolSize( 23,
                   132, //Symbol Width
                   132, //Symbol Height
                   20,//Region Width
                   20,//Region Height
                   new BlockSet(
                        62,
                        new Block (8, 163)
                )),
            new SymbolSize( 24,
                   144, //Symbol Width
                   144, //Symbol Height
                   22,//Region Width
                   22,//Region Height
                   new BlockSet(
                        new Block (8, 156),
                        new Block (2, 155)
                )),

            // --- Rectangular symbol sizes ---

            new SymbolSize( 25,
                   8, //Symbol Width
                   18, //Symbol Height
                   6,//Region Width
                   16,//Region Height
                   new BlockSet(
                        7,
                        new Block (1, 5)
                )),
            new SymbolSize( 26,
                   8, //Symbol Width
                   32, //Symbol Height
                   6,//Region Width
                   14,//Region Height
                   new BlockSet(
                        11,
                        new Block (1, 10)
                )),
            new SymbolSize( 27,
                   12, //Symbol Width
                   26, //Symbol Height
                   10,//Region Width
                   24,//Region Height
                   new BlockSet(
                        14,
                        new Block (1, 16)
            )),
            new SymbolSize( 28,
                   12, //Symbol Width
                   36, //Symbol Height
                   10,//Region Width
                   16,//Region Height
                   new BlockSet(
                        18,
                        new Block (1, 22)
                )),
            new SymbolSize( 29,
                   16, //Symbol Width
                   36, //Symbol Height
                   14,//Region Width
                   16,//Region Height
                   new BlockSet(
                        24,
                        new Block (1, 32)
                )),
            new SymbolSize( 30,
                   16, //Symbol Width
                   48, //Symbol Height
                   14,//Region Width
                   22,//Region Height
                   new BlockSet(
                        28,
                        new Block (1, 49)
                ))
    };

    /** The symbol size version */
    public final int version;

    /** The symbol width */
    public final int width;

    /** The symbol height */
    public final int height;

    /** The width of the data region */
    public final int dataWidth;

    /** The height of the data region */
    public final int dataHeight;

    /** The set of codeword blocks for this symbol size */
    public final BlockSet blockSet;

    /** The total number of codewords for this symbol size */
    public final int codewords;

    /**
     * Derives codewords from the block set; the other arguments are stored unchecked, and a null
     * blockSet fails here with a NullPointerException.
     */
    public SymbolSize(int version, int width, int height, int dataWidth, int dataHeight, BlockSet blockSet)
    {
        this.version = version;
        this.width = width;
        this.height = height;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.blockSet = blockSet;

        // Each block contributes its data codewords plus the set's groupCount, times its count:
        // 10x10 gives (3 + 5) * 1 = 8, 52x52 gives (102 + 42) * 2 = 288.
        int codewordCount = 0;
        for (Block b : blockSet.blocks)
            codewordCount += (b.dataCodewords + blockSet.groupCount) * b.count;
        codewords = codewordCount;
    }

    /**
     * Prints only the version number, so two sizes print alike only if they share a version.
     */
    @Override
    public final String toString()
    {
        return String.valueOf(version);
    }
}
