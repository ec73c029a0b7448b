// Stand-in for FaceUnity's menu data factory, which ships only inside FaceUnity's native SDK: it holds the
// beauty data factories that the menu and FaceUnityManager read.
package com.faceunity.nama.data;

public class FaceUnityDataFactory {
    public FaceBeautyDataFactory mFaceBeautyDataFactory;
    public BodyBeautyDataFactory mBodyBeautyDataFactory;

    public FaceUnityDataFactory(int index) {
        mFaceBeautyDataFactory = new FaceBeautyDataFactory();
        mBodyBeautyDataFactory = new BodyBeautyDataFactory();
    }

    public void bindCurrentRenderer() {
    }
}
