package androidx.fragment.app;

import authapi.AccountItem;
import dispatch.AccountUpdateCallback;

/**
 * A class the shrinker merged from several: the plain base of the explore items, and the auth
 * host that keeps the updated account (D).
 */
public class g_2 {
    public AccountItem account;

    public void D(AccountItem account, AccountUpdateCallback callback) {
        this.account = account;
    }
}
