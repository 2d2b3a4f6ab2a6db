// Stand-in for the Tencent GDT (YLH) ad SDK, which cannot be had here: reward listener.
package com.qq.e.comm.listeners;

import java.util.Map;

public interface ADRewardListener {
    void onReward(Map<String, Object> map);
}
