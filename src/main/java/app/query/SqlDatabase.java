package app.query;

/**
 * A database whose statements are handed on to a query callback.
 */
public interface SqlDatabase {
}
