/*
 * Contract for shortening an array of stack trace elements.
 */
package app.stacktrace;

public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] stackTraceElementArr);
}
