/*
 * Configures the BuglyApplication base for this app with a fixed application class name passed to
 * its constructor, an app secret, debug set to false and the shared BaseUserInfoManager.
 */
package com.valdavia.users.base;

import com.zt.lib.application.BuglyApplication;
import com.zt.lib.db.BaseUserInfoManager;

public class UserBuglyApplication extends BuglyApplication {
    public UserBuglyApplication(){
        super("com.valdavia.users.base.CommonApplication");
    }
    @Override
    public String getAppSecret() {
        return "YOUR_BUGLY_APP_SECRET";
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public BaseUserInfoManager getUserInfoManager() {
        return BaseUserInfoManager.getInstance();
    }
}
