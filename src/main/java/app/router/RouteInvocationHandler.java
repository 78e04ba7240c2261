/*
 * Turns calls on a dynamic-proxy route interface into navigation. Each method's RouteMetadata is
 * built once and cached. A fragment route creates an instance of the target class, with an
 * optional Bundle as its arguments. Any other route builds an Intent to the target and fills it
 * from the remaining arguments through the ExtraSetters. Result-style routes start the activity
 * and return null; the rest return the filled Intent.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class RouteInvocationHandler implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws
            IllegalAccessException, InvocationTargetException {

        // If the method is a method from Object then defer to normal invocation.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }

        // Double-checked lookup: the first read takes no lock, and the second read inside the lock
        // stops two threads from building metadata for the same method.
        RouteMetadata meta = RouteCache.cache.get(method);
        if (meta == null) {
            synchronized (RouteCache.cache) {
                meta = RouteCache.cache.get(method);
                if (meta == null) {
                    meta = new RouteMetadata.Builder(method).build();
                    RouteCache.cache.put(method, meta);
                }
            }
        }

        if (meta.fragment) {
            // A fragment that was created but failed to take its arguments is still returned.
            Fragment fragment = null;
            try {
                fragment = (Fragment) meta.target.newInstance();
                // The Bundle, if any, is the first argument; any other first argument leaves the
                // fragment's arguments unset.
                if (args[0] instanceof Bundle) {
                    fragment.setArguments((Bundle) args[0]);
                }
                return fragment;
            }catch (Exception e){
                e.printStackTrace();
                Log.e("WRouter","fragment put extra error ",e);
            }
            return fragment;
        }
        // Activity routes take a Context first, so setters[i] pairs with args[i + 1].
        Context ctx = (Context) args[0];
        Intent intent = new Intent(ctx, meta.target);
        try {
            for (int i = 0; i < meta.setters.length; i++) {
                Object argument = args[i + 1];
                // A null argument is skipped, so no extra is written under its key and reflection
                // is never asked to unbox a null.
                if (argument == null) continue;
                ExtraSetter setter = meta.setters[i];
                setter.putValue(intent, argument);
            }

        } catch (Exception e) {
            // A failing setter is logged and ends the loop, so the extras after it are left out,
            // but the Intent is still used.
            Log.e("WRouter", "put extra error ", e);
        }


        if (meta.startForResult) {
            // startActivityForResult needs an Activity and a non-negative code. With requestCode
            // -1 or a non-Activity Context, the plain startActivity is used and no result comes
            // back.
            if (meta.requestCode >= 0
                    && ctx instanceof Activity) {
                ((Activity) ctx).startActivityForResult(intent, meta.requestCode);
            } else {
                ctx.startActivity(intent);
            }
            return null;
        }

        return intent;
    }
}
