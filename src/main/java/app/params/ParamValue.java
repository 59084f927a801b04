package app.params;

/** The stored text (s21) of one vehicle setting. */
public final class ParamValue {

    public final String value;

    public ParamValue(String value) {
        this.value = value;
    }
}
