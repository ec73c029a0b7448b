// Stand-in for FaceUnity's camera facing values (com.faceunity.core), which ship only inside FaceUnity's native SDK.
package com.faceunity.core.enumeration;

public enum CameraFacingEnum {
    CAMERA_FRONT,
    CAMERA_BACK
}
