// Stand-in for RongCloud's RTC settings: only whether camera frames reach the encoder as textures.
package cn.rongcloud.rtc.api;

public class RCRTCConfig {
    public static class Builder {
        private boolean encoderTexture;

        public static Builder create() {
            return new Builder();
        }

        public Builder enableEncoderTexture(boolean enable) {
            encoderTexture = enable;
            return this;
        }

        public boolean isEncoderTexture() {
            return encoderTexture;
        }
    }
}
