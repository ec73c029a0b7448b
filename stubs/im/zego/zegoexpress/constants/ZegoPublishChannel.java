// Stand-in for ZEGO's publish channels.
package im.zego.zegoexpress.constants;

public enum ZegoPublishChannel {
    MAIN
}
