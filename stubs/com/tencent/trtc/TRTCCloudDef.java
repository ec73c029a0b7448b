// Stand-in for Tencent TRTC's video frame types and constants: a frame's texture and size, and the texture's
// pixel format and buffer type.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_VIDEO_PIXEL_FORMAT_Texture_2D = 2;
    public static final int TRTC_VIDEO_BUFFER_TYPE_TEXTURE = 3;

    public static class TRTCVideoFrame {
        public TRTCTexture texture;
        public int width;
        public int height;
    }

    public static class TRTCTexture {
        public int textureId;
    }
}
