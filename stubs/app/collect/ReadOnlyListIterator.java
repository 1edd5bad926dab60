// Stand-in for Guava's UnmodifiableListIterator under the renamed package the code names (built on Guava's).
package app.collect;

import com.google.common.collect.UnmodifiableListIterator;
import java.util.ListIterator;

public class ReadOnlyListIterator<E> extends UnmodifiableListIterator<E> {
    private final ListIterator<E> it;

    public ReadOnlyListIterator(ListIterator<E> it) {
        this.it = it;
    }

    public boolean hasNext() { return it.hasNext(); }

    public E next() { return it.next(); }

    public boolean hasPrevious() { return it.hasPrevious(); }

    public E previous() { return it.previous(); }

    public int nextIndex() { return it.nextIndex(); }

    public int previousIndex() { return it.previousIndex(); }
}
