package app.fade;

import java.util.Random;

/** A per-thread value; kind 3 holds a Random. */
public final class ThreadLocalHolder extends ThreadLocal<Object> {
    public final int kind;

    public ThreadLocalHolder(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        return new Random();
    }
}
