/*
 * Runs one request as a suspendable call and hands the resulting Response to the receiver. The
 * exclusive flag picks fetchExclusive over fetch. invoke builds a fresh copy through create and
 * starts it. invokeSuspend then resumes at the step recorded in state.
 */
package unnamed

class SuspendRunner(
    val receiver: Receiver,
    val exclusive: Boolean,
    val repository: Repository,
    val request: Request,
    c: ContinuationFrame?
) : CoroutineLambda(2, c), BinaryFunction {
    /**
     * Keeps the receiver across a suspension so that resume in state 1 or 2 can still deliver to
     * it.
     */
    lateinit var currentTarget: Receiver
    /**
     * 0 means not started, and 1 or 2 mark which fetch is pending.
     */
    var state: Byte = 0

    override fun invoke(p: Any?, c: Any?): Any? {
        val scope = p as Scope
        return (create(c as ContinuationFrame, scope) as SuspendRunner).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun create(c: ContinuationFrame?, obj: Any): ContinuationFrame {
        return SuspendRunner(receiver, exclusive, repository, request, c)
    }

    override fun invokeSuspend(o: Any?): Any? {
        val coroutineSuspended = SuspendMarker.COROUTINE_SUSPENDED
        var result = o
        val consumer: ResponseConsumer
        when (state.toInt()) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                currentTarget = receiver
                if (exclusive) {
                    // state is set before the call because a suspended fetch resumes here with
                    // that value.
                    this.state = 1
                    // Touches the repository's static state before the call
                    Repository.keys
                    result = repository.fetchExclusive(request, this)
                    if (result === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else {
                    this.state = 2
                    Repository.keys
                    result = repository.fetch(request, this)
                    if (result === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                consumer = receiver
            }
            // On resume, result carries the fetch outcome, and a failure is rethrown before
            // delivery.
            1, 2 -> {
                consumer = currentTarget
                ResultChecks.throwOnFailure(result)
            }
            else -> {
                // No shown code sets any value other than 0, 1 or 2.
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        consumer.accept(result as Response)
        return UnitValue.INSTANCE
    }
}
