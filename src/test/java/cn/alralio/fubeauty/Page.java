/*
 * Builds the host side of a test: a Robolectric Activity whose content is an empty FrameLayout,
 * the plug-in started through FUBeautyAppProxy, and a FaceUnityModule created the way the host
 * creates one. The module class is looked up by its registered name, built with its no-argument
 * constructor and given a UniSDKInstance for the activity. resetProcess clears the static
 * singletons and the default beauty values. It must run before a new Page is built so each test
 * starts from fresh state.
 */
package cn.alralio.fubeauty;

import android.app.Activity;
import android.widget.FrameLayout;

import cn.alralio.fubeauty.faceunity.FaceUnityManager;
import cn.alralio.fubeauty.faceunity.FaceUnityModule;
import cn.alralio.fubeauty.livepusher.LivePusherBeautyManager;
import cn.alralio.fubeauty.rongcloud.RongCloudBeautyManager;
import cn.alralio.fubeauty.trtc.TRTCBeautyManager;
import cn.alralio.fubeauty.txugc.TXUGCBeautyManager;
import cn.alralio.fubeauty.zego.ZegoBeautyManager;

import com.faceunity.core.model.facebeauty.FaceBeauty;
import com.faceunity.nama.FUConfigManager;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.data.FaceBeautyDataFactory;
import com.tencent.trtc.TRTCCloud;
import com.tencent.ugc.TXUGCRecord;

import im.zego.zegoexpress.ZegoExpressEngine;

import io.dcloud.feature.uniapp.UniSDKEngine;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.common.UniModule;
import io.rong.calllib.RongCallClient;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * The uni-app host's part: an Activity page whose content holds one root view, the plug-in
 * started through FUBeautyAppProxy, and the module registered as FaceUnity-Beauty created on
 * the page.
 */
public final class Page {
    public final Activity activity;
    public final FrameLayout root;
    public final FaceUnityModule module;

    public Page() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        new FUBeautyAppProxy().onCreate(activity.getApplication());
        // The module is created through the registry rather than with new, so the page only works
        // if onCreate registered the class under this exact name.
        UniModule uniModule = UniSDKEngine.getUniModule("FaceUnity-Beauty").getDeclaredConstructor().newInstance();
        // Assigned before the module is used, as the host does when it creates a module for a
        // page.
        uniModule.mUniSDKInstance = new UniSDKInstance(activity);
        module = (FaceUnityModule) uniModule;
    }

    /** Tests share one class loader, so each starts from the singletons of a new process. */
    public static void resetProcess() throws Exception {
        Class<?>[] singletons = {FaceUnityManager.class, TRTCBeautyManager.class, TXUGCBeautyManager.class,
                LivePusherBeautyManager.class, RongCloudBeautyManager.class, ZegoBeautyManager.class,
                FURenderer.class, FUConfigManager.class, TRTCCloud.class, TXUGCRecord.class,
                RongCallClient.class, ZegoExpressEngine.class};
        for (Class<?> singleton : singletons) {
            // Throws NoSuchFieldException if any listed class keeps its singleton in a field not
            // named "instance". Every class in the array must therefore keep that exact static
            // field.
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            // A null target is allowed only because the field is static.
            instance.set(null, null);
        }
        // This default is also static. Replacing it stops beauty values set by one test's
        // setBeauty from showing up in the next test.
        FaceBeautyDataFactory.defaultFaceBeauty = new FaceBeauty();
    }
}
