/*
 * Records the value it is resumed with and sets bit 31 of stateBits as a resumed marker. It then
 * re-enters Flows.flowWith with itself as the continuation.
 */
package unnamed;

public final class ResultContinuation extends ContinuationBase {
  public FlowState flow;
  public Object result;
  public int stateBits;

  public ResultContinuation(ContinuationFrame completion) {
    super(completion);
  }

  @Override
  public final Object resume(Object result) {
    this.result = result;
    stateBits |= 1 << 31;
    return Flows.flowWith(null, null, this);
  }
}
