package app.net.util;

/** What a PercentEscapeFilter delegates to. */
public interface CacheStatement {
}
