/*
 * Copies one Picasso and one SlideShowDatabase from its two providers into a SlideShowAdapter's
 * injected fields, calling get() on each provider every time injectMembers runs; create is a
 * static shortcut for the constructor.
 */
package lanberio.kaarix.features.main.worker;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import lanberio.kaarix.interactors.cache.SlideShowDatabase;

import javax.inject.Provider;

public final class SlideShowAdapterInjector implements MembersInjector<SlideShowAdapter> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<SlideShowDatabase> slideShowInteractorProvider;

  
  public SlideShowAdapterInjector(Provider<Picasso> picassoProvider, Provider<SlideShowDatabase> slideShowInteractorProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // as is.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert slideShowInteractorProvider != null;
    this.slideShowInteractorProvider = slideShowInteractorProvider;
  }

  public static MembersInjector<SlideShowAdapter> create(Provider<Picasso> picassoProvider, Provider<SlideShowDatabase> slideShowInteractorProvider) {  
      return new SlideShowAdapterInjector(picassoProvider, slideShowInteractorProvider);
  }

  @Override
  public void injectMembers(SlideShowAdapter instance) {  
    // A null adapter fails before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
    instance.slideShowInteractor = slideShowInteractorProvider.get();
  }
}
