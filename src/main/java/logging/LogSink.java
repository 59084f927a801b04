package logging;

/**
 * Type that base.BaseStore implements. Nothing in the tree calls a member of it, so it declares none.
 */
public interface LogSink {
}
