// Engine stand-in (the SDK's native libraries are not part of this project): the engine's own objects
// behind intermediate-result units, their elements and captured-result items, kept in the handle table,
// and the Java objects that native code hands out for them (made through their private constructors).
// A unit is a list of entries; an element or item is its data by the name of the getter that reads it.
package standin.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class EngineObjects {

    /** Result code of a unit edit that was done. */
    public static final int OK = 0;
    /** Result code of a unit edit whose index is not in the unit. */
    public static final int INDEX_INVALID = -1;

    /** The data of one element or result item. */
    public static final class Data extends HashMap<String, Object> {
        public Data(Object... keyValues) {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                put((String) keyValues[i], keyValues[i + 1]);
            }
        }

        Data(Map<String, Object> other) {
            super(other);
        }

        @SuppressWarnings("unchecked")
        public <T> T value(String key) {
            return (T) get(key);
        }
    }

    private EngineObjects() {
    }

    /** A new empty unit of the given type, as the engine hands it out. */
    public static <T> T unit(Class<T> type) {
        return wrap(type, Collections.synchronizedList(new ArrayList<>()));
    }

    /** A new element (made as the public constructor makes it) with the given data set. */
    public static <T> T element(Class<T> type, Object... keyValues) {
        T element = Jni.construct(type, new Class<?>[0]);
        dataOf(element).putAll(new Data(keyValues));
        return element;
    }

    /** A new result item of the given item type with the given data. */
    public static <T> T item(Class<T> type, int itemType, Object... keyValues) {
        Data data = new Data(keyValues);
        data.put("type", itemType);
        return wrap(type, data);
    }

    /** A Java object of the type over a new handle to the engine object. */
    public static <T> T wrap(Class<T> type, Object engineObject) {
        return Jni.construct(type, new Class<?>[] {long.class}, Handles.put(engineObject));
    }

    /** The handle inside a unit, element or item (through its proxy), or a RawTextLine. */
    public static long handleOf(Object wrapper) {
        Object owner = Jni.hasField(wrapper, "cppInstance") ? Jni.field(wrapper, "cppInstance") : wrapper;
        return (Long) Jni.field(owner, "mInstance");
    }

    public static Data dataOf(Object wrapper) {
        return Handles.get(handleOf(wrapper));
    }

    public static Data data(long handle) {
        return Handles.get(handle);
    }

    /** What a unit keeps of an element added to it: its own copy of the element's data. */
    public static Data copyOf(Object element) {
        return element == null ? null : new Data(dataOf(element));
    }

    // A unit's entries, by the unit's handle.

    private static List<Object> entries(long unit) {
        return Handles.get(unit);
    }

    public static int count(long unit) {
        return entries(unit).size();
    }

    public static int add(long unit, Object entry) {
        entries(unit).add(entry);
        return OK;
    }

    public static int set(long unit, int index, Object entry) {
        List<Object> entries = entries(unit);
        synchronized (entries) {
            if (index < 0 || index >= entries.size()) {
                return INDEX_INVALID;
            }
            entries.set(index, entry);
            return OK;
        }
    }

    public static int remove(long unit, int index) {
        List<Object> entries = entries(unit);
        synchronized (entries) {
            if (index < 0 || index >= entries.size()) {
                return INDEX_INVALID;
            }
            entries.remove(index);
            return OK;
        }
    }

    public static void removeAll(long unit) {
        entries(unit).clear();
    }

    /** The entry at the index, or null when the index is not in the unit. */
    @SuppressWarnings("unchecked")
    public static <T> T get(long unit, int index) {
        List<Object> entries = entries(unit);
        synchronized (entries) {
            return index < 0 || index >= entries.size() ? null : (T) entries.get(index);
        }
    }

    /** An element of the unit as a new Java object of the type over the unit's own element data. */
    public static <T> T getElement(long unit, int index, Class<T> type) {
        Data data = get(unit, index);
        return data == null ? null : wrap(type, data);
    }

    /** All entries, each turned into what Java gets. */
    @SuppressWarnings("unchecked")
    public static <T> T[] all(long unit, T[] empty, Function<Object, T> toJava) {
        List<Object> entries = entries(unit);
        List<T> out = new ArrayList<>();
        synchronized (entries) {
            for (Object entry : entries) {
                out.add(toJava.apply(entry));
            }
        }
        return out.toArray(empty);
    }

    /** All elements of the unit, as by getElement. */
    public static <T> T[] allElements(long unit, T[] empty, Class<T> type) {
        return all(unit, empty, entry -> wrap(type, entry));
    }
}
