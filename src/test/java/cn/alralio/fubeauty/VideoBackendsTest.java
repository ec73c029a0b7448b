/*
 * Drives each of the five backends (TRTC, TXUGC, the live pusher, ZEGO and RongCloud) through the
 * module as a page would. Each test initialises with a type, turns beauty on, fetches the listener
 * or handler the SDK object now holds, feeds it frames the way that SDK would, then turns beauty
 * off and checks the registration is gone. openPage resets the singletons and opens a fresh Page,
 * so the objects reached through sharedInstance, getInstance and getEngine are new in every test.
 * All frame hooks share FURenderer, and its isPrepared and getAuthpack show whether preparation or
 * un-initialisation happened.
 */
package cn.alralio.fubeauty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import cn.alralio.fubeauty.faceunity.FaceUnityModule;
import cn.alralio.fubeauty.livepusher.LivePusherBeautyManager;
import cn.alralio.fubeauty.rongcloud.RongCloudBeautyManager;
import cn.alralio.fubeauty.trtc.TRTCBeautyManager;
import cn.alralio.fubeauty.txugc.TXUGCBeautyManager;
import cn.alralio.fubeauty.zego.ZegoBeautyManager;

import com.alibaba.fastjson.JSONObject;
import com.faceunity.nama.FURenderer;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.ugc.TXUGCRecord;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoCustomVideoProcessHandler;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoVideoBufferType;

import io.dcloud.feature.weex_livepusher.TCPusherView;
import io.rong.calllib.CallVideoFrame;
import io.rong.calllib.IVideoFrameListener;
import io.rong.calllib.RongCallClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Beauty on and off in each backend's video stream, with frames as the SDK hands them over. */
@RunWith(RobolectricTestRunner.class)
public class VideoBackendsTest {
    private Page page;
    private FaceUnityModule module;

    @Before
    public void openPage() throws Exception {
        Page.resetProcess();
        page = new Page();
        module = page.module;
    }

    /**
     * The type is spliced into the JSON without escaping, so it must not contain quotes. For
     * example, "zego" becomes {"type":"zego"}.
     */
    private void initWithType(String type) {
        module.initFaceUnity("", JSONObject.parseObject("{\"type\":\"" + type + "\"}"));
    }

    @Test
    public void trtcFramesPassThroughTheRendererWhileOn() {
        // An unknown type goes to TRTC, the default backend.
        initWithType("agora");
        module.setBeautyEnable(true);
        TRTCCloudListener.TRTCVideoFrameListener listener = TRTCCloud.sharedInstance(page.activity).getLocalVideoProcessListener();
        assertSame(TRTCBeautyManager.getInstance(), listener);

        // TRTC prepares the renderer when its GL context is created, not on a frame, so isPrepared
        // is already true before any frame is drawn.
        listener.onGLContextCreated();
        assertTrue(FURenderer.getInstance().isPrepared());
        TRTCCloudDef.TRTCVideoFrame src = trtcFrame(7);
        TRTCCloudDef.TRTCVideoFrame dest = trtcFrame(0);
        // A return of 0 means the frame was handled. dest must carry the id the renderer returned
        // for src's texture 7, while dest started at 0.
        assertEquals(0, listener.onProcessVideoFrame(src, dest));
        assertEquals(7, dest.texture.textureId);

        module.setBeautyEnable(false);
        assertNull(TRTCCloud.sharedInstance(page.activity).getLocalVideoProcessListener());
    }

    @Test
    public void txugcPreparesOnTheFirstFrameAfterOnAndDrawsTheRest() {
        initWithType("txugc");
        module.setBeautyEnable(true);
        TXUGCRecord.VideoCustomProcessListener listener = TXUGCRecord.getInstance(page.activity).getVideoProcessListener();
        assertSame(TXUGCBeautyManager.getInstance(), listener);
        assertEquals(0, listener.onTextureCustomProcess(7, 640, 480));
        assertTrue(FURenderer.getInstance().isPrepared());
        assertEquals(7, listener.onTextureCustomProcess(7, 640, 480));

        module.setBeautyEnable(false);
        assertNull(TXUGCRecord.getInstance(page.activity).getVideoProcessListener());
        module.setBeautyEnable(true);
        assertEquals(0, listener.onTextureCustomProcess(7, 640, 480));
    }

    @Test
    public void livePusherFramesPassThroughTheRendererAndOffUnInits() throws Exception {
        initWithType("livepusher");
        // The pusher view sits inside a holder inside root, so the manager has to find pusher
        // views below the top level of the page content.
        TCPusherView pusherView = new TCPusherView(page.activity);
        FrameLayout holder = new FrameLayout(page.activity);
        holder.addView(pusherView);
        page.root.addView(holder);

        module.setBeautyEnable(true);
        TXLivePusher.VideoCustomProcessListener listener = pusherOf(pusherView).getVideoProcessListener();
        assertSame(LivePusherBeautyManager.getInstance(), listener);
        assertEquals(0, listener.onTextureCustomProcess(7, 640, 480));
        assertEquals(7, listener.onTextureCustomProcess(7, 640, 480));
        // Destroying the texture resets preparation, so the next frame again returns 0 instead of
        // a drawn texture.
        listener.onTextureDestoryed();
        assertEquals(0, listener.onTextureCustomProcess(7, 640, 480));

        module.setBeautyEnable(false);
        assertNull(pusherOf(pusherView).getVideoProcessListener());
        // Unlike TRTC and TXUGC, turning the live pusher off also un-initialises FaceUnity, which
        // clears the renderer's auth pack.
        assertNull(FURenderer.getInstance().getAuthpack());
    }

    @Test
    public void livePusherSkipsAnInvisiblePusher() throws Exception {
        initWithType("livepusher");
        TCPusherView visible = new TCPusherView(page.activity);
        TCPusherView invisible = new TCPusherView(page.activity);
        // Only the visibility differs between the two views, so the invisible one shows that
        // hidden pushers get no listener.
        invisible.setVisibility(View.INVISIBLE);
        page.root.addView(visible);
        page.root.addView(invisible);

        module.setBeautyEnable(true);
        assertSame(LivePusherBeautyManager.getInstance(), pusherOf(visible).getVideoProcessListener());
        assertNull(pusherOf(invisible).getVideoProcessListener());
    }

    @Test
    public void zegoSendsEveryCapturedTextureBackDrawn() {
        initWithType("zego");
        module.setBeautyEnable(true);
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        assertTrue(engine.isCustomVideoProcessing());
        assertEquals(ZegoVideoBufferType.GL_TEXTURE_2D, engine.getCustomVideoProcessConfig().bufferType);
        IZegoCustomVideoProcessHandler handler = engine.getCustomVideoProcessHandler();
        assertSame(ZegoBeautyManager.getInstance(), handler);

        // ZEGO prepares the renderer in onStart, before the first captured texture arrives.
        handler.onStart(ZegoPublishChannel.MAIN);
        assertTrue(FURenderer.getInstance().isPrepared());
        handler.onCapturedUnprocessedTextureData(7, 640, 480, 1234L, ZegoPublishChannel.MAIN);
        // The engine records the drawn texture together with the frame's size, here 7, 640 and
        // 480.
        assertArrayEquals(new int[]{7, 640, 480}, engine.getProcessedTexture());
        assertEquals(1234L, engine.getProcessedTimeMillisecond());

        module.setBeautyEnable(false);
        assertFalse(engine.isCustomVideoProcessing());
        assertNull(engine.getCustomVideoProcessHandler());
    }

    @Test
    public void rongCloudFramesPassThroughTheRendererWhileOn() {
        initWithType("rongcloud");
        module.setBeautyEnable(true);
        RongCallClient client = RongCallClient.getInstance();
        IVideoFrameListener listener = client.getVideoFrameListener();
        assertSame(RongCloudBeautyManager.getInstance(), listener);
        // Encoder textures were set before the listener was registered.
        assertTrue(client.isTextureFrames());

        RecordingFrame frame = new RecordingFrame(7);
        // processVideoFrame returns the same frame object, after setting its texture to the drawn
        // id, 7.
        assertSame(frame, listener.processVideoFrame(frame));
        assertTrue(FURenderer.getInstance().isPrepared());
        assertEquals(List.of(7), frame.texturesSet);
        // Nothing drawn for a frame without a texture: the frame keeps its own.
        RecordingFrame empty = new RecordingFrame(0);
        listener.processVideoFrame(empty);
        assertEquals(List.of(), empty.texturesSet);

        module.setBeautyEnable(false);
        assertNull(client.getVideoFrameListener());
        // As with the live pusher, turning RongCloud off un-initialises FaceUnity as well.
        assertNull(FURenderer.getInstance().getAuthpack());
    }

    /**
     * Every test frame is 640 by 480, and only the texture id changes between calls.
     */
    private static TRTCCloudDef.TRTCVideoFrame trtcFrame(int textureId) {
        TRTCCloudDef.TRTCVideoFrame frame = new TRTCCloudDef.TRTCVideoFrame();
        frame.texture = new TRTCCloudDef.TRTCTexture();
        frame.texture.textureId = textureId;
        frame.width = 640;
        frame.height = 480;
        return frame;
    }

    /**
     * Reads the private mLivePusher field by name, so this helper depends on TCPusherView keeping
     * that field.
     */
    private static TXLivePusher pusherOf(TCPusherView view) throws Exception {
        Field field = TCPusherView.class.getDeclaredField("mLivePusher");
        field.setAccessible(true);
        return (TXLivePusher) field.get(view);
    }

    /**
     * Records every texture id the listener writes and then calls the parent setter, so the frame
     * still changes as it would without the recording.
     */
    private static class RecordingFrame extends CallVideoFrame {
        final List<Integer> texturesSet = new ArrayList<>();

        RecordingFrame(int oesTextureId) {
            super(oesTextureId, 640, 480);
        }

        @Override
        public void setOesTextureId(int oesTextureId) {
            texturesSet.add(oesTextureId);
            super.setOesTextureId(oesTextureId);
        }
    }
}
