// Stand-in for the GDT adapter of the Pangle mediation SDK (com.bytedance.msdk), which cannot be had here: an adapter loader, holding the mediation side of its load.
package com.bytedance.msdk.adapter.gdt.base.proto;

public class MediationBaseAdLoader {
    public MediationLoader mediationLoader = new MediationLoader();
}
