/*
 * Binder stub carrying a byte array; a non-null argument of another type fails the cast.
 */
package app.wrapper;

import binder.BinderStub;

public final class ObjectWrapper extends BinderStub {
    public final byte[] bytes;
    public ObjectWrapper(Object object) {
        super("com.google.android.gms.dynamic.IObjectWrapper", 2);
        this.bytes = (byte[]) object;
    }
}
