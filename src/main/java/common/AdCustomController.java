package common;

import com.bytedance.sdk.openadsdk.TTCustomController;

/** The app's privacy controller for the ad SDK; it keeps the SDK's defaults. */
public class AdCustomController extends TTCustomController {
}
