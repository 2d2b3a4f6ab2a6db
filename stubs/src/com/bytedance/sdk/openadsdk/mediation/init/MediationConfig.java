// Stand-in for the Pangle (CSJ) ad SDK: mediation, init options, not used by the stand-in.
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfig {
    public static class Builder {
        public MediationConfig build() {
            return new MediationConfig();
        }
    }
}
