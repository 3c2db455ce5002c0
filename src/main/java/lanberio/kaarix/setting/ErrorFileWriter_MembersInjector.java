package lanberio.kaarix.setting;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for ErrorFileWriter: fills its Context.
 */
public final class ErrorFileWriter_MembersInjector implements MembersInjector<ErrorFileWriter> {
  private final Provider<Context> contextProvider;

  public ErrorFileWriter_MembersInjector(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ErrorFileWriter> create(Provider<Context> contextProvider) {
    return new ErrorFileWriter_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(ErrorFileWriter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
  }
}
