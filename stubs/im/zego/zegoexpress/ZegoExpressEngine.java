// Stand-in for ZEGO's Express engine, which has no camera here: it keeps whether custom video processing is on,
// with its settings and handler, and the last processed texture sent back to it. The handler's callbacks are what
// the engine would call for every camera frame.
package im.zego.zegoexpress;

import im.zego.zegoexpress.callback.IZegoCustomVideoProcessHandler;
import im.zego.zegoexpress.entity.ZegoCustomVideoProcessConfig;

public class ZegoExpressEngine {
    private static ZegoExpressEngine instance;
    private boolean customVideoProcessing;
    private ZegoCustomVideoProcessConfig customVideoProcessConfig;
    private IZegoCustomVideoProcessHandler customVideoProcessHandler;
    private int[] processedTexture;
    private long processedTimeMillisecond;

    public static ZegoExpressEngine getEngine() {
        if (instance == null) {
            instance = new ZegoExpressEngine();
        }
        return instance;
    }

    public void enableCustomVideoProcessing(boolean enable, ZegoCustomVideoProcessConfig config) {
        customVideoProcessing = enable;
        customVideoProcessConfig = config;
    }

    public void setCustomVideoProcessHandler(IZegoCustomVideoProcessHandler handler) {
        customVideoProcessHandler = handler;
    }

    public void sendCustomVideoProcessedTextureData(int textureID, int width, int height, long referenceTimeMillisecond) {
        processedTexture = new int[]{textureID, width, height};
        processedTimeMillisecond = referenceTimeMillisecond;
    }

    public boolean isCustomVideoProcessing() {
        return customVideoProcessing;
    }

    public ZegoCustomVideoProcessConfig getCustomVideoProcessConfig() {
        return customVideoProcessConfig;
    }

    public IZegoCustomVideoProcessHandler getCustomVideoProcessHandler() {
        return customVideoProcessHandler;
    }

    /** The last processed texture sent back: its id, width and height. */
    public int[] getProcessedTexture() {
        return processedTexture;
    }

    public long getProcessedTimeMillisecond() {
        return processedTimeMillisecond;
    }
}
