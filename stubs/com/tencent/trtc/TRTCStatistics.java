// Stand-in for the TRTC SDK's TRTCStatistics (the SDK's native engine cannot run here): the
// network and local stream figures the app reads.
package com.tencent.trtc;

import java.util.ArrayList;

/**
 * Lacks the SDK's remote statistics and most other figures.
 */
public class TRTCStatistics {
    public int rtt;
    public int upLoss;
    public ArrayList<TRTCLocalStatistics> localArray = new ArrayList<>();

    public static class TRTCLocalStatistics {
        public int width;
        public int height;
        public int frameRate;
        public int videoBitrate;
        public int audioBitrate;
    }
}
