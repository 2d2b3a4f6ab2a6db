package json;

import com.google.gson.Gson;

/** The Gson that the JSON contexts delegate to. */
public final class GsonWrapper {
    public final Gson gson;

    public GsonWrapper(Gson gson) {
        this.gson = gson;
    }
}
