package unnamed;

import java.lang.reflect.Field;

public abstract class VolatileLongBase<E> extends CircularArrayQueueBase<E> {
  /**
   * Offset of value, resolved once when the class loads. If no field named value exists, class
   * initialisation fails with a RuntimeException.
   */
  public static final long valueOffset;

  /**
   * Volatile, so getValue sees values written by casValue from other threads.
   */
  public volatile long value;

  public VolatileLongBase(int capacity) {
    super(capacity);
  }

  /**
   * Atomically sets {@code value} to {@code update} if it currently equals {@code expect}.
   *
   * @param expect Expected value.
   * @param update New value.
   * @return Returns {@code true} if update was applied, {@code false} otherwise.
   */
  public final boolean casValue(long expect, long update) {
    return UnsafeHolder.UNSAFE.compareAndSwapLong(this, valueOffset, expect, update);
  }

  @Override
  public final long getValue() {
    return value;
  }

  static {
    try {
      // This string must stay equal to the name of the field declared above.
      Field valueField = VolatileLongBase.class.getDeclaredField("value");
      valueOffset = UnsafeHolder.UNSAFE.objectFieldOffset(valueField);
    } catch (NoSuchFieldException ex) {
      throw new RuntimeException(ex);
    }
  }
}
