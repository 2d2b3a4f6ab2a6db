package app.task;

import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration;
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;
import com.qq.e.comm.managers.GDTAdSdk;

/** GDT adapter configuration: takes the mediation's init config and starts the SDK. */
public final class GdtConfigHelper extends GdtAdapterConfiguration {
    public MediationInitConfig initConfig;

    /** Keeps config and starts GDT; the start time goes back through InitTimeListener. */
    public void applyInitConfig(MediationInitConfig config) {
        this.initConfig = config;
        GDTAdSdk.start(new InitTimeListener(this, System.currentTimeMillis()));
    }
}
