package app.steps.util;

import java.util.Random;

public class RandomSource {

    public static final Object lock = new byte[0];

    public final Random random = new Random(System.currentTimeMillis());
    public static RandomSource instance;

    public static Random getRandom() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new RandomSource();
                }
            }
        }
        return instance.random;
    }
}
