// Stand-in for FaceUnity's native beauty renderer, which can't run here. It keeps what it is handed, and as it
// authorises no key it draws nothing: every frame comes back as the texture that went in.
package com.faceunity.nama;

import android.content.Context;

import com.faceunity.core.enumeration.CameraFacingEnum;

public class FURenderer {
    private static FURenderer instance;
    private byte[] authpack;
    private boolean prepared;
    private CameraFacingEnum cameraFacing = CameraFacingEnum.CAMERA_FRONT;

    public static FURenderer getInstance() {
        if (instance == null) {
            instance = new FURenderer();
        }
        return instance;
    }

    public void setup(Context context, byte[] authpack) {
        this.authpack = authpack;
    }

    public void release() {
        authpack = null;
        prepared = false;
    }

    public void prepareRenderer(Object listener) {
        prepared = true;
    }

    public int onDrawFrameSingleInput(int texture, int width, int height) {
        return texture;
    }

    public void setCameraFacing(CameraFacingEnum cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public CameraFacingEnum getCameraFacing() {
        return cameraFacing;
    }

    public byte[] getAuthpack() {
        return authpack;
    }

    public boolean isPrepared() {
        return prepared;
    }
}
