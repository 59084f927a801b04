package util;

/**
 * Holds the action-mode callback of a list whose deleted rows an undo click restores
 * (ClickHandler reads value).
 */
public final class ValueCallback {
    public final Object value;

    public ValueCallback(Object value) {
        this.value = value;
    }
}
