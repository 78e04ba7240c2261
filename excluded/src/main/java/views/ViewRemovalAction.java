package views;

import app.coroutines.Cancellable;

public final class ViewRemovalAction implements Cancellable {
    public final Runnable task;
    public final HandlerHost host;

    public ViewRemovalAction(HandlerHost handlerHost, Runnable innerTask) {
        host = handlerHost;
        task = innerTask;
    }

    @Override
    public final void cancel() {
        HandlerHost handlerHost = this.host;
        Runnable runnable = this.task;
        handlerHost.handler.removeCallbacks(runnable);
    }
}
