package app.ads.listener;

import com.qq.e.comm.util.AdError;

/** An ad network error as the mediation receives it (key 50006); no error reads as -1. */
public final class AdErrorInfo {
    public final int code;
    public final String message;

    public AdErrorInfo(AdError adError) {
        this.code = adError != null ? adError.getErrorCode() : -1;
        this.message = adError != null ? adError.getErrorMsg() : "";
    }

    @Override
    public String toString() {
        return "AdErrorInfo{" + code + ", " + message + "}";
    }
}
