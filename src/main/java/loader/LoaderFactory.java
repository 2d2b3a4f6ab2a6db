package loader;

public interface LoaderFactory {
    Loader buildLoader(LoaderFactoryRegistry registry);
}
