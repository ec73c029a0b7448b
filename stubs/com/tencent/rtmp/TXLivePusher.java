// Stand-in for Tencent's live pusher, which has no camera here: it keeps the video process listener it is handed,
// which the pusher would call for every camera frame.
package com.tencent.rtmp;

import android.content.Context;

public class TXLivePusher {
    private VideoCustomProcessListener videoProcessListener;

    public interface VideoCustomProcessListener {
        int onTextureCustomProcess(int textureId, int width, int height);

        void onDetectFacePoints(float[] points);

        void onTextureDestoryed();
    }

    public TXLivePusher(Context context) {
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
        videoProcessListener = listener;
    }

    public VideoCustomProcessListener getVideoProcessListener() {
        return videoProcessListener;
    }
}
