package app.pager;

public final class TextAppender {
    public static void appendAll(StringBuilder builder, int first, String firstSuffix, int second, String secondSuffix) {
        builder.append(first);
        builder.append(firstSuffix);
        builder.append(second);
        builder.append(secondSuffix);
    }
}
