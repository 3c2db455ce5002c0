/*
 * Connects a UserProfileFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each view by id in source, casts it to the field's type and stores it on
 * the fragment. For four views it also installs debounced click handlers that call fragment
 * methods. unbind must follow the constructor and run only once: it nulls every field that was
 * set, removes the click handlers and drops the fragment.
 */
package lanberio.kaarix.features.user.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.geolo.library.taggroup.GeoloTagGroup;
import com.wang.avi.RefreshView;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class UserProfileFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private UserProfileFragment target;
    /**
     * The four clickable views are kept here, apart from the fragment's fields, so unbind can
     * still remove their listeners after those fields are nulled.
     */
    private View viewImgAddProfile;
    private View viewImgProfile;
    private View viewBtnUpdateProfileAndPreview;
    private View viewBtnUpdateProfileAndHelp;

    @UiThread
    public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a click handler.
        View view;
        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.loadinglayout = Utils.findRequiredViewAsType(source, R.id.loadinglayout, "field 'loadinglayout'", LoadingLayout.class);
        target.llButtonsUpdate = Utils.findRequiredViewAsType(source, R.id.llButtonsUpdate, "field 'llButtonsUpdate'", LinearLayout.class);
        target.edtAlaisName = Utils.findRequiredViewAsType(source, R.id.edtAlaisName, "field 'edtAlaisName'", EditText.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
        // The id imgAddProfile is bound to the field imgUploadAvatar. The view is found once and
        // then cast, so the field and the click handler share one view.
        view = Utils.findRequiredView(source, R.id.imgAddProfile, "field 'imgUploadAvatar' and method 'imgAddProfileClicked'");
        target.imgUploadAvatar = Utils.castView(view, R.id.imgAddProfile, "field 'imgUploadAvatar'", ImageView.class);
        viewImgAddProfile = view;
        // The debounced listener stops a burst of taps from calling imgAddProfileClicked
        // repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imgAddProfileClicked();
            }
        });
        // Same pattern as above, for the profile image and imgProfileClicked.
        view = Utils.findRequiredView(source, R.id.imgProfile, "field 'imgProfile' and method 'imgProfileClicked'");
        target.imgProfile = Utils.castView(view, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
        viewImgProfile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imgProfileClicked();
            }
        });
        target.refreshViewLoading = Utils.findRequiredViewAsType(source, R.id.refreshViewLoading, "field 'refreshViewLoading'", RefreshView.class);
        target.npickerYears = Utils.findRequiredViewAsType(source, R.id.npickerYears, "field 'npickerYears'", MaterialNumberPicker.class);
        target.npickerMonth = Utils.findRequiredViewAsType(source, R.id.npickerMonth, "field 'npickerMonth'", MaterialNumberPicker.class);
        target.npickerDay = Utils.findRequiredViewAsType(source, R.id.npickerDay, "field 'npickerDay'", MaterialNumberPicker.class);
        target.rgGender = Utils.findRequiredViewAsType(source, R.id.rgGender, "field 'rgGender'", RadioGroup.class);
        target.rbMale = Utils.findRequiredViewAsType(source, R.id.rbMale, "field 'rbMale'", RadioButton.class);
        target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rbFemale, "field 'rbFemale'", RadioButton.class);
        target.rbCompany = Utils.findRequiredViewAsType(source, R.id.rbCompany, "field 'rbCompany'", RadioButton.class);
        target.tvDescriptionUserLink = Utils.findRequiredViewAsType(source, R.id.tvDescriptionUserLink, "field 'tvDescriptionUserLink'", TextView.class);
        target.edtUserLink = Utils.findRequiredViewAsType(source, R.id.edtUserLink, "field 'edtUserLink'", EditText.class);
        target.tvPerviewUserLink = Utils.findRequiredViewAsType(source, R.id.tvPerviewUserLink, "field 'tvPerviewUserLink'", TextView.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
        // inputLayoutReagent is stored as a plain View, with no cast.
        target.inputLayoutReagent = Utils.findRequiredView(source, R.id.inputLayoutReagent, "field 'inputLayoutReagent'");
        target.edtReagent = Utils.findRequiredViewAsType(source, R.id.edtReagent, "field 'edtReagent'", EditText.class);
        target.edtDecription = Utils.findRequiredViewAsType(source, R.id.edtDecription, "field 'edtDecription'", EditText.class);
        target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'edtAddress'", EditText.class);
        target.edtZipCode = Utils.findRequiredViewAsType(source, R.id.edtZipCode, "field 'edtZipCode'", EditText.class);
        // Both update buttons are CircularProgressButton views, and each forwards its clicks to
        // its own fragment method.
        view = Utils.findRequiredView(source, R.id.btnUpdateProfileAndPreview, "field 'btnUpdateProfileAndPreview' and method 'btnUpdateProfileAndPreviewClicked'");
        target.btnUpdateProfileAndPreview = Utils.castView(view, R.id.btnUpdateProfileAndPreview, "field 'btnUpdateProfileAndPreview'", CircularProgressButton.class);
        viewBtnUpdateProfileAndPreview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnUpdateProfileAndPreviewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnUpdateProfileAndHelp, "field 'btnUpdateProfileAndHelp' and method 'btnUpdateProfileAndHelpClicked'");
        target.btnUpdateProfileAndHelp = Utils.castView(view, R.id.btnUpdateProfileAndHelp, "field 'btnUpdateProfileAndHelp'", CircularProgressButton.class);
        viewBtnUpdateProfileAndHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnUpdateProfileAndHelpClicked();
            }
        });
        target.tagGroupDescription = Utils.findRequiredViewAsType(source, R.id.tagGroupDescription, "field 'tagGroupDescription'", GeoloTagGroup.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.rvAuthentication = Utils.findRequiredViewAsType(source, R.id.rvAuthentication, "field 'rvAuthentication'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserProfileFragment target = this.target;
        // A second unbind throws here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the check above catches repeat calls.
        this.target = null;

        // Nulling the fields lets the fragment outlive its views without holding on to them.
        target.loadinglayout = null;
        target.llButtonsUpdate = null;
        target.edtAlaisName = null;
        target.tvMobile = null;
        target.imgUploadAvatar = null;
        target.imgProfile = null;
        target.refreshViewLoading = null;
        target.npickerYears = null;
        target.npickerMonth = null;
        target.npickerDay = null;
        target.rgGender = null;
        target.rbMale = null;
        target.rbFemale = null;
        target.rbCompany = null;
        target.tvDescriptionUserLink = null;
        target.edtUserLink = null;
        target.tvPerviewUserLink = null;
        target.edtEmail = null;
        target.inputLayoutReagent = null;
        target.edtReagent = null;
        target.edtDecription = null;
        target.edtAddress = null;
        target.edtZipCode = null;
        target.btnUpdateProfileAndPreview = null;
        target.btnUpdateProfileAndHelp = null;
        target.tagGroupDescription = null;
        target.nestedScrollView = null;
        target.rvAuthentication = null;

        // Listeners are detached first, so the views stop holding handlers that reference the
        // fragment; then the references are dropped.
        viewImgAddProfile.setOnClickListener(null);
        viewImgAddProfile = null;
        viewImgProfile.setOnClickListener(null);
        viewImgProfile = null;
        viewBtnUpdateProfileAndPreview.setOnClickListener(null);
        viewBtnUpdateProfileAndPreview = null;
        viewBtnUpdateProfileAndHelp.setOnClickListener(null);
        viewBtnUpdateProfileAndHelp = null;
    }
}
