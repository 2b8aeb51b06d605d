/*
 * Starts and runs coroutines. launch and startCoroutine build a coroutine in a context derived
 * from the scope and the given context, then start it through o0. runBlocking parks the calling
 * thread until a blocking coroutine completes. withContextSuspending runs a block under a merged
 * context and returns either its result or the suspension marker. The int parameters on launch and
 * startCoroutineWithDefaults are bitmasks that swap in defaults. collectSemanticsNodes is a
 * separate, non-coroutine walk over a semantics tree that reports candidates to a collector.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.locks.LockSupport;

public abstract class Coroutines {
    /**
     * Bit 1 of n discards the given context in favour of the empty context. Bit 2 selects DEFAULT
     * start, and without it the start is UNDISPATCHED. For example, n = 3 gives the empty context
     * with DEFAULT start, and n = 1 gives the empty context with UNDISPATCHED start.
     */
    public static AbstractCoroutine launch(CoroutineScope2 coroutineScope2, CoroutineContext coroutineContext, SuspendFunction2 suspendFunction2, int n) {
        if ((n & 1)!= 0 ) {
            coroutineContext = EmptyContext.X;
        }

        CoroutineStart coroutineStart;
        coroutineStart = (n & 2) != 0 ? CoroutineStart.DEFAULT : CoroutineStart.UNDISPATCHED;

        CoroutineContext coroutineContextD = CoroutineContextsKt.d(coroutineScope2, coroutineContext);
        AbstractCoroutine abstractCoroutine = coroutineStart == CoroutineStart.LAZY ? new LazyCoroutine(coroutineContextD, suspendFunction2) : new AbstractCoroutine(coroutineContextD, true);
        abstractCoroutine.o0(coroutineStart, abstractCoroutine, suspendFunction2);
        return abstractCoroutine;
    }

    /**
     * A LAZY start builds a LazyDeferred and any other start builds a Job2. o0 then starts it with
     * the given mode, the coroutine itself as receiver and the block. getClass throws first if the
     * start is null.
     */
    public static final Job2 startCoroutine(CoroutineScope2 coroutineScope2, CoroutineContext coroutineContext, CoroutineStart coroutineStart, SuspendFunction2 suspendFunction2) {
        CoroutineContext coroutineContextD = CoroutineContextsKt.d(coroutineScope2, coroutineContext);
        coroutineStart.getClass();
        Job2 coroutine = coroutineStart == CoroutineStart.LAZY ? new LazyDeferred(coroutineContextD, suspendFunction2) : new Job2(coroutineContextD, true);
        coroutine.o0(coroutineStart, coroutine, suspendFunction2);
        return coroutine;
    }
    /**
     * Bit 1 of n replaces the context with the empty context and bit 2 replaces the start with
     * DEFAULT; other bits have no effect. With n = 3, both passed values are ignored.
     */
    public static Job2 startCoroutineWithDefaults(CoroutineScope2 coroutineScope2, CoroutineContext coroutineContext, CoroutineStart coroutineStart, SuspendFunction2 suspendFunction2, int n) {
        if ((n & 1) != 0) {
            coroutineContext = EmptyContext.X;
        }
        if ((n & 2) != 0) {
            coroutineStart = CoroutineStart.DEFAULT;
        }
        return startCoroutine(coroutineScope2, coroutineContext, coroutineStart, suspendFunction2);
    }

    /**
     * Runs the block and blocks the calling thread. The thread parks between event-loop steps
     * until the coroutine reports completion, then returns the result or rethrows the failure.
     */
    public static Object runBlocking(CoroutineContext context, SuspendFunction2 suspendFunction2) {
        BlockingCoroutine blockingCoroutine;
        Thread thread = Thread.currentThread();
        ContinuationInterceptor interceptor = (ContinuationInterceptor) context.N(ContinuationInterceptorKey.A0);
        EmptyContext emptyContext = EmptyContext.X;
        // With no interceptor in the context, a fresh loop from ThreadLocalEventLoop.a() is added
        // to the context and drives the coroutine. Otherwise the loop already stored for this
        // thread, which may be null, is passed along.
        if (interceptor == null) {
            EventLoop newEventLoop = ThreadLocalEventLoop.a();
            CoroutineContext combined = CoroutineContextsKt.c(emptyContext, context.G(newEventLoop), true);
            DefaultDispatcher defaultDispatcher = Dispatchers.a;
            // The default dispatcher is added only when the combined context still lacks an
            // interceptor.
            if (combined != defaultDispatcher && combined.N(ContinuationInterceptorKey.A0) == null) {
                combined = combined.G(defaultDispatcher);
            }
            blockingCoroutine = new BlockingCoroutine(combined, thread, newEventLoop);
        } else {
            EventLoop currentEventLoop = (EventLoop) ThreadLocalEventLoop.a.get();
            CoroutineContext combined = CoroutineContextsKt.c(emptyContext, context, true);
            DefaultDispatcher defaultDispatcher = Dispatchers.a;
            if (combined != defaultDispatcher && combined.N(ContinuationInterceptorKey.A0) == null) {
                combined = combined.G(defaultDispatcher);
            }
            blockingCoroutine = new BlockingCoroutine(combined, thread, currentEventLoop);
        }

        blockingCoroutine.o0(CoroutineStart.DEFAULT, blockingCoroutine, suspendFunction2);
        EventLoop eventLoop = blockingCoroutine.m0;
        // w0(false) here and u0(false) in the finally block come in pairs, so the second call runs
        // even when the result throws or the thread is interrupted.
        if (eventLoop != null) {
            eventLoop.w0(false);
        }

        try {
            while(!Thread.interrupted()) {
                // x0 supplies the park time in nanoseconds. Without an event loop, the thread
                // parks for Long.MAX_VALUE and waits to be unparked.
                long l = eventLoop != null ? eventLoop.x0() : Long.MAX_VALUE;
                // Once R() reports completion, the job state is unwrapped. An exceptional
                // completion rethrows its stored throwable unchecked.
                if (blockingCoroutine.R()) {
                    Object completionState = CompletionStateKt.a(JobHandle.X.get(blockingCoroutine));
                    CompletedExceptionally completedExceptionally = completionState instanceof CompletedExceptionally? (CompletedExceptionally)completionState : null;
                    if (completedExceptionally != null) {
                        throw sneakyThrow(completedExceptionally.a);
                    }
                    return completionState;
                }

                LockSupport.parkNanos(blockingCoroutine, l);
            }

            // An interrupt ends the loop. The coroutine receives an InterruptedException through
            // r, and the same exception is thrown to the caller.
            InterruptedException interruptedException = new InterruptedException();
            blockingCoroutine.r(interruptedException);
            throw sneakyThrow(interruptedException);
        } finally {
            if (eventLoop != null) {
                eventLoop.u0(false);
            }

        }
    }

    public static Object runBlockingDefault(SuspendFunction2 suspendFunction2) {
        EmptyContext emptyContext = EmptyContext.X;
        return runBlocking(emptyContext, suspendFunction2);
    }

    /**
     * Walks the tree below semanticsNode using an explicit stack seeded with its children. Nodes
     * flagged by SemanticsUtils.d, nodes carrying property i, and nodes with empty bounds are
     * dropped together with their subtrees. A node that has action e and a positive progress value
     * from property v is reported at depth + 1. Its own subtree is then walked by a recursive call
     * at that depth. Every other node has its children pushed.
     */
    public static final void collectSemanticsNodes(SemanticsNode semanticsNode, int depth, NodeCollector nodeCollector) {
        List children;
        // The list starts with room for 16 nodes. Z is its size; items are pushed at index Z and
        // popped from index Z - 1, so the walk is last-in, first-out.
        MutableNodeList mutableNodeList = new MutableNodeList(0, new SemanticsNode[16]);
        SemanticsNode node;
        mutableNodeList.d(mutableNodeList.Z, semanticsNode.i(false, false, false));
        while(mutableNodeList.Z != 0) {
            node = (SemanticsNode)mutableNodeList.l(-1 + mutableNodeList.Z);

            SemanticsConfigHolder semanticsConfigHolder = node.d;
            PropertyMap properties = semanticsConfigHolder.X;
            boolean bl = SemanticsUtils.d(node) || properties.c(SemanticsProperties.i);
            if (bl) {
                continue;
            }

            LayoutCoordinates coordinator = node.d();
            if (coordinator == null) {
                // Every visited node must have layout coordinates, or the walk throws.
                throw ExceptionUtils.o("Expected semantics node to have a coordinator.");
            }

            BoundsRect boundsRect = RectUtils.b(LayoutUtils.h(coordinator, true));
            // Only nodes with non-empty bounds are looked at further.
            bl = !(boundsRect.a < boundsRect.c && boundsRect.b < boundsRect.d);
            // A node whose a and c are both 0 fails a < c, so it is skipped along with all its
            // children.
            if (bl) {
                continue;
            }

            SemanticsKey semanticsKey = SemanticsActions.e;
            Object object = semanticsConfigHolder.X.g(semanticsKey);
            SuspendFunction2 suspendFunction2 = (SuspendFunction2)object;
            object = properties.g(SemanticsProperties.v);
            ProgressInfo progressInfo = (ProgressInfo)object;
            // A progress value of 0, or a missing action or progress info, makes the node an
            // ordinary container whose children are searched instead.
            bl = suspendFunction2 != null && progressInfo != null && ((Number) progressInfo.b.a()).floatValue() > 0f;

            if (!bl) {
                children = node.i(false, false, false);
                mutableNodeList.d(mutableNodeList.Z, children);
            } else {
                int childDepth = 1 + depth;
                ScrollCaptureCandidate scrollCaptureCandidate = new ScrollCaptureCandidate(node, childDepth, boundsRect, coordinator);
                nodeCollector.j(scrollCaptureCandidate);
                // The recursive call uses the candidate as root, so candidates nested inside it
                // are reported at depth + 2 and deeper.
                collectSemanticsNodes(node, childDepth, nodeCollector);
            }
        }

    }

    /**
     * Runs the block under the caller's context combined with the given one. If the result is the
     * caller's own context, the block runs directly in a ScopeCoroutine. If SdkNameUtils.a accepts
     * the two interceptors, the block runs in place with thread-context state installed. Otherwise
     * it is started as a SuspendedCoroutine, and the caller gets either its finished result or the
     * suspension marker.
     */
    public static final Object withContextSuspending(CoroutineContext coroutineContext, SuspendFunction2 suspendFunction2, Continuation2 uCont) {
        CoroutineContext context = uCont.d();
        ContextFolder contextFolder = new ContextFolder(2);
        // T folds the given context with a ContextFolder starting from false. A true result merges
        // through c with false; otherwise the caller's context is simply joined with G.
        CoroutineContext coroutineContext2 = (Boolean)coroutineContext.T(contextFolder, false)
                ? CoroutineContextsKt.c(context, coroutineContext, false)
                : context.G(coroutineContext);

        CoroutineContextCheck.f(coroutineContext2);
        if (coroutineContext2 == context) {
            ScopeCoroutine scopeCoroutine = new ScopeCoroutine(uCont, coroutineContext2);
            return UndispatchedMarker.b(scopeCoroutine, scopeCoroutine, suspendFunction2);
        } else {
            Object continuationInterceptor = coroutineContext2.N(ContinuationInterceptorKey.A0);
            Object continuationInterceptor2 = context.N(ContinuationInterceptorKey.A0);
            if (SdkNameUtils.a(continuationInterceptor, continuationInterceptor2)) {
                ThreadContextCoroutine threadContextCoroutine = new ThreadContextCoroutine(uCont, coroutineContext2);
                CoroutineContext coroutineContext3 = threadContextCoroutine.Z;
                // The state returned by c is handed back to a in the finally block, so it is
                // restored even when the block throws.
                Object object = ThreadContextStateKt.c(coroutineContext3, null);

                Object object3;
                try {
                    object3 = UndispatchedMarker.b(threadContextCoroutine, threadContextCoroutine, suspendFunction2);
                } finally {
                    ThreadContextStateKt.a(coroutineContext3, object);
                }

                return object3;
            } else {
                CoroutineBase suspendedCoroutine = new SuspendedCoroutine(uCont, coroutineContext2);
                try {
                    ContinuationStarter.a(ContinuationBuilder.c(ContinuationBuilder.b(suspendedCoroutine, suspendedCoroutine, suspendFunction2)), Unit.INSTANCE);
                } catch (Throwable e2) {
                    // A failure while starting completes the coroutine with the wrapped throwable
                    // and is then rethrown to the caller.
                    suspendedCoroutine.f(new CompletionFailure(e2));
                    throw e2;
                }

                // The decision field settles a race with the block's completion. At 0 the caller
                // tries to move it to 1 and return the suspension marker. At 2 the block has
                // already finished, so its state is returned or its failure rethrown. Any other
                // nonzero value is reported through ErrorLog.k and null is returned.
                AtomicIntegerFieldUpdater decision = SuspendedCoroutine.m0;
                do {
                    int n = decision.get(suspendedCoroutine);
                    if (n != 0) {
                        if (n == 2) {
                            Object object3 = CompletionStateKt.a(JobHandle.X.get(suspendedCoroutine));
                            if (object3 instanceof CompletedExceptionally) {
                                throw sneakyThrow(((CompletedExceptionally)object3).a);
                            } else {
                                return object3;
                            }
                        } else {
                            ErrorLog.k("Already suspended");
                        }
                        return null;
                    }
                } while (!decision.compareAndSet(suspendedCoroutine, 0, 1));
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
