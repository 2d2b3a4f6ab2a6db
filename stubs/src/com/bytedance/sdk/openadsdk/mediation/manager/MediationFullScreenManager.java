// Stand-in for the Pangle (CSJ) ad SDK: mediation, frees a full-screen ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationFullScreenManager {
    void destroy();
}
