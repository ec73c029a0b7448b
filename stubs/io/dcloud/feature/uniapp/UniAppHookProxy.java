// Stand-in for the uni-app host's plug-in start hook: the host calls a plug-in's proxy when the app starts.
package io.dcloud.feature.uniapp;

import android.app.Application;

public interface UniAppHookProxy {
    void onCreate(Application application);

    void onSubProcessCreate(Application application);
}
