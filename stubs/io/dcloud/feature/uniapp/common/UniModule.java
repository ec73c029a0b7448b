// Stand-in for the uni-app host's module base class: the host sets mUniSDKInstance and calls the page's life cycle.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

public abstract class UniModule {
    public UniSDKInstance mUniSDKInstance;

    public void onActivityDestroy() {
    }
}
