// Stand-in for the FaceUnity licence key that FaceUnity issues to each customer: none ships here, so it gives no key.
package com.faceunity.nama;

public class authpack {
    public static byte[] A() {
        return new byte[0];
    }
}
