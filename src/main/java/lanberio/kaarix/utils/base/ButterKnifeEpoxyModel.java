package lanberio.kaarix.utils.base;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.ButterKnife;

import com.airbnb.epoxy.h;

public abstract class ButterKnifeEpoxyModel extends h {

    // Binds the annotated views of this class to the given view
    @CallSuper
    @Override protected void a(View view) {
        ButterKnife.a(this, view);
    }
}
