/*
 * Abstract base that fixes capacity at construction; subclasses supply getValue().
 */
package unnamed;

public abstract class CircularArrayQueueBase<E> {
  protected final int capacity;

  public CircularArrayQueueBase(int capacity) {
    this.capacity = capacity;
  }

  public abstract long getValue();
}
