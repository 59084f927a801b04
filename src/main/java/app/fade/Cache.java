package app.fade;

/** A shared cache of the given kind (Defaults.DEFAULT_CACHE). */
public final class Cache {
    public final int kind;

    public Cache(int kind) {
        this.kind = kind;
    }
}
