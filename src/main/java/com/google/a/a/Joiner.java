/*
 * Joins objects into one string, with a fixed separator placed only between consecutive elements.
 * Every join overload ends in the Appendable appendTo. That method walks an iterator and converts
 * each element through a. The varargs form first wraps its arguments in a list view.
 */
package com.google.a.a;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.AbstractList;
import java.util.Iterator;

public class Joiner {

    public static Joiner on(String separator) {
        return new Joiner(separator);
    }

    private final String separator;

    private Joiner(String separator) {
        // A null separator fails here with NullPointerException, so the separator is never null
        // later on.
        this.separator = Preconditions.checkNotNull(separator);
    }

    public <A extends Appendable> A appendTo(A appendable, Iterator<?> iterator) throws IOException {
        Preconditions.checkNotNull(appendable);
        // An empty iterator appends nothing, and a single element appends no separator. For
        // example, "a","b" with "," gives "a,b".
        if (iterator.hasNext()) {
            appendable.append(a(iterator.next()));

            while (iterator.hasNext()) {
                appendable.append(separator);
                appendable.append(a(iterator.next()));
            }
        }
        return appendable;
    }

    public final StringBuilder appendTo(StringBuilder builder, Iterator<?> parts) {
        try {
            appendTo((Appendable) builder, parts);
        } catch (IOException impossible) {
            throw new AssertionError(impossible);
        }
        return builder;
    }

    public final String join(Iterable<?> parts) {
        return join(parts.iterator());
    }

    public final String join(Iterator<?> parts) {
        return appendTo(new StringBuilder(), parts).toString();
    }

    public final String join(Object first, Object second, Object... rest) {
        return join(iterableOf(first, second, rest));
    }

    /**
     * A null element throws NullPointerException partway through, and whatever was already
     * appended stays in the target. CharSequence values are appended as they are, and anything
     * else goes through toString.
     */
    CharSequence a(Object o) {
        Preconditions.checkNotNull(o);
        return o instanceof CharSequence ? (CharSequence) o : o.toString();
    }

    /**
     * Builds a read-only list view of size rest.length + 2 over the arguments. For
     * join("a","b","c","d"), index 3 reads rest[1], which is "d".
     */
    private static Iterable<Object> iterableOf(Object first, Object second, Object[] rest) {
        Preconditions.checkNotNull(rest);
        return new AbstractList<Object>() {

            @Override
            public int size() {
                return rest.length + 2;
            }

            @Override
            public Object get(int index) {
                switch (index) {
                    case 0:
                        return first;
                    case 1:
                        return second;
                    default:
                        return rest[index - 2];
                }
            }
        };
    }
}
