/*
 * Marker interface adding no methods; implementers only declare themselves Cloneable.
 */
package app.xmp;

public interface XmpCloneable extends Cloneable{
}
