package util.random;

import java.util.Random;

/** Hands out the java.util.Random that a random source draws from. */
public abstract class RandomSource {
    public abstract Random getRandom();
}
