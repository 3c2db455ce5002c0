package lanberio.kaarix.utils.base;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyHolder;

public abstract class ButterKnifeEpoxyModel extends EpoxyHolder {

    // Binds the annotated views of this class to the given view
    @CallSuper
    @Override protected void bindView(View view) {
        ButterKnife.bind(this, view);
    }
}
