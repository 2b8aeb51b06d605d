/*
 * Gson adapter factory for classes that carry the AutoValue annotation: it hands Gson the adapter
 * of a companion class whose name is built from the annotated class's name.
 */
package com.fenmetor.joshuaandroid.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class AutoValueAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Returning null makes Gson move on to its other factories for this type.
        if (!rawType.isAnnotationPresent(AutoValue.class)) {
            return null;
        }
        String packageName = rawType.getPackage().getName();
        // Nested classes have '$' in their binary names, so com.a.Outer$Item becomes Outer_Item
        // and the factory loads com.a.AutoValue_Outer_Item.
        String className = rawType.getName().substring(packageName.length() + 1).replace('$', '_');
        String generatedName = packageName + ".AutoValue_" + className;
        try {
            Class<?> generatedClass = Class.forName(generatedName);
            return (TypeAdapter<T>) gson.getAdapter(generatedClass);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Could not load AutoValue type " + generatedName, e);
        }
    }
}
