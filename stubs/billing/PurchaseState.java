// Stand-in for Firebase's direct executor (not served by the registry): runs each task in place.
package billing;

import java.util.concurrent.Executor;

public enum PurchaseState implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
