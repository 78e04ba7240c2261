package app.router;

import androidx.fragment.app.Fragment;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import annotations.RouteArg;
import annotations.RouteTarget;

/**
 * What one router method does: the class it opens, whether that is a fragment, one extra setter
 * per argument after the leading Context, and whether it starts the activity (methods returning
 * nothing) instead of returning the intent.
 */
public class RouteMetadata {
    public final Class target;
    public final boolean fragment;
    public final ExtraSetter[] setters;
    public final boolean startForResult;
    public final int requestCode;

    RouteMetadata(Builder builder) {
        this.target = builder.target;
        this.fragment = builder.fragment;
        this.setters = builder.setters;
        this.startForResult = builder.startForResult;
        this.requestCode = builder.requestCode;
    }

    public static class Builder {
        final Method method;
        Class target;
        boolean fragment;
        ExtraSetter[] setters;
        boolean startForResult;
        /**
         * Stays -1 when the method has no RouteTarget.
         */
        int requestCode = -1;

        public Builder(Method method) {
            this.method = method;
        }

        public RouteMetadata build() {
            RouteTarget routeTarget = method.getAnnotation(RouteTarget.class);
            if (routeTarget != null) {
                target = routeTarget.value();
                requestCode = routeTarget.requestCode();
            }
            // Without a RouteTarget, target stays null and the route is never a fragment.
            fragment = target != null && Fragment.class.isAssignableFrom(target);
            startForResult = method.getReturnType() == void.class;

            Type[] types = method.getGenericParameterTypes();
            Annotation[][] annotations = method.getParameterAnnotations();
            // Parameter 0 is the Context and gets no setter. A method with no parameters gets an
            // empty array rather than a negative size.
            int count = Math.max(types.length - 1, 0);
            setters = new ExtraSetter[count];
            for (int i = 0; i < count; i++) {
                String name = "";
                // Without a RouteArg the name stays empty, which selects a DirectSetter below.
                for (Annotation annotation : annotations[i + 1]) {
                    if (annotation instanceof RouteArg) {
                        name = ((RouteArg) annotation).value();
                    }
                }
                Method put;
                try {
                    put = ExtraSetter.findPutMethod(name, types[i + 1]);
                } catch (NoSuchMethodException e) {
                    put = null;
                }
                setters[i] = name.isEmpty() ? new ExtraSetter.DirectSetter(name, put) : new ExtraSetter.KeyedSetter(name, put);
            }
            return new RouteMetadata(this);
        }
    }
}
