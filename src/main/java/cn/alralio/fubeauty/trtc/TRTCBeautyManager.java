/*
 * Routes TRTC's local camera video through FaceUnity by registering this object as the TRTC
 * cloud's local video processor for 2D textures. setBeautyEnable changes anything only when the
 * requested state differs from the stored one, and passing null as the listener detaches
 * processing. Renderer preparation is tied to TRTC's GL context creation instead of a first-frame
 * flag. FaceUnity itself is not initialised or released here.
 */
package cn.alralio.fubeauty.trtc;

import android.content.Context;

import com.faceunity.nama.FURenderer;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

public class TRTCBeautyManager implements TRTCCloudListener.TRTCVideoFrameListener {
    private static TRTCBeautyManager instance;
    private boolean mBeautyEnable = false;

    private TRTCBeautyManager() {

    }

    public static TRTCBeautyManager getInstance() {
        if (instance == null) {
            synchronized (TRTCBeautyManager.class) {
                if (instance == null) {
                    instance = new TRTCBeautyManager();
                }
            }
        }
        return instance;
    }

    public void setBeautyEnable(Context context, boolean beautyEnable) {
        if (mBeautyEnable == beautyEnable) {
            return;
        }
        mBeautyEnable = beautyEnable;
        if (mBeautyEnable) {
            // Format and buffer type ask TRTC for frames as 2D GL textures, which is what
            // onDrawFrameSingleInput takes.
            TRTCCloud.sharedInstance(context).setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D,
                    TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, this);
        } else {
            TRTCCloud.sharedInstance(context).setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D,
                    TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, null);
        }
    }

    @Override
    public void onGLContextCreated() {
        FURenderer.getInstance().prepareRenderer(null);
    }

    @Override
    public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame src, TRTCCloudDef.TRTCVideoFrame dest) {
        // The rendered texture id replaces the output; width and height are taken from the source
        // frame.
        dest.texture.textureId = FURenderer.getInstance().onDrawFrameSingleInput(src.texture.textureId, src.width, src.height);
        return 0;
    }

    @Override
    public void onGLContextDestory() {

    }
}
