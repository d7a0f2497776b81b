package androidx.recyclerview;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

  }

  public static final class dimen {
    private dimen() {}

  }

  public static final class id {
    private id() {}

  }

  public static final class styleable {
    public static final int[] RecyclerView = {
      0x010100c4, 0x010100eb, 0x010100f1, 0x7f04005c,
      0x7f04022a, 0x7f04022b, 0x7f04022c, 0x7f04022d,
      0x7f04022e, 0x7f0402f8, 0x7f0404d2, 0x7f04053f,
      0x7f040550
    };

    private styleable() {}

  };
}
