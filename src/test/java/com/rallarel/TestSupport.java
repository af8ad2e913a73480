package com.rallarel;

import androidx.core.content.FileProvider;

import com.rallarel.storage.CardDatabase;
import com.rallarel.storage.CardDatabase2;

import java.lang.reflect.Field;
import java.util.HashMap;

/** Clears the singletons, which outlive one test's files in Robolectric. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void resetSingletons() throws Exception {
        set(CardDatabase2.class, "instance", null);
        set(CardDatabase.class, "instance", null);
        set(CardDatabase.class, "m_cDb", null);
        set(CardDatabase.class, "m_cHelper", null);
        // FileProvider keeps the folders of the first test that asked for a Uri
        set(FileProvider.class, "sCache", new HashMap<>());
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
