// Stand-in for RongCloud's call client, which has no camera here: it keeps the settings and the frame listener it is
// handed. Frames reach a listener as textures only when encoder textures were set before it was registered.
package io.rong.calllib;

import cn.rongcloud.rtc.api.RCRTCConfig;

public class RongCallClient {
    private static RongCallClient instance;
    private RCRTCConfig.Builder config;
    private IVideoFrameListener videoFrameListener;
    private boolean textureFrames;

    public static RongCallClient getInstance() {
        if (instance == null) {
            instance = new RongCallClient();
        }
        return instance;
    }

    public void setRTCConfig(RCRTCConfig.Builder config) {
        this.config = config;
    }

    public void registerVideoFrameListener(IVideoFrameListener listener) {
        videoFrameListener = listener;
        textureFrames = config != null && config.isEncoderTexture();
    }

    public void unregisterVideoFrameObserver() {
        videoFrameListener = null;
    }

    public IVideoFrameListener getVideoFrameListener() {
        return videoFrameListener;
    }

    public boolean isTextureFrames() {
        return textureFrames;
    }
}
