package app.dispatch;

import app.database.CoachActivity;
import app.query.SqlDatabase;

public final class DelegateCallback implements SqlDatabase {

    public CoachActivity delegate;

}
