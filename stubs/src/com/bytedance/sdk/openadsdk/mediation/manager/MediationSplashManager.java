// Stand-in for the Pangle (CSJ) ad SDK: mediation, frees a splash ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationSplashManager {
    void destroy();
}
