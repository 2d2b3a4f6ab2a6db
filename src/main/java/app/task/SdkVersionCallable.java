/*
 * Returns the integrated GDT SDK version from SDKStatus; the owner is touched only by getClass(),
 * which throws NullPointerException if the owner is null.
 */
package app.task;

import com.qq.e.comm.managers.status.SDKStatus;

import java.util.concurrent.Callable;

public final class SdkVersionCallable implements Callable {
    public final GdtConfigHelper owner;

    public SdkVersionCallable(GdtConfigHelper owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        this.owner.getClass();
        return SDKStatus.getIntegrationSDKVersion();
    }
}
