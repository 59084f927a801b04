/*
 * Holds a single static Cache, created once when the class loads.
 */
package app.net.util;

import app.fade.Cache;

public abstract class Defaults
{
	public static final Cache DEFAULT_CACHE = new Cache(5);
}
