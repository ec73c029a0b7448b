/*
 * Checks that FUBeautyAppProxy.onCreate registers FaceUnityModule with the uni-app engine under
 * "FaceUnity-Beauty", the name a page uses to find the module.
 */
package cn.alralio.fubeauty;

import static org.junit.Assert.assertEquals;

import cn.alralio.fubeauty.faceunity.FaceUnityModule;

import io.dcloud.feature.uniapp.UniSDKEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FUBeautyAppProxyTest {
    @Test
    public void onCreateRegistersTheModuleWithTheHost() {
        new FUBeautyAppProxy().onCreate(RuntimeEnvironment.getApplication());
        assertEquals(FaceUnityModule.class, UniSDKEngine.getUniModule("FaceUnity-Beauty"));
    }
}
