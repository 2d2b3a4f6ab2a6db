// Stand-in for the Pangle (CSJ) ad SDK: the privacy controller base class; nothing is asked of it here.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
}
