package app.vendor;

import android.content.Context;

import ui.request.IntentRequest;

/**
 * 各OEM的引导页
 */
public interface OemGuideProvider {
    /**
     * 是否需要引导
     */
    boolean isGuideNeeded(Context context);

    /**
     * 自启动引导页
     */
    IntentRequest getAutoStartGuide(Context context);

    /**
     * 保护白名单引导
     */
    IntentRequest getProtectedAppsGuide(Context context);

    /**
     * 后台运行引导
     */
    IntentRequest getBackgroundGuide(Context context);
}
