/*
 * Abstract base that implements LogSink and declares no members of its own.
 */
package base;

import logging.LogSink;

public abstract class BaseStore implements LogSink {
}
