/*
 * Hooks FaceUnity rendering into the live pusher owned by a TCPusherView on the current page.
 * setBeautyEnable walks the activity's content view tree to find that view, pulls its TXLivePusher
 * out through reflection and registers this object as the pusher's texture processor, or clears
 * it. Frames then arrive in onTextureCustomProcess, where the first frame after enabling or after
 * the texture is destroyed only prepares the renderer. The mIsFirstFrame flag is the only state
 * shared between the control calls and the frame callbacks.
 */
package cn.alralio.fubeauty.livepusher;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.alralio.fubeauty.faceunity.FaceUnityManager;

import com.faceunity.nama.FURenderer;
import com.tencent.rtmp.TXLivePusher;

import io.dcloud.feature.weex_livepusher.TCPusherView;

import java.lang.reflect.Field;

public class LivePusherBeautyManager implements TXLivePusher.VideoCustomProcessListener {
    private static LivePusherBeautyManager instance;
    private boolean mBeautyEnable = false;
    private boolean mIsFirstFrame = true;

    private LivePusherBeautyManager() {

    }

    public static LivePusherBeautyManager getInstance() {
        if (instance == null) {
            synchronized (LivePusherBeautyManager.class) {
                if (instance == null) {
                    instance = new LivePusherBeautyManager();
                }
            }
        }
        return instance;
    }

    /**
     * There is no early return on an unchanged state, so repeated enables re-run reInitFaceUnity
     * each time.
     */
    public void setBeautyEnable(Context context, boolean beautyEnable) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            View view = activity.findViewById(android.R.id.content);
            TXLivePusher livePusher = getTXLivePusher(view);
            // If no visible pusher view is found, enabling has no effect at all.
            if (livePusher != null) {
                if (beautyEnable) {
                    FaceUnityManager.getInstance().reInitFaceUnity(context);
                    livePusher.setVideoProcessListener(this);
                } else {
                    livePusher.setVideoProcessListener(null);
                }
            }
        }
        // Runs even without an Activity or pusher, so disabling always resets the first-frame flag
        // and uninitialises FaceUnity.
        if (!beautyEnable) {
            mIsFirstFrame = true;
            FaceUnityManager.getInstance().unInitFaceUnity(context);
        }
    }

    @Override
    public void onDetectFacePoints(float[] floats) {

    }

    @Override
    public int onTextureCustomProcess(int textureId, int width, int height) {
        // The first frame is spent preparing the renderer and returns 0 instead of a processed
        // texture; later frames go through onDrawFrameSingleInput.
        if (mIsFirstFrame) {
            FURenderer.getInstance().prepareRenderer(null);
            mIsFirstFrame = false;
            return 0;
        }
        return FURenderer.getInstance().onDrawFrameSingleInput(textureId, width, height);
    }

    @Override
    public void onTextureDestoryed() {
        // Forces the renderer to be prepared again when a new texture arrives.
        mIsFirstFrame = true;
    }

    // Reads the pusher from the view's private field via reflection
    private TXLivePusher getTXLivePusher(View view) {
        TCPusherView pusherView = findTCPusherView(view);
        if (pusherView != null) {
            // Any failure, such as a missing field or wrong type, is printed and treated as no
            // pusher.
            try {
                Field mLivePusherField = pusherView.getClass().getDeclaredField("mLivePusher");
                mLivePusherField.setAccessible(true);
                TXLivePusher livePusher = (TXLivePusher) mLivePusherField.get(pusherView);
                if (livePusher != null) {
                    return livePusher;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private TCPusherView findTCPusherView(View view) {
        // Invisible views are skipped together with their whole subtree.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (view instanceof TCPusherView) {
                return (TCPusherView) view;
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                if (childCount > 0) {
                    // Children are searched last to first, so the most recently added matching
                    // view is returned when several exist.
                    for (int index = childCount - 1; index >= 0; index--) {
                        View childView = viewGroup.getChildAt(index);
                        TCPusherView result = findTCPusherView(childView);
                        if (result != null) {
                            return result;
                        }
                    }
                }
            }
        }
        return null;
    }
}
