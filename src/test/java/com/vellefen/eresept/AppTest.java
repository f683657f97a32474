package com.vellefen.eresept;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.orhanobut.logger.Logger;
import com.vellefen.eresept.singleton.Network;
import com.vellefen.eresept.singleton.Settings;

import io.realm.Realm;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests. Robolectric makes a new App for every test but keeps static fields, so after
 * each test this does what a new process would: the Network, Settings and Realm singletons are
 * reset, and App.onCreate sets them up again as written.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void newProcess() throws Exception {
        RequestQueue queue = (RequestQueue) staticField(Network.class, "queue").get(null);
        if (queue != null) {
            queue.stop();
        }
        for (String name : new String[]{"initialized", "instance", "queue"}) {
            reset(Network.class, name);
        }
        for (String name : new String[]{"initialized", "instance", "prefs"}) {
            reset(Settings.class, name);
        }
        synchronized (staticField(Realm.class, "store").get(null)) {
            ((Map<?, ?>) staticField(Realm.class, "store").get(null)).clear();
        }
        Logger.clearLogAdapters();
    }

    /**
     * Runs the main looper until the condition holds, while replies cross the network.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Field staticField(Class<?> clazz, String name) throws NoSuchFieldException {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void reset(Class<?> clazz, String name) throws Exception {
        Field field = staticField(clazz, name);
        field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
    }
}
