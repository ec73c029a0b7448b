/*
 * Applies FaceUnity rendering to TXUGCRecord short-video recording by installing this object as
 * the recorder's texture processor. setBeautyEnable acts only on a change of state, and enabling
 * resets the first-frame flag so the renderer is prepared again on the next frame. FaceUnity
 * itself is not initialised or released here.
 */
package cn.alralio.fubeauty.txugc;

import android.content.Context;

import com.faceunity.nama.FURenderer;
import com.tencent.ugc.TXUGCRecord;

public class TXUGCBeautyManager implements TXUGCRecord.VideoCustomProcessListener {
    private static TXUGCBeautyManager instance;
    private boolean mBeautyEnable = false;
    private boolean mIsFirstFrame = true;

    private TXUGCBeautyManager() {

    }

    public static TXUGCBeautyManager getInstance() {
        if (instance == null) {
            synchronized (TXUGCBeautyManager.class) {
                if (instance == null) {
                    instance = new TXUGCBeautyManager();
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
            mIsFirstFrame = true;
            TXUGCRecord.getInstance(context).setVideoProcessListener(this);
        } else {
            TXUGCRecord.getInstance(context).setVideoProcessListener(null);
        }
    }

    @Override
    public void onDetectFacePoints(float[] floats) {

    }

    @Override
    public int onTextureCustomProcess(int textureId, int width, int height) {
        // The first frame after enabling only prepares the renderer and returns 0; later frames
        // return the rendered texture.
        if (mIsFirstFrame) {
            FURenderer.getInstance().prepareRenderer(null);
            mIsFirstFrame = false;
            return 0;
        }
        return FURenderer.getInstance().onDrawFrameSingleInput(textureId, width, height);
    }

    @Override
    public void onTextureDestroyed() {

    }
}
