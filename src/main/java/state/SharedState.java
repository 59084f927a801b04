package state;

/** Three shared values, any of which may be null. */
public final class SharedState {
    public final Object first;
    public final Object second;
    public final Object third;

    public SharedState(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
