// Stand-in for FaceUnity's body beauty data, of which this project reads nothing.
package com.faceunity.nama.data;

public class BodyBeautyDataFactory {
}
