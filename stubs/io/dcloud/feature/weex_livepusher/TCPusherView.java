// Stand-in for the view of uni-app's live-pusher component in a page: it holds its pusher in a private field.
package io.dcloud.feature.weex_livepusher;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.rtmp.TXLivePusher;

public class TCPusherView extends FrameLayout {
    private TXLivePusher mLivePusher;

    public TCPusherView(Context context) {
        super(context);
        mLivePusher = new TXLivePusher(context);
    }
}
