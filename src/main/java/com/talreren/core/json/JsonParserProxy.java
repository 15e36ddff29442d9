/*
 * Converts objects to and from JSON by reflection over their public instance fields. toJson walks
 * the fields recursively through toJsonObject and toJsonValue. fromJson builds an instance with
 * its no-argument constructor, then fills each field through fromJsonValue according to the
 * field's declared type. Reflection and JSON errors surface as IllegalArgumentException with the
 * cause attached.
 */
package com.talreren.core.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Turns the public fields of a settings object into a JSON object and back. Strings, numbers,
 * booleans, arrays and nested objects of the same kind are supported; a null field is written as
 * JSON null, and a key missing from the JSON leaves the field at its default.
 */
public class JsonParserProxy {

    private JsonParserProxy() {
    }

    public static JsonParserProxy newDefaultProxy() {
        return new JsonParserProxy();
    }

    public String toJson(Object object) {
        try {
            return toJsonObject(object).toString();
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalArgumentException("Can't convert " + object.getClass().getName() + " to JSON", e);
        }
    }

    public <T> T fromJson(String json, Class<T> type) {
        try {
            return fromJsonObject(new JSONObject(json), type);
        } catch (JSONException | ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("Can't read " + type.getName() + " from JSON", e);
        }
    }

    private static JSONObject toJsonObject(Object object) throws JSONException, IllegalAccessException {
        JSONObject json = new JSONObject();
        // getFields lists only public fields, inherited ones included, so private and protected
        // fields never reach the JSON.
        for (Field field : object.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            json.put(field.getName(), toJsonValue(field.get(object)));
        }
        return json;
    }

    private static Object toJsonValue(Object value) throws JSONException, IllegalAccessException {
        if (value == null) {
            return JSONObject.NULL;
        }
        Class<?> type = value.getClass();
        // Primitive arrays work too: Array.get boxes each element, so an int[] {1, 2} becomes
        // [1,2].
        if (type.isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.put(toJsonValue(Array.get(value, i)));
            }
            return array;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        // Any other value becomes a nested object of its own public instance fields.
        return toJsonObject(value);
    }

    private static <T> T fromJsonObject(JSONObject json, Class<T> type) throws JSONException, ReflectiveOperationException {
        // The target type needs a no-argument constructor of any access; without one,
        // getDeclaredConstructor throws and fromJson reports the failure.
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        T object = constructor.newInstance();
        for (Field field : type.getFields()) {
            // Final fields are written by toJson but skipped here, and an absent key keeps the
            // value the constructor set.
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())
                    || !json.has(field.getName())) {
                continue;
            }
            field.set(object, fromJsonValue(json.get(field.getName()), field.getType()));
        }
        return object;
    }

    private static Object fromJsonValue(Object value, Class<?> type) throws JSONException, ReflectiveOperationException {
        if (value == JSONObject.NULL) {
            // A null aimed at a primitive field can't be stored, so it fails the whole read.
            if (type.isPrimitive()) {
                throw new JSONException("null for a " + type.getName() + " field");
            }
            return null;
        }
        if (type.isArray()) {
            // Each element is converted for the component type, and Array.set unboxes it into
            // primitive arrays.
            JSONArray array = (JSONArray) value;
            Object result = Array.newInstance(type.getComponentType(), array.length());
            for (int i = 0; i < array.length(); i++) {
                Array.set(result, i, fromJsonValue(array.get(i), type.getComponentType()));
            }
            return result;
        }
        if (type == String.class) {
            // Any JSON value is accepted for a String field: the number 5 becomes "5".
            return value.toString();
        }
        // Conversion narrows like a Java cast: 3.7 into an int field gives 3, and 300 into a byte
        // field gives 44.
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        }
        if (type == short.class || type == Short.class) {
            return ((Number) value).shortValue();
        }
        if (type == byte.class || type == Byte.class) {
            return ((Number) value).byteValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            // A JSON true or false already arrives as a Boolean, so it passes through unchanged.
            return value;
        }
        // A value that isn't a JSON object throws ClassCastException here, which fromJson turns
        // into IllegalArgumentException.
        return fromJsonObject((JSONObject) value, type);
    }
}
