// Stand-in for the uni-app host's handle on a JS callback that a page passes to a module.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invokeAndKeepAlive(Object data);
}
