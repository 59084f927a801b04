package com.google.android.gms.internal.play_billing;

/**
 * The value field holder of the resolvable future in the atomic-helper signatures that AppUtils declares (a lock-free future's helper, as in Guava's
 * AbstractFuture); nothing implements that helper, so the type carries no members.
 */
public class L_2 {
}
