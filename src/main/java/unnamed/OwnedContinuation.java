/*
 * On resume it stores the result and sets bit 31 of stateBits as a resumed marker. It then asks
 * its owning Suspender to carry on via continueWith with itself as the continuation.
 */
package unnamed;

public final class OwnedContinuation extends ContinuationBase {
  public final Suspender owner;
  public Object result;
  public int stateBits;

  public OwnedContinuation(Suspender owner, ContinuationBase completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object resume(Object result) {
    this.result = result;
    stateBits |= 1 << 31;
    return owner.continueWith(this);
  }
}
