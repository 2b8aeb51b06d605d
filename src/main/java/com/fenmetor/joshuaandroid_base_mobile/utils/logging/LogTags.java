package com.fenmetor.joshuaandroid_base_mobile.utils.logging;

/**
 * Log tags derived from the logging object's class.
 */
public final class LogTags {

    private LogTags() {
    }

    /**
     * The simple name of the object's class; for an anonymous or local class, the name of the
     * nearest named enclosing class.
     */
    public static String getTAG(Object object) {
        if (object == null) {
            return "null";
        }
        // A Class passed in is used as it is, so getTAG(Foo.class) and getTAG(foo) give the same
        // tag.
        Class<?> type = object instanceof Class ? (Class<?>) object : object.getClass();
        // An anonymous class has an empty simple name; for example, Outer$1 gives "Outer".
        while (type.getSimpleName().isEmpty() && type.getEnclosingClass() != null) {
            type = type.getEnclosingClass();
        }
        String name = type.getSimpleName();
        return name.isEmpty() ? type.getName() : name;
    }
}
