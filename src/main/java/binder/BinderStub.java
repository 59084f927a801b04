package binder;

import android.os.Binder;

/** A binder that carries the interface descriptor it was made for. */
public class BinderStub extends Binder {
    public final String descriptor;
    public final int kind;

    public BinderStub(String descriptor, int kind) {
        this.descriptor = descriptor;
        this.kind = kind;
    }
}
