package transport;

/** Told about an Action; may be absent. */
public interface ActionListener {
}
