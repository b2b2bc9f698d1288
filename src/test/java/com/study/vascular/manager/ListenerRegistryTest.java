package com.study.vascular.manager;

import com.study.common.callback.LoginCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ListenerRegistryTest {

    private final List<String> told = new ArrayList<>();

    private LoginCallback callback(String name, int key) {
        return new LoginCallback() {
            @Override
            public void onParseLoginSuccess() {
                told.add(name + ":success");
            }

            @Override
            public void onParseLoginError(Throwable throwable) {
                told.add(name + ":error");
            }

            @Override
            public void onParseLoginCancel() {
                told.add(name + ":cancel");
                // Callbacks unregister themselves while being told.
                ListenerRegistry.getInstance().unregister(this, key);
            }
        };
    }

    @After
    public void tearDown() {
        ListenerRegistry.getInstance().clear();
        ListenerRegistry.getInstance().release();
    }

    /**
     * A key holds one callback, a later registration replaces it, unregistering someone else's
     * key changes nothing, and without a signed-in account every registered callback hears the
     * login as cancelled.
     */
    @Test
    public void registeredCallbacksAreToldByKey() {
        ListenerRegistry registry = ListenerRegistry.getInstance();
        LoginCallback a = callback("a", 1);
        LoginCallback b = callback("b", 2);
        LoginCallback replaced = callback("x", 1);
        registry.register(replaced, 1);
        registry.register(a, 1);
        registry.register(b, 2);
        registry.unregister(a, 2);

        registry.startLogin();
        assertEquals(2, told.size());
        assertEquals("a:cancel", told.get(0));
        assertEquals("b:cancel", told.get(1));

        // Both unregistered themselves when told, so a second login reaches nobody.
        told.clear();
        registry.startLogin();
        assertEquals(0, told.size());
    }
}
