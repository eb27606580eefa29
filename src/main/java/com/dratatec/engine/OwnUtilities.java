package com.dratatec.engine;

import java.util.Random;

/**
 * A Utility class providing random number helpers.
 */
public class OwnUtilities {

    private static OwnUtilities Instance;

    private Random random;

    private OwnUtilities(OwnActivity parentActivity) {
        parentActivity.getAssets();

        random = new Random();
    }

    /**
     * Creates the single instance of this utility.<br>
     * Until this is called, {@link #getInstance()} returns null.
     */
    protected static void Initialize(OwnActivity parentActivity) {

        Instance = new OwnUtilities(parentActivity);


    }

    /**
     * The static method to get the object of this utility that has been initialized.<br>
     * {@link #Initialize(OwnActivity)} must be called before, otherwise a null object will be returned.
     *
     * @return the only static object of this class
     */
    public static OwnUtilities getInstance() {
        return Instance;
    }

    /**
     * Get a random integer value between min and max, both inclusive.
     */
    public int getRandom(int min, int max) {
        return (random.nextInt(10000000) % (max - min + 1)) + min;
    }

    /**
     * Get a random floating value between min and max.
     */
    public float getRandom(float min, float max) {
        return random.nextFloat() * (max - min) + min;
    }

}
