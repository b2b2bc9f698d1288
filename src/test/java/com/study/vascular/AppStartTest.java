/*
 * Checks that Robolectric created the manifest's Application as a BaseApp and that
 * BaseApp.getContext returns that very instance.
 */
package com.study.vascular;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void manifestApplicationHoldsTheContext() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApp);
        assertSame(RuntimeEnvironment.getApplication(), BaseApp.getContext());
    }
}
