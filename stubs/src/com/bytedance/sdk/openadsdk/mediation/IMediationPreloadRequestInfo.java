// Stand-in for the Pangle (CSJ) ad SDK: mediation, one preload request.
package com.bytedance.sdk.openadsdk.mediation;

public interface IMediationPreloadRequestInfo {
}
