// Stand-in for Tencent TRTC's video frame types: a frame's texture and size.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static class TRTCVideoFrame {
        public TRTCTexture texture;
        public int width;
        public int height;
    }

    public static class TRTCTexture {
        public int textureId;
    }
}
