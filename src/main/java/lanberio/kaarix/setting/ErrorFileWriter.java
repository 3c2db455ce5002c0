package lanberio.kaarix.setting;

import android.content.Context;

import javax.inject.Inject;

import lanberio.kaarix.KaarixApplication;

/**
 * What DaggerAppComponent.injectSettings fills: the Context. Created outside Dagger; the
 * constructor has the component fill it.
 */
public class ErrorFileWriter {

    @Inject
    Context context;

    public ErrorFileWriter() {
        KaarixApplication.getAppComponent().injectSettings(this);
    }
}
