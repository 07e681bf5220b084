package app.core.base.provider.repository;

/**
 * The app's data layer, as handed out by RepositoryComponent.
 */
public interface AppRepository {
}
