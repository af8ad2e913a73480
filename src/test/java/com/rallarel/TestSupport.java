package com.rallarel;

import com.rallarel.storage.CardDatabase;
import com.rallarel.storage.CardDatabase2;

import java.lang.reflect.Field;

/** Clears the app's singletons, which outlive one test's files in Robolectric. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void resetSingletons() throws Exception {
        set(CardDatabase2.class, "instance", null);
        set(CardDatabase.class, "g_cDb", null);
        set(CardDatabase.class, "m_cDb", null);
        set(CardDatabase.class, "m_cHelper", null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
