package app.task;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdLoader;
import com.qq.e.ads.banner2.UnifiedBannerView;

/** The mediation's bridge of one GDT banner; notified once the load outcome has been told. */
public final class BannerAdBridge extends MediationBaseAdBridge {
    public UnifiedBannerView bannerView;
    public MediationBaseAdLoader bannerLoader;
    public boolean notified;
}
