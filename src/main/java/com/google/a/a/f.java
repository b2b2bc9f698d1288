package com.google.a.a;

/**
 * The platform hook that g picks once when it loads; g's own a_2 is the only one.
 */
interface f {
}
