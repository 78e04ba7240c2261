/*
 * Queue2 whose poll is redeclared without IOException, so callers need no checked-exception
 * handling.
 */
package queue;

public interface PollableQueue<T> extends Queue2<T> {
    @Override
    T poll();
}
