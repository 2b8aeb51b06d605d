/*
 * A Gson factory that maps a type annotated with AutoValue to its AutoValue_ class in the same
 * package and returns Gson's adapter for that class. For example, com.x.Outer$Inner resolves to
 * com.x.AutoValue_Outer_Inner.
 */
package com.fenmetor.joshuaandroid_base_mobile.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class AutoValueAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Returning null lets Gson try its other factories for unannotated types.
        if (!rawType.isAnnotationPresent(AutoValue.class)) return null;

        String packageName = rawType.getPackage().getName();
        String className = packageName + ".AutoValue_"
                + rawType.getName().substring(packageName.length() + 1).replace('$', '_');
        try {
            Class<?> autoValueClass = Class.forName(className);
            return (TypeAdapter) gson.getAdapter(autoValueClass);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Could not load AutoValue type " + className, e);
        }
    }
}
