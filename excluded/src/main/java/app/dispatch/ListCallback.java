package app.dispatch;

import app.query.SqlProgram;

import java.util.List;

public final class ListCallback implements SqlProgram {
    public List<Object> items;
}
