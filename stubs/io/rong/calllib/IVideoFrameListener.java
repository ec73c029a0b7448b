// Stand-in for RongCloud's per-frame callback of a call's camera video.
package io.rong.calllib;

public interface IVideoFrameListener {
    CallVideoFrame processVideoFrame(CallVideoFrame frame);
}
