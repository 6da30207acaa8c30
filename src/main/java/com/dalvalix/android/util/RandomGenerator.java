package com.dalvalix.android.util;

import java.util.Random;

/**
 * Class that handles generating random numbers
 */
public class RandomGenerator {

    /**
     * @param min lower bound to be treated inclusively
     * @param max upper bound to be treated exclusively
     * @return int Random number generated through insecure Java makeshift
     */
    public static int generateInsecureRandomInteger(int min, int max) {
        // An empty or inverted range returns max instead of throwing.
        if (min >= max) return max;

        Random generator = new Random(System.nanoTime());
        // nextInt gives 0 to max-min-1, then the result is shifted by min. For example, min 3 and
        // max 7 yields 3 to 6.
        int randomInt = generator.nextInt(max - min);
        randomInt += min;
        return randomInt;
    }
}
