package app.login;

import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * Keeps the current login. The SDK hands it each login and each logout; a logout leaves an empty
 * login, so getCurrentLoginRet() is never null.
 */
public class LoginManager {
    private static LoginManager instance;
    /**
     * Starts as an empty login, so callers get a non-null value before any login arrives.
     */
    private UserLoginRet currentLoginRet = new UserLoginRet();

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public synchronized UserLoginRet getCurrentLoginRet() {
        return currentLoginRet;
    }

    public synchronized void setCurrentLoginRet(UserLoginRet ret) {
        currentLoginRet = ret == null ? new UserLoginRet() : ret;
    }

    /**
     * Copies the current login into the given one.
     */
    public synchronized void fillLoginRet(UserLoginRet ret) {
        ret.ret = currentLoginRet.ret;
        ret.flag = currentLoginRet.flag;
        ret.msg = currentLoginRet.msg;
        ret.platform = currentLoginRet.platform;
        ret.open_id = currentLoginRet.open_id;
        ret.pf = currentLoginRet.pf;
        ret.pf_key = currentLoginRet.pf_key;
        ret.pay_token = currentLoginRet.pay_token;
        ret.login_type = currentLoginRet.login_type;
    }
}
