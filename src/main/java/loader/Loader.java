package loader;

/** Loads a model (e.g. an asset path) into data. */
public interface Loader {
}
