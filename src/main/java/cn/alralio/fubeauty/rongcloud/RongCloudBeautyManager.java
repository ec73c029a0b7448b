/*
 * Applies FaceUnity rendering to the local video of RongCloud calls through the call client's
 * frame listener. setBeautyEnable acts only on a real change of state: enabling reinitialises
 * FaceUnity, turns on encoder textures in the RTC config and registers this listener, while
 * disabling unregisters it and uninitialises FaceUnity. processVideoFrame then swaps each frame's
 * texture for the rendered one.
 */
package cn.alralio.fubeauty.rongcloud;

import android.content.Context;

import cn.alralio.fubeauty.faceunity.FaceUnityManager;
import cn.rongcloud.rtc.api.RCRTCConfig;

import com.faceunity.nama.FURenderer;

import io.rong.calllib.CallVideoFrame;
import io.rong.calllib.IVideoFrameListener;
import io.rong.calllib.RongCallClient;

public class RongCloudBeautyManager implements IVideoFrameListener {
    private static RongCloudBeautyManager instance;
    private boolean mBeautyEnable = false;
    private boolean mIsFirstFrame = true;

    private RongCloudBeautyManager() {

    }

    public static RongCloudBeautyManager getInstance() {
        if (instance == null) {
            synchronized (RongCloudBeautyManager.class) {
                if (instance == null) {
                    instance = new RongCloudBeautyManager();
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
            // Reset here so the next frame after re-enabling prepares the renderer again.
            mIsFirstFrame = true;
            FaceUnityManager.getInstance().reInitFaceUnity(context);
            RCRTCConfig.Builder builder = RCRTCConfig.Builder.create();
            builder.enableEncoderTexture(true);
            RongCallClient.getInstance().setRTCConfig(builder);
            RongCallClient.getInstance().registerVideoFrameListener(this);
        } else {
            RongCallClient.getInstance().unregisterVideoFrameObserver();
            FaceUnityManager.getInstance().unInitFaceUnity(context);
        }
    }

    @Override
    public CallVideoFrame processVideoFrame(CallVideoFrame frame) {
        // Unlike the other managers, the first frame is both prepared and rendered instead of
        // being skipped.
        if (mIsFirstFrame) {
            mIsFirstFrame = false;
            FURenderer.getInstance().prepareRenderer(null);
        }

        int texture = FURenderer.getInstance().onDrawFrameSingleInput(frame.getOesTextureId(), frame.getWidth(), frame.getHeight());
        // A result of 0 or less leaves the frame's original texture in place, so the frame passes
        // through unrendered.
        if (texture > 0) {
            frame.setOesTextureId(texture);
        }
        return frame;
    }
}
