package com.google.a.a;

import java.util.logging.Logger;

final class g {
    private static final Logger logger = Logger.getLogger(g.class.getName());

    private static final f b = a();

    private g() {
    }

    /**
     * Returns true if the string is null or empty.
     */
    static boolean a(String string) {
        // Null and "" both return true; a string of spaces returns false.
        return (string == null) || string.isEmpty();
    }

    private static f a() {
        return new a_2();
    }

    private static final class a_2 implements f {
    }
}
