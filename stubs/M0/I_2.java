// Stands in for Picasso's Utils: the shared buffer the cache keys are built in.
package M0;

public final class I_2 {
    public static final StringBuilder a = new StringBuilder();
}
