/*
 * A TaskQueue subtype that adds no members or behaviour of its own.
 */
package app.dispatch;

import internal.TaskQueue;

public final class FallbackDispatcher extends TaskQueue {

}
