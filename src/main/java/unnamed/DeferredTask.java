/*
 * A Runnable whose dispatchKey, fixed by the constructor used, selects one of two jobs. Key 0
 * applies a Typeface to a TextView, passing position as the style. Key 1 runs when one input
 * future of a CombinedFuture finishes. It stores that input's result at slot position of the
 * shared values list and counts the remaining inputs down. The last input to finish completes the
 * combined callback.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public final class DeferredTask implements Runnable {

	public final byte dispatchKey;

	public final Object subject;

	public final Object argument;

	public final int position;

	public DeferredTask(TextView subject, Typeface argument, int position) {
		this.dispatchKey = 0;
		this.subject = subject;
		this.argument = argument;
		this.position = position;
	}

	public DeferredTask(CombinedFuture argument, int position, InputFuture subject) {
		this.dispatchKey = 1;
		this.argument = argument;
		this.position = position;
		this.subject = subject;
	}

	@Override
	public void run() {
		switch (dispatchKey) {
			case 0:
				((TextView) subject).setTypeface((Typeface) argument, position);
				return;
			default:
				boolean allMustSucceed = ((CombinedFuture) argument).allMustSucceed;
				AtomicInteger remaining = ((CombinedFuture) argument).remaining;
				ArrayList values = ((CombinedFuture) argument).values;
				// Results are collected only while the combined future is still pending and values
				// has not been cleared.
				if (!((CombinedFuture) argument).isDone() && values != null) {
					try {
						Assertions.check("Tried to set value from future which is not done", ((InputFuture) subject).isDone());
						values.set(position, Futures.getDone((InputFuture) subject));
					} catch (CancellationException e) {
						// A cancelled input cancels the whole combination only when every input
						// must succeed. The return inside the catch still runs the finally block,
						// so the count still drops.
						if (allMustSucceed) {
							((CombinedFuture) argument).cancel(false);
						}
						return;
					} catch (ExecutionException e) {
						if (allMustSucceed) {
							((CombinedFuture) argument).callback.setException(e.getCause());
						}
					} catch (RuntimeException e) {
						if (allMustSucceed) {
							((CombinedFuture) argument).callback.setException(e);
						}
					} catch (Error e) {
						((CombinedFuture) argument).callback.setException(e);
					} finally {
						// Every input decrements the counter exactly once. For example, with three
						// inputs, the third to finish sees 0 and publishes the result.
						int remainingCount = remaining.decrementAndGet();
						Assertions.check("Less than 0 remaining futures", remainingCount >= 0);
						if (remainingCount == 0) {
							ArrayList combinedValue = ((CombinedFuture) argument).values;
							if (combinedValue != null) {
								((CombinedFuture) argument).callback.set(
										new ArrayList(combinedValue));
							} else {
								Assertions.check(null, ((CombinedFuture) argument).isDone());
							}
						}
					}
				} else {
					// A combined future that is already finished, or has no values list, is
					// expected only when allMustSucceed is true, meaning an earlier failure
					// settled it.
					Assertions.check("Future was done before all dependencies completed", allMustSucceed);
				}
				return;
		}
	}
}
