package app.adapter;

import app.coroutines.SuspendContinuation;

public final class ThirdStateContinuation extends SuspendContinuation {
    public Object result;
    public int suspendState;
    public final TrackingRepository repository;

    public ThirdStateContinuation(TrackingRepository trackingRepository, SuspendContinuation completion) {
        this.repository = trackingRepository;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks a resume before insertSensors is called again with this
        // continuation and a null argument.
        this.suspendState |= Integer.MIN_VALUE;
        return this.repository.insertSensors(null, this);
    }
}
