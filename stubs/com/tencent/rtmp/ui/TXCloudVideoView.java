// Stand-in for the TRTC SDK's TXCloudVideoView (the SDK's native engine cannot run here):
// a FrameLayout that holds the video view it is given.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    /**
     * Lacks the SDK's XML-inflation constructor.
     */
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public void addVideoView(TextureView view) {
        addView(view);
    }
}
