/*
 * Reports whether a string is null or empty, by delegating to g.a.
 */
package com.google.a.a;

public final class Strings {


    public static boolean isNullOrEmpty(String string) {
        return g.a(string);
    }

}
