/*
 * A weak reference to a Throwable that compares by referent identity, for use as a map key that
 * does not keep the throwable alive.
 */
package suppression;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class IdentityWeakReference extends WeakReference {
 public final int identityHash;

 public IdentityWeakReference(Throwable referent, ReferenceQueue queue) {
    super(referent, queue);
    // The hash is taken now because get returns null once the referent is collected, and the key
    // must keep its hash to be found and removed.
    this.identityHash = System.identityHashCode(referent);
 }

 @Override
    public final boolean equals(Object other) {
    if (other != null && other.getClass() == IdentityWeakReference.class) {
    if (this == other) {
    return true;
 } else {
    IdentityWeakReference reference = (IdentityWeakReference)other;
    return this.identityHash == reference.identityHash && this.get() == reference.get();
}} else {
    return false;
}}

 @Override
    public final int hashCode() {
    return this.identityHash;
}}
