/*
 * An abstract subtype of BindingAdapters that adds no members of its own.
 */
package app.net.util;

import app.format.BindingAdapters;

public abstract class BaseFilter extends BindingAdapters
{
}
