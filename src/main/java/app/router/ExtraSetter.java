/*
 * Finds, by reflection, the android Intent method that can store a value of a given declared type,
 * and wraps it with a key so a caller can put an argument into an Intent. findPutMethod chooses
 * the method: typed ArrayLists use the matching list method, an empty key with an Intent or Bundle
 * uses putExtras, boxed primitives use the primitive putExtra overloads, and other types fall back
 * to CharSequence, Parcelable or Serializable. KeyedSetter invokes the chosen method with the key
 * and the value, and DirectSetter passes only the value. A null result means no method suits the
 * type.
 */
package app.router;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class ExtraSetter {

    public final String name;
    public final Method method;

    public ExtraSetter(String name, Method method) {
        this.name = name;
        this.method = method;
    }

    /**
     * Stores value in intent through the wrapped method. Reflection failures are passed on to the
     * caller.
     */
    public abstract void putValue(Intent intent, Object value) throws IllegalAccessException, InvocationTargetException;

    public static final HashMap<Type, Method> methodCache = new HashMap<>();

    public static Method getPutExtraMethod(Class valueType) throws NoSuchMethodException {
        return getIntentMethod("putExtra", String.class, valueType);
    }

    /**
     * getDeclaredMethod matches only methods declared on Intent itself with exactly these
     * parameter types, and throws NoSuchMethodException when there is no exact match.
     */
    public static Method getIntentMethod(String name, Class... args) throws NoSuchMethodException {
        return Intent.class.getDeclaredMethod(name, args);
    }

    public static Method findPutMethod(String name, Type type) throws NoSuchMethodException {
        // The raw type drops generics, for example ArrayList<String> becomes ArrayList, so the
        // class checks below work on erased types.
        Class cls = com.google.gson.reflect.TypeToken.get(type).getRawType();

        if (type instanceof ParameterizedType) {
            if (!ArrayList.class.isAssignableFrom(cls)) {
                return null;
            }
            // The first type argument picks the list method, for example ArrayList<Integer>
            // selects putIntegerArrayListExtra.
            Class paramClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
            if (paramClass == Integer.class) {
                return getIntentMethod("putIntegerArrayListExtra", String.class, ArrayList.class);
            }
            // String is tested before CharSequence because String implements CharSequence.
            // Swapping the two tests would send String lists to the CharSequence method.
            if (paramClass == String.class) {
                return getIntentMethod("putStringArrayListExtra", String.class, ArrayList.class);
            }
            if (CharSequence.class.isAssignableFrom(paramClass)) {
                return getIntentMethod("putCharSequenceArrayListExtra", String.class, ArrayList.class);
            }

            if (Parcelable.class.isAssignableFrom(paramClass)) {
                return getIntentMethod("putParcelableArrayListExtra", String.class, ArrayList.class);
            }
            return null;
        } else if (name.isEmpty()) {
            if (cls == Intent.class || cls == Bundle.class) {
                return getIntentMethod("putExtras", cls);
            } else {
                return null;
            }
        } else if (cls.isPrimitive()) {
            return getPutExtraMethod(cls);
        } else if (cls == Boolean.class) {
            // Intent has no putExtra overloads that take boxed types, so Boolean through Double
            // map to the primitive overloads, and Method.invoke unboxes the argument.
            return getPutExtraMethod(boolean.class);
        } else if (cls == Byte.class) {
            return getPutExtraMethod(byte.class);
        } else if (cls == Character.class) {
            return getPutExtraMethod(char.class);
        } else if (cls == Short.class) {
            return getPutExtraMethod(short.class);
        } else if (cls == Integer.class) {
            return getPutExtraMethod(int.class);
        } else if (cls == Long.class) {
            return getPutExtraMethod(long.class);
        } else if (cls == Float.class) {
            return getPutExtraMethod(float.class);
        } else if (cls == Double.class) {
            return getPutExtraMethod(double.class);
        } else if (cls == String.class || cls == Bundle.class) {
            return getPutExtraMethod(cls);
        } else if (cls.isArray()) {
            // Arrays first try an exact overload such as putExtra(String, int[]). For an array of
            // a Parcelable subclass this fails and Parcelable[] is used instead; any other array
            // falls back to Serializable, which every Java array type implements.
            try {
                return getPutExtraMethod(cls);
            } catch (NoSuchMethodException e) {
                if (Parcelable.class.isAssignableFrom(cls.getComponentType())) {
                    return getPutExtraMethod(Parcelable[].class);
                }
                return getPutExtraMethod(Serializable.class);
            }
        } else if (CharSequence.class.isAssignableFrom(cls)) {
            return getPutExtraMethod(CharSequence.class);
        } else if (Parcelable.class.isAssignableFrom(cls)) {
            return getPutExtraMethod(Parcelable.class);
        } else if (Serializable.class.isAssignableFrom(cls)) {
            return getPutExtraMethod(Serializable.class);
        } else {
            return null;
        }
    }

    /**
     * For methods shaped (String key, value), such as every putExtra overload.
     */
    public static class KeyedSetter extends ExtraSetter {

        public KeyedSetter(String name, Method method) {
            super(name, method);
        }

        @Override
        public void putValue(Intent intent, Object value) throws IllegalAccessException, InvocationTargetException {
            method.invoke(intent, name, value);
        }
    }


    /**
     * For single-argument methods such as putExtras; the name is kept but never passed to the
     * method.
     */
    public static class DirectSetter extends ExtraSetter {
        public DirectSetter(String name, Method method) {
            super(name, method);
        }

        @Override
        public void putValue(Intent intent, Object value) throws IllegalAccessException, InvocationTargetException {
            method.invoke(intent, value);

        }
    }
}
