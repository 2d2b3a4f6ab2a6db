package loader;

/** The registry a LoaderFactory builds its loader for. */
public final class LoaderFactoryRegistry {
}
