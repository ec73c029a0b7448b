// Stand-in for FaceUnity's face beauty data: one FaceBeauty shared by every factory, as the renderer has one.
package com.faceunity.nama.data;

import com.faceunity.core.model.facebeauty.FaceBeauty;

public class FaceBeautyDataFactory {
    public static FaceBeauty defaultFaceBeauty = new FaceBeauty();
}
