// Stand-in for the GDT adapter of the Pangle mediation SDK (com.bytedance.msdk), which cannot be had here: the init settings the mediation hands to an adapter.
package com.bytedance.msdk.adapter.gdt.base.config;

public class MediationInitConfig {
}
