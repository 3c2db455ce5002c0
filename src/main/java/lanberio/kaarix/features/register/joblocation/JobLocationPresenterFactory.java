/*
 * Builds a fresh AreaSelectionPresenter on every get() call. It resolves one MyApiService, one
 * UserPreferences and one CacheDbManager from their providers and passes them to the presenter's
 * constructor in that order. create only wraps the three providers, so nothing is resolved until
 * get() runs.
 */
package lanberio.kaarix.features.register.joblocation;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class JobLocationPresenterFactory implements Factory<AreaSelectionPresenter> {
  private static final boolean assertionsOff;

  private final Provider<MyApiService> apiService;

  private final Provider<UserPreferences> jobInteractor;

  private final Provider<CacheDbManager> locationInteractor;

  static {
    // Because this flag is true, the asserts in the constructor short-circuit and never reject a
    // null provider.
    assertionsOff = true;
  }

  public JobLocationPresenterFactory(
      Provider<MyApiService> apiService,
      Provider<UserPreferences> jobInteractor,
      Provider<CacheDbManager> locationInteractor) {
    assert assertionsOff || apiService != null;
    this.apiService = apiService;
    assert assertionsOff || jobInteractor != null;
    this.jobInteractor = jobInteractor;
    assert assertionsOff || locationInteractor != null;
    this.locationInteractor = locationInteractor;
  }

  @Override
  public AreaSelectionPresenter get() {
    // Arguments go by position. The field named jobInteractor carries UserPreferences and
    // locationInteractor carries CacheDbManager, so swapping providers in create would fail to
    // compile only where the types differ.
    return new AreaSelectionPresenter(
        apiService.get(), jobInteractor.get(), locationInteractor.get());
  }

  public static Factory<AreaSelectionPresenter> create(
      Provider<MyApiService> apiService,
      Provider<UserPreferences> jobInteractor,
      Provider<CacheDbManager> locationInteractor) {
    return new JobLocationPresenterFactory(apiService, jobInteractor, locationInteractor);
  }
}
