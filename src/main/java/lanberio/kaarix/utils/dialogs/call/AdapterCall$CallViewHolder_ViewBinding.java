/*
 * Fills a contact row holder's four view fields from its row view and clears them again on unbind.
 * A required view missing from the row makes the constructor throw, and unbinding twice throws
 * too.
 */
package lanberio.kaarix.utils.dialogs.call;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdapterCall$CallViewHolder_ViewBinding implements Unbinder {
    private AdapterCall.CallViewHolder target;

    @UiThread
    public AdapterCall$CallViewHolder_ViewBinding(AdapterCall.CallViewHolder target, View source) {
        this.target = target;

        target.tvAddress = Utils.findRequiredViewAsType(source, job.hamgam.kaarix.R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.imgCall = Utils.findRequiredViewAsType(source, job.hamgam.kaarix.R.id.imgCall, "field 'imgCall'", ImageView.class);
        target.imgSms = Utils.findRequiredViewAsType(source, job.hamgam.kaarix.R.id.imgSms, "field 'imgSms'", ImageView.class);
        target.rootCall = Utils.findRequiredView(source, job.hamgam.kaarix.R.id.rootCall, "field 'rootCall'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterCall.CallViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binding as used, so the check above rejects any later
        // call.
        this.target = null;

        target.tvAddress = null;
        target.imgCall = null;
        target.imgSms = null;
        target.rootCall = null;
    }
}
