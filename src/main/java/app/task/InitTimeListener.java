/*
 * Reports the outcome of the GDT SDK start to the adapter as an init-time record: status 1 on
 * success or 0 on failure, with the stored start time and the current time as the end.
 */
package app.task;

import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration;
import com.qq.e.comm.managers.GDTAdSdk;

public final class InitTimeListener implements GDTAdSdk.OnStartListener {

  public final GdtAdapterConfiguration adapter;

  public final long startTime;

  public InitTimeListener(GdtAdapterConfiguration adapter, long startTime) {
    super();
    this.adapter = adapter;
    this.startTime = startTime;
  }

  @Override
  public final void onStartFailed(Exception e) {
    // The exception is not passed on; only the failure status and the timing are sent.
    this.adapter.notifyInitTime(0, this.startTime, System.currentTimeMillis());
  }

  @Override
  public final void onStartSuccess() {
    this.adapter.notifyInitTime(1, this.startTime, System.currentTimeMillis());
  }
}
