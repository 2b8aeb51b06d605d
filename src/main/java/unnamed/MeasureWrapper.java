/*
 * Measurement wrapper bound to an ok2 coordinator. Each measure or size query takes the
 * coordinator's modifier from Z0 and the G0 delegate of its wrapped coordinator x0. The modifier
 * then computes the answer from this wrapper and that delegate. c measures, the four int methods
 * each go to a different modifier call, and Z returns a position for a line.
 */
package unnamed;

public final class MeasureWrapper extends cu2 {
    public final ok2 owner;

    public MeasureWrapper(ok2 coordinator) {
        super(coordinator);
        this.owner = coordinator;
    }

    @Override
    public final sl3 c(long j) {
        // X(j) runs before the modifier measures, and the result of h goes to cu2.w0 before this
        // wrapper is returned.
        X(j);
        new os0(j);
        ok2 coordinator = this.owner;
        mk2 modifier = coordinator.Z0;
        e83 wrappedCoordinator = coordinator.x0;
        // These getClass calls throw NullPointerException when the wrapped coordinator or its
        // delegate is null.
        wrappedCoordinator.getClass();
        cu2 delegate = wrappedCoordinator.G0();
        delegate.getClass();
        cu2.w0(this, modifier.h(this, delegate, j));
        return this;
    }

    @Override
    public final int d(int i) {
        mk2 modifier = this.owner.Z0;
        e83 wrappedCoordinator = this.owner.x0;
        wrappedCoordinator.getClass();
        cu2 delegate = wrappedCoordinator.G0();
        delegate.getClass();
        return modifier.b(this, delegate, i);
    }

    @Override
    public final int M(int i) {
        mk2 modifier = this.owner.Z0;
        e83 wrappedCoordinator = this.owner.x0;
        wrappedCoordinator.getClass();
        cu2 delegate = wrappedCoordinator.G0();
        delegate.getClass();
        return modifier.a(this, delegate, i);
    }

    @Override
    public final int N(int i) {
        mk2 modifier = this.owner.Z0;
        e83 wrappedCoordinator = this.owner.x0;
        wrappedCoordinator.getClass();
        cu2 delegate = wrappedCoordinator.G0();
        delegate.getClass();
        return modifier.c(this, delegate, i);
    }

    @Override
    public final int I(int i) {
        mk2 modifier = this.owner.Z0;
        e83 wrappedCoordinator = this.owner.x0;
        wrappedCoordinator.getClass();
        cu2 delegate = wrappedCoordinator.G0();
        delegate.getClass();
        return modifier.f(this, delegate, i);
    }

    @Override
    public final int Z(x5 line) {
        // The position from od6.a is passed with the line to B0.g before it is returned.
        int position = od6.a(this, line);
        B0.g(position, line);
        return position;
    }
}
