/*
 * Calls FaceUnityModule's JS methods on a fresh Page in each test. The tests cover init with and
 * without a key, re-init, setting and reading beauty values, camera facing, menu language and
 * labels, showing and hiding the beauty menu, and the page being destroyed. openPage resets the
 * singletons before building the page. It then registers a callback that stores only each event's
 * type string in events, so tests compare the ordered list of menu events.
 */
package cn.alralio.fubeauty.faceunity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.alralio.fubeauty.Page;
import cn.alralio.fubeauty.trtc.TRTCBeautyManager;
import cn.alralio.fubeauty.txugc.TXUGCBeautyManager;

import com.alibaba.fastjson.JSONObject;
import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.nama.FUConfigManager;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.authpack;
import com.faceunity.nama.ui.FaceUnityView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.ugc.TXUGCRecord;

import im.zego.zegoexpress.ZegoExpressEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** FaceUnity set-up, beauty values and the beauty menu, called as a page calls them. */
@RunWith(RobolectricTestRunner.class)
public class FaceUnityModuleTest {
    /**
     * The Base64 form, without line breaks, of the bytes of "key". Init decodes it, so the
     * renderer's auth pack must equal exactly those bytes.
     */
    private static final String KEY = Base64.encodeToString("key".getBytes(), Base64.NO_WRAP);
    private static final String SHOW = "onShowBeautyMenuView";
    private static final String HIDE = "onHideBeautyMenuView";

    private Page page;
    private FaceUnityModule module;
    private final List<String> events = new ArrayList<>();

    @Before
    public void openPage() throws Exception {
        Page.resetProcess();
        page = new Page();
        module = page.module;
        module.setBeautyCallback(data -> events.add(((JSONObject) data).getString("type")));
    }

    @Test
    public void initSetsUpTheRendererWithTheDecodedKeyAndTheChosenBackend() {
        module.initFaceUnity(KEY, JSONObject.parseObject("{\"type\":\"txugc\"}"));
        assertArrayEquals("key".getBytes(), FURenderer.getInstance().getAuthpack());
        // Thirty-six entries, the same count as FaceBeauty's fields: filterName and 35
        // intensities.
        assertEquals(36, module.getBeauty().size());

        module.setBeautyEnable(true);
        assertSame(TXUGCBeautyManager.getInstance(), TXUGCRecord.getInstance(page.activity).getVideoProcessListener());
    }

    @Test
    public void initWithoutAKeyUsesTheBundledOne() {
        // With neither a key nor params, the renderer gets the auth pack bundled in authpack.
        module.initFaceUnity(null, null);
        assertArrayEquals(authpack.A(), FURenderer.getInstance().getAuthpack());
    }

    @Test
    public void reInitAfterUnInitUsesTheLatestKeyAndParams() {
        module.initFaceUnity("", JSONObject.parseObject("{\"type\":\"txugc\"}"));
        module.showBeautyMenuView(null);
        // A second init while set up keeps the backend, but its key and params are saved.
        module.initFaceUnity(KEY, JSONObject.parseObject("{\"type\":\"zego\"}"));
        module.setBeautyEnable(true);
        assertSame(TXUGCBeautyManager.getInstance(), TXUGCRecord.getInstance(page.activity).getVideoProcessListener());
        module.setBeautyEnable(false);

        // un-initialising removes the menu shown earlier and sends its hide event. It also clears
        // the renderer's auth pack.
        module.unInitFaceUnity();
        assertEquals(0, page.root.getChildCount());
        assertEquals(List.of(SHOW, HIDE), events);
        assertNull(FURenderer.getInstance().getAuthpack());

        // Re-init uses the key and zego params saved by the second init rather than the first
        // init's txugc params. That is why ZEGO processing is on below.
        module.reInitFaceUnity();
        assertArrayEquals("key".getBytes(), FURenderer.getInstance().getAuthpack());
        module.setBeautyEnable(true);
        assertTrue(ZegoExpressEngine.getEngine().isCustomVideoProcessing());
    }

    @Test
    public void everyBeautyKeyIsSetAndReadBack() {
        // Before init there are no values at all, not even defaults.
        assertEquals(new JSONObject(), module.getBeauty());
        module.initFaceUnity("", null);

        JSONObject beauty = new JSONObject();
        double value = 0;
        for (String key : module.getBeauty().keySet()) {
            // Every key except filterName gets a different value, 0.1, 0.2 and so on in key order.
            // filterName does not advance the counter, so a value read back from the wrong field
            // would break the equality check.
            beauty.put(key, key.equals("filterName") ? "ziran1" : (Object) (++value / 10));
        }
        module.setBeauty(beauty);
        assertEquals(beauty, module.getBeauty());
    }

    @Test
    public void setBeautyChangesOnlyTheKeysGiven() {
        module.initFaceUnity("", null);
        module.setBeauty(JSONObject.parseObject("{\"blurIntensity\":4.2,\"filterName\":\"ziran1\",\"cheekVIntensity\":0.5}"));
        // Keys left out of this call keep their earlier values. cheekVIntensity is given null, and
        // getDoubleValue reads both a stored 0 and a null as 0.
        module.setBeauty(JSONObject.parseObject("{\"cheekVIntensity\":null,\"redIntensity\":0.3}"));

        JSONObject beauty = module.getBeauty();
        assertEquals(4.2, beauty.getDoubleValue("blurIntensity"), 0);
        assertEquals("ziran1", beauty.getString("filterName"));
        assertEquals(0, beauty.getDoubleValue("cheekVIntensity"), 0);
        assertEquals(0.3, beauty.getDoubleValue("redIntensity"), 0);
    }

    @Test
    public void switchCameraReachesTheRenderer() {
        // false selects the back camera and true selects the front camera.
        module.switchCamera(false);
        assertEquals(CameraFacingEnum.CAMERA_BACK, FURenderer.getInstance().getCameraFacing());
        module.switchCamera(true);
        assertEquals(CameraFacingEnum.CAMERA_FRONT, FURenderer.getInstance().getCameraFacing());
    }

    @Test
    public void languageSwitchesTheMenuTexts() {
        FUConfigManager texts = FUConfigManager.getInstance();
        module.setBeautyLanguage("en");
        assertEquals("Skin", texts.getText("skin"));
        // Upper-case "JA" still selects Japanese, so the language code is not case-sensitive.
        module.setBeautyLanguage("JA");
        assertEquals("フィルター", texts.getText("filter"));
        // An unknown code gives the Chinese texts rather than keeping the Japanese set chosen
        // before it.
        module.setBeautyLanguage("fr");
        assertEquals("美型", texts.getText("shape"));
    }

    @Test
    public void labelsOverrideSingleTexts() {
        module.setBeautyLabels(JSONObject.parseObject("{\"skin\":\"Smooth\"}"));
        // Passing null keeps earlier overrides, and keys that were never overridden keep their
        // language texts.
        module.setBeautyLabels(null);
        assertEquals("Smooth", FUConfigManager.getInstance().getText("skin"));
        assertEquals("美型", FUConfigManager.getInstance().getText("shape"));
    }

    @Test
    public void showPutsTheMenuAtTheBottomOfAFullPageContainerThatHidesItOnATap() {
        module.initFaceUnity("", null);
        module.showBeautyMenuView(JSONObject.parseObject("{\"clickHide\":true}"));
        // A second show while the menu is visible adds no second view and sends no second event.
        module.showBeautyMenuView(null);
        assertEquals(List.of(SHOW), events);

        assertEquals(1, page.root.getChildCount());
        FrameLayout container = (FrameLayout) page.root.getChildAt(0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);
        FaceUnityView menu = (FaceUnityView) container.getChildAt(0);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) menu.getLayoutParams()).gravity);

        // With clickHide true, a tap on the full-page container removes it and sends the hide
        // event.
        container.performClick();
        assertEquals(0, page.root.getChildCount());
        assertEquals(List.of(SHOW, HIDE), events);
    }

    @Test
    public void clickHideFalseKeepsTheMenuAndASecondHideSendsNothing() {
        module.showBeautyMenuView(JSONObject.parseObject("{\"clickHide\":false}"));
        // With clickHide false, the tap leaves the container in place.
        page.root.getChildAt(0).performClick();
        assertEquals(1, page.root.getChildCount());

        module.hideBeautyMenuView();
        // Hiding twice sends only one hide event.
        module.hideBeautyMenuView();
        assertEquals(0, page.root.getChildCount());
        assertEquals(List.of(SHOW, HIDE), events);
    }

    @Test
    public void pageDestroyHidesTheMenuAndTurnsBeautyOff() {
        module.initFaceUnity("", null);
        module.setBeautyEnable(true);
        assertSame(TRTCBeautyManager.getInstance(), TRTCCloud.sharedInstance(page.activity).getLocalVideoProcessListener());
        module.showBeautyMenuView(null);

        // With null params the backend is TRTC. Destroying the page hides the menu and also
        // unregisters TRTC's listener.
        module.onActivityDestroy();
        assertEquals(0, page.root.getChildCount());
        assertEquals(List.of(SHOW, HIDE), events);
        assertNull(TRTCCloud.sharedInstance(page.activity).getLocalVideoProcessListener());
    }
}
