/*
 * One-method contract: implementers provide refresh(), taking no arguments.
 */
package app.viewmodel;

public interface Refreshable {
    void refresh();
}
