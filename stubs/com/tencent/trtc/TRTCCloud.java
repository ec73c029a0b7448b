// Stand-in for Tencent's TRTC engine, which has no camera here: it keeps the local video process listener it is
// handed, which the engine would call for every camera frame.
package com.tencent.trtc;

import android.content.Context;

public class TRTCCloud {
    private static TRTCCloud instance;
    private TRTCCloudListener.TRTCVideoFrameListener localVideoProcessListener;

    public static TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener listener) {
        localVideoProcessListener = listener;
        return 0;
    }

    public TRTCCloudListener.TRTCVideoFrameListener getLocalVideoProcessListener() {
        return localVideoProcessListener;
    }
}
