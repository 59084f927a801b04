/*
 * Records suppression through Throwable.addSuppressed, except that mode 0 drops the suppressed
 * throwable.
 */
package suppression;

public final class PlatformSuppressionStrategy extends SuppressionStrategy {
 public final int mode;

 public PlatformSuppressionStrategy(int mode) {
    this.mode = mode;
 }

 private final void discard(Throwable parent, Throwable suppressed) {
 }

 @Override
    public final void addSuppressed(Throwable parent, Throwable suppressed) {
  // mode 0 drops the suppressed throwable
  switch(this.mode) {
   case 0:{

    break;
 }
   // Throwable.addSuppressed throws when the two arguments are the same object or when suppressed
   // is null.
   default: {parent.addSuppressed(suppressed);}
}}}
