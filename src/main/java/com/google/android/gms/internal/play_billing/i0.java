package com.google.android.gms.internal.play_billing;

/**
 * The META record of a backup archive (read by n_2.y): b is the format marker, c the creation time in ms, d and e the
 * app version name and code that wrote it.
 */
public final class i0 {
    public int b;
    public long c;
    public String d;
    public int e;
}
