/*
 * Shortens text to at most maxCharacters, ending it with the indicator when it is cut. For
 * example, "abcdefg" with max 5 and "..." keeps 2 characters and gives "ab...".
 */
package com.google.a.a;

import com.google.common.base.Preconditions;

public final class a_2 {

    public static String truncate(CharSequence stringToTruncate, int maxCharacters, String truncationIndicator) {
        Preconditions.checkNotNull(stringToTruncate);
        int lengthToKeep = maxCharacters - truncationIndicator.length();
        // Throws IllegalArgumentException when the indicator is longer than maxCharacters, which
        // would make lengthToKeep negative.
        Preconditions.checkArgument(
                lengthToKeep >= 0,
                "maxLength (%s) must be >= length of the truncation indicator (%s)",
                maxCharacters,
                truncationIndicator.length());
        // Text that already fits is returned as its toString, with no indicator added.
        if (stringToTruncate.length() <= maxCharacters) {
            String string = stringToTruncate.toString();
            if (string.length() <= maxCharacters) {
                return string;
            }
            stringToTruncate = string;
        }
        return new StringBuilder(maxCharacters)
                .append(stringToTruncate, 0, lengthToKeep)
                .append(truncationIndicator)
                .toString();
    }
}
