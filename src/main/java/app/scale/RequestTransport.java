package app.scale;

/**
 * Check-change listener of GridCompoundGroup: app.ui.listeners.CallbackDispatcher, whose target is
 * the IconPickerItemView that takes the checked value.
 */
public interface RequestTransport {
}
