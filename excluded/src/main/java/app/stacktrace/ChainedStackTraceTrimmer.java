package app.stacktrace;

import trimming.FallbackTrimmer;

public class ChainedStackTraceTrimmer implements StackTraceTrimmer {

    public final StackTraceTrimmer[] trimmers;

    public final FallbackTrimmer fallbackTrimmer;

    public ChainedStackTraceTrimmer(int maxDepth, StackTraceTrimmer... stackTraceTrimmerArr) {
        this.trimmers = stackTraceTrimmerArr;
        this.fallbackTrimmer = new FallbackTrimmer(maxDepth);
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] elements) {
        // Traces of 1024 frames or fewer come back as the same array, and no trimmer runs.
        if (elements.length <= 1024) {
            return elements;
        }
        // Each trimmer works on the original trace until one result is short enough;
        // whatever is still too deep goes through the fallback trimmer.
        StackTraceElement[] trimmed = elements;
        for (StackTraceTrimmer trimmer : trimmers) {
            if (trimmed.length <= 1024) {
                break;
            }
            trimmed = trimmer.trim(elements);
        }
        // If no trimmer gets below 1024 frames, the last trimmer's result goes to the fallback;
        // with no trimmers, the original trace does.
        return trimmed.length > 1024 ? fallbackTrimmer.trim(trimmed) : trimmed;
    }
}
