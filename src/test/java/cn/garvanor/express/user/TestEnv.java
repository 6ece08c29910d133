package cn.garvanor.express.user;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import cn.garvanor.express.user.prefs.impl.UserPrefsImpl;
import stubserver.ExpressServer;

/** Shared test support: the replacement server on a free loopback port, and waiting for the app's background work. */
public final class TestEnv {

    private static ExpressServer server;

    private TestEnv() {
    }

    /** Starts the replacement server once and points every request of the app at it. */
    public static synchronized ExpressServer server() {
        try {
            if (server == null) {
                // Port 0 lets the system pick a free port.
                server = ExpressServer.start(0);
            }
        } catch (Exception e) {
            // Start failures become AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
        // Set on every call, so a test that changed the property gets it back.
        System.setProperty("express.api.base", server.baseUrl());
        return server;
    }

    /** Clears the app's static caches, which outlive one test's application. */
    public static void reset() {
        clear("cn.garvanor.express.user.prefs.impl.UserPrefsImpl", "instance");
        clear("cn.garvanor.express.user.util.PrefsUtils", "preferences");
    }

    public static void clear(String className, String fieldName) {
        try {
            // Static fields only; the field is written with a null target.
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            Class<?> type = field.getType();
            // Only boolean and int primitives are handled; any other field gets null.
            field.set(null, type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, while background requests go on; fails after 15 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs the posted main-looper work; background threads progress during the sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 15 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs the phone in on the server and stores its token and phone as a login does. */
    public static void signIn(Context context, String phone) {
        // server() also points the app's requests at the replacement server.
        String token = server().tokenFor(phone);
        UserPrefsImpl.getInstance(context).setAccountToken(token);
        UserPrefsImpl.getInstance(context).setPhoneNumber(phone);
    }
}
