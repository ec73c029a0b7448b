// Stand-in for Tencent's UGC short-video recorder, which has no camera here: it keeps the video process listener it
// is handed, which the recorder would call for every camera frame.
package com.tencent.ugc;

import android.content.Context;

public class TXUGCRecord {
    private static TXUGCRecord instance;
    private VideoCustomProcessListener videoProcessListener;

    public interface VideoCustomProcessListener {
        int onTextureCustomProcess(int textureId, int width, int height);

        void onDetectFacePoints(float[] points);

        void onTextureDestroyed();
    }

    public static TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
        videoProcessListener = listener;
    }

    public VideoCustomProcessListener getVideoProcessListener() {
        return videoProcessListener;
    }
}
