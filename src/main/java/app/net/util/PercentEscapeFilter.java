/*
 * Extends BindingAdapters and keeps the CacheStatement given to its constructor, next to a static
 * precompiled pattern that matches a single percent escape.
 */
package app.net.util;

import app.format.BindingAdapters;

import java.util.regex.Pattern;

public final class PercentEscapeFilter extends BindingAdapters
{
    /** Matches a single percent-encoded byte such as <code>%2F</code>. */
    public final static Pattern PERCENT_ESCAPE = Pattern.compile("%[0-9A-Fa-f]{2}");
    public final CacheStatement delegate;

    public PercentEscapeFilter(final CacheStatement delegate) {
        this.delegate = delegate;
    }
}
