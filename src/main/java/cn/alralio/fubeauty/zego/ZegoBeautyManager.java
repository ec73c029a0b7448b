/*
 * Runs ZEGO's captured camera textures through FURenderer while beauty is on. setBeautyEnable
 * either turns on the engine's custom video processing with a GL_TEXTURE_2D buffer type and
 * registers this object as the handler, or turns processing off and clears the handler. While this
 * object is registered, the engine calls onStart, which prepares the renderer, and then
 * onCapturedUnprocessedTextureData for each frame. That method draws the frame and sends the drawn
 * texture back to the same engine with the frame's timestamp.
 */
package cn.alralio.fubeauty.zego;

import android.content.Context;

import com.faceunity.nama.FURenderer;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoCustomVideoProcessHandler;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoVideoBufferType;
import im.zego.zegoexpress.entity.ZegoCustomVideoProcessConfig;

/**
 * Passes ZEGO camera textures through FURenderer while beauty is enabled. Like TRTC, enabling
 * here does not reinitialize FaceUnityManager.
 */
public class ZegoBeautyManager extends IZegoCustomVideoProcessHandler {
    /**
     * Created lazily by getInstance. Page.resetProcess clears this field by reflection using the
     * name "instance", so renaming it breaks test isolation.
     */
    private static ZegoBeautyManager instance;
    /**
     * Starts false, so a first call to setBeautyEnable(false) returns early without touching the
     * engine.
     */
    private boolean mBeautyEnable = false;

    private ZegoBeautyManager() {

    }

    public static ZegoBeautyManager getInstance() {
        if (instance == null) {
            synchronized (ZegoBeautyManager.class) {
                if (instance == null) {
                    instance = new ZegoBeautyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each branch changes both the processing switch and the handler, so turning beauty off undoes
     * everything that turning it on set up.
     */
    public void setBeautyEnable(Context context, boolean beautyEnable) {
        // Repeated calls with the same state do nothing.
        if (mBeautyEnable == beautyEnable) {
            return;
        }
        mBeautyEnable = beautyEnable;
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        if (mBeautyEnable) {
            ZegoCustomVideoProcessConfig config = new ZegoCustomVideoProcessConfig();
            // With a 2D texture buffer type, frames arrive as texture ids through
            // onCapturedUnprocessedTextureData, the callback overridden below.
            config.bufferType = ZegoVideoBufferType.GL_TEXTURE_2D;
            engine.enableCustomVideoProcessing(true, config);
            engine.setCustomVideoProcessHandler(this);
        } else {
            engine.enableCustomVideoProcessing(false, null);
            engine.setCustomVideoProcessHandler(null);
        }
    }

    @Override
    public void onStart(ZegoPublishChannel channel) {
        // Preparation happens once when processing starts rather than on a first frame.
        FURenderer.getInstance().prepareRenderer(null);
    }

    @Override
    public void onCapturedUnprocessedTextureData(int textureID, int width, int height, long referenceTimeMillisecond, ZegoPublishChannel channel) {
        int texture = FURenderer.getInstance().onDrawFrameSingleInput(textureID, width, height);
        // The timestamp goes back unchanged. For example, a frame captured at 1234 is returned
        // with 1234, and only the texture id is replaced.
        ZegoExpressEngine.getEngine().sendCustomVideoProcessedTextureData(texture, width, height, referenceTimeMillisecond);
    }
}
