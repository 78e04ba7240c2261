/*
 * Loads the native library "core" when the class is first initialized and sets libraryLoaded on
 * success; any failure is caught, which leaves the flag false.
 */
package com.zaldadex.pedometer;

public class SettingActivity {

    public static boolean libraryLoaded;


    static {
        try {
            System.loadLibrary("core");
            libraryLoaded = true;
        } catch (Throwable e) {

        }
    }

    public native void a();

    public native void b();

    public native float g();


    public native float u(int seconds, int step);

    public native void i(int period, int seconds, int steps);

}
