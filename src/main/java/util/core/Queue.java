/*
 * Declares the queue operations of java.util.Queue on top of Collection.
 */
package util.core;

import java.util.Collection;

public interface Queue<E> extends Collection<E> {

    @Override
    boolean add(E e);

    E poll();

    E remove();

    E element();

    boolean offer(E e);

    E peek();
}
