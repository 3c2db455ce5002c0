/*
 * ButterKnife Unbinder that wires RegisterAdsActivity's view fields to views in a given root and
 * attaches click handlers that forward to the activity's methods. The constructor looks up every
 * id once; each clickable view is kept in a field here so unbind can detach its listener later.
 * unbind then clears the activity's view fields and all listeners, and after that this binding
 * cannot be used again. Any id added to the activity's fields needs a lookup in the constructor
 * and a matching null in unbind.
 */
package lanberio.kaarix.features.main.ads.register_ads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.geolo.library.taggroup.GeoloTagGroup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wang.avi.RefreshView;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class RegisterAdsActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity; null after unbind, which is how a second unbind is detected.
     */
    private RegisterAdsActivity target;

    /**
     * These references exist only so unbind can remove the listeners; imgBackToolbarView matters
     * most since the activity has no field for that view.
     */
    private View imgAddPicView;
    private View btnSelectSkillView;
    private View btnSelectCityView;
    private View imgDeleteUploadPicView;
    private View btnUploadPicView;
    private View btnShowFactureView;
    private View imgBackToolbarView;

    /**
     * Must run on the main thread with a root holding every id below; a missing id or wrong view
     * type throws IllegalStateException, leaving any fields assigned before the failing lookup
     * still set.
     */
    @UiThread
    public RegisterAdsActivity_ViewBinding(RegisterAdsActivity target, View view) {
        this.target = target;

        // The quoted description is used only in the exception message, so keep it in step with
        // the field name when renaming.
        target.toolBar = Utils.findRequiredViewAsType(view, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.loadinglayout = Utils.findRequiredViewAsType(view, R.id.loadinglayout, "field 'loadinglayout'", LoadingLayout.class);
        target.tvTitleToolbar = Utils.findRequiredViewAsType(view, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);

        target.nestedScrollView = Utils.findRequiredViewAsType(view, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        // Field name and id differ here: llInflateType is bound to R.id.llType.
        target.llInflateType = Utils.findRequiredViewAsType(view, R.id.llType, "field 'llInflateType'", LinearLayout.class);
        target.refreshViewLoading = Utils.findRequiredViewAsType(view, R.id.refreshViewLoading, "field 'refreshViewLoading'", RefreshView.class);

        target.imgPicAds = Utils.findRequiredViewAsType(view, R.id.imgPicAds, "field 'imgPicAds'", RoundedImageView.class);
        // One lookup serves both the field and the click handler, so the description names both
        // for the error message.
        View addPicView = Utils.findRequiredView(view, R.id.imgAddPicAds,
                "field 'imgAddPicAds' and method 'imgAddPicAdsClicked'");
        // castView checks the found view's type and throws IllegalStateException if it is not an
        // ImageView.
        target.imgAddPicAds = Utils.castView(addPicView, R.id.imgAddPicAds, "field 'imgAddPicAds'",
                ImageView.class);
        this.imgAddPicView = addPicView;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
        // fast double tap calls the handler once. The anonymous class captures the constructor's
        // target parameter, not this.target, so only clearing the listener in unbind releases the
        // activity.
        imgAddPicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.imgAddPicAdsClicked();
            }
        });

        target.edtAdvertiser = Utils.findRequiredViewAsType(view, R.id.edtAdvertiser, "field 'edtAdvertiser'", EditText.class);
        target.edtTitle = Utils.findRequiredViewAsType(view, R.id.edtTitle, "field 'edtTitle'", EditText.class);

        target.tvHelpSkills = Utils.findRequiredViewAsType(view, R.id.tvHelpSkills, "field 'tvHelpSkills'", TextView.class);
        target.tvExpertiese = Utils.findRequiredViewAsType(view, R.id.tvExpertiese, "field 'tvExpertiese'", TextView.class);

        // Same pattern as the picture button: field, kept view and debounced forward to
        // btnSelectSkillClicked.
        View selectSkillView = Utils.findRequiredView(view, R.id.btnSelectSkill,
                "field 'btnSelectSkill' and method 'btnSelectSkillClicked'");
        target.btnSelectSkill = Utils.castView(selectSkillView, R.id.btnSelectSkill,
                "field 'btnSelectSkill'", Button.class);
        this.btnSelectSkillView = selectSkillView;
        btnSelectSkillView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnSelectSkillClicked();
            }
        });

        // No listener is attached to this checkbox here; its state is reached only through the
        // field.
        target.checkBoxAllPeople = Utils.findRequiredViewAsType(view, R.id.checkBoxAllPeople, "field 'checkBoxAllPeople'", CheckBox.class);
        // Debounced forward to btnSelectCityClicked; tvCitiesName and checkBoxAllCities below are
        // plain fields.
        View selectCityView = Utils.findRequiredView(view, R.id.btnSelectCity,
                "field 'btnSelectCity' and method 'btnSelectCityClicked'");
        target.btnSelectCity = Utils.castView(selectCityView, R.id.btnSelectCity, "field 'btnSelectCity'",
                Button.class);
        this.btnSelectCityView = selectCityView;
        btnSelectCityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnSelectCityClicked();
            }
        });

        target.tvCitiesName = Utils.findRequiredViewAsType(view, R.id.tvCitiesName, "field 'tvCitiesName'", TextView.class);
        target.checkBoxAllCities = Utils.findRequiredViewAsType(view, R.id.checkBoxAllCities, "field 'checkBoxAllCities'", CheckBox.class);

        target.tvTitleSalary = Utils.findRequiredViewAsType(view, R.id.tvTitleSalary, "field 'tvTitleSalary'", TextView.class);
        target.tvHelpSalary = Utils.findRequiredViewAsType(view, R.id.tvHelpSalary, "field 'tvHelpSalary'", TextView.class);
        target.edtSalary = Utils.findRequiredViewAsType(view, R.id.edtSalary, "field 'edtSalary'", EditText.class);

        // The radio groups and their buttons are bound separately with no checked-change
        // listeners, so selection is read through these fields.
        target.rgGender = Utils.findRequiredViewAsType(view, R.id.rgGender, "field 'rgGender'", RadioGroup.class);
        target.rbMale = Utils.findRequiredViewAsType(view, R.id.rbMale, "field 'rbMale'", RadioButton.class);
        target.rbFemale = Utils.findRequiredViewAsType(view, R.id.rbFemale, "field 'rbFemale'", RadioButton.class);

        target.rbCompany = Utils.findRequiredViewAsType(view, R.id.rbCompany, "field 'rbCompany'", RadioButton.class);
        target.rbPartTime = Utils.findRequiredViewAsType(view, R.id.rbPartTime, "field 'rbPartTime'", RadioButton.class);
        target.rbFullTime = Utils.findRequiredViewAsType(view, R.id.rbFullTime, "field 'rbFullTime'", RadioButton.class);
        target.rbNotMatter = Utils.findRequiredViewAsType(view, R.id.rbNotMatter, "field 'rbNotMatter'", RadioButton.class);
        target.rgTimeWork = Utils.findRequiredViewAsType(view, R.id.rgTimeWork, "field 'rgTimeWork'", RadioGroup.class);

        target.edtAge = Utils.findRequiredViewAsType(view, R.id.edtAge, "field 'edtAge'", EditText.class);
        target.edtDecription = Utils.findRequiredViewAsType(view, R.id.edtDecription, "field 'edtDecription'", EditText.class);

        // The tag group and the following checkboxes are plain fields with no handlers bound here.
        target.tagGroupDescription = Utils.findRequiredViewAsType(view, R.id.tagGroupDescription, "field 'tagGroupDescription'", GeoloTagGroup.class);
        target.checkBoxResume = Utils.findRequiredViewAsType(view, R.id.checkBoxResume, "field 'checkBoxResume'", CheckBox.class);
        target.checkBoxAdvantage = Utils.findRequiredViewAsType(view, R.id.checkBoxAdvantage, "field 'checkBoxAdvantage'", CheckBox.class);
        target.checkBoxFriendly = Utils.findRequiredViewAsType(view, R.id.checkBoxFriendly, "field 'checkBoxFriendly'", CheckBox.class);
        target.checkBoxIncreaseSalary = Utils.findRequiredViewAsType(view, R.id.checkBoxIncreaseSalary, "field 'checkBoxIncreaseSalary'", CheckBox.class);
        target.checkBoxSoldier = Utils.findRequiredViewAsType(view, R.id.checkBoxSoldier, "field 'checkBoxSoldier'", CheckBox.class);
        target.checkBoxFood = Utils.findRequiredViewAsType(view, R.id.checkBoxFood, "field 'checkBoxFood'", CheckBox.class);

        target.edtTell = Utils.findRequiredViewAsType(view, R.id.edtTell, "field 'edtTell'", EditText.class);
        // Field name and id differ: edtEmailOrTelegram is bound to R.id.edtEmail.
        target.edtEmailOrTelegram = Utils.findRequiredViewAsType(view, R.id.edtEmail, "field 'edtEmailOrTelegram'", EditText.class);
        target.edtKaarixId = Utils.findRequiredViewAsType(view, R.id.edtKaarixId, "field 'edtKaarixId'", EditText.class);
        target.tvPreviewKaarixId = Utils.findRequiredViewAsType(view, R.id.tvPreviewKaarixId, "field 'tvPreviewKaarixId'", TextView.class);
        target.tvHelpKaarixId = Utils.findRequiredViewAsType(view, R.id.tvHelpKaarixId, "field 'tvHelpKaarixId'", TextView.class);

        target.cvEvand = Utils.findRequiredViewAsType(view, R.id.cvEvand, "field 'cvEvand'", CardView.class);
        // Only the pickers are bound here; no range or value is set on them in this class.
        target.npickerYear = Utils.findRequiredViewAsType(view, R.id.npickerYear, "field 'npickerYear'", MaterialNumberPicker.class);
        target.npickerMonth = Utils.findRequiredViewAsType(view, R.id.npickerMonth, "field 'npickerMonth'", MaterialNumberPicker.class);
        target.npickerDay = Utils.findRequiredViewAsType(view, R.id.npickerDay, "field 'npickerDay'", MaterialNumberPicker.class);
        target.npickerHours = Utils.findRequiredViewAsType(view, R.id.npickerHours, "field 'npickerHours'", MaterialNumberPicker.class);
        target.npickerMinutes = Utils.findRequiredViewAsType(view, R.id.npickerMinutes, "field 'npickerMinutes'", MaterialNumberPicker.class);

        target.edtLink = Utils.findRequiredViewAsType(view, R.id.edtLink, "field 'edtLink'", EditText.class);

        target.imgMoreFile = Utils.findRequiredViewAsType(view, R.id.imgMoreFile, "field 'imgMoreFile'", ImageView.class);
        // Debounced forward to imgDeleteUploadPicClicked, kept for listener removal in unbind.
        View deleteUploadPicView = Utils.findRequiredView(view, R.id.imgDeleteUploadPic,
                "field 'imgDeleteUploadPic' and method 'imgDeleteUploadPicClicked'");
        target.imgDeleteUploadPic = Utils.castView(deleteUploadPicView, R.id.imgDeleteUploadPic, "field 'imgDeleteUploadPic'",
                ImageView.class);
        this.imgDeleteUploadPicView = deleteUploadPicView;
        imgDeleteUploadPicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.imgDeleteUploadPicClicked();
            }
        });

        // Debounced forward to btnUploadPicClicked, kept for listener removal in unbind.
        View uploadPicView = Utils.findRequiredView(view, R.id.btnUploadPic,
                "field 'btnUploadPic' and method 'btnUploadPicClicked'");
        target.btnUploadPic = Utils.castView(uploadPicView, R.id.btnUploadPic, "field 'btnUploadPic'",
                Button.class);
        this.btnUploadPicView = uploadPicView;
        btnUploadPicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnUploadPicClicked();
            }
        });

        target.tvNameFileAds = Utils.findRequiredViewAsType(view, R.id.tvNameFileAds, "field 'tvNameFileAds'", TextView.class);
        target.cvInfoCall = Utils.findRequiredViewAsType(view, R.id.cvInfoCall, "field 'cvInfoCall'", CardView.class);
        target.cvDescription = Utils.findRequiredViewAsType(view, R.id.cvDescription, "field 'cvDescription'", CardView.class);
        target.rlPayment = Utils.findRequiredViewAsType(view, R.id.rlPayment, "field 'rlPayment'", RelativeLayout.class);
        // Debounced forward to btnShowFactureClicked; rlPayment and the sum views around it are
        // plain fields.
        View showFactureView = Utils.findRequiredView(view, R.id.btnShowFacture,
                "field 'btnShowFacture' and method 'btnShowFactureClicked'");
        target.btnShowFacture = Utils.castView(showFactureView, R.id.btnShowFacture, "field 'btnShowFacture'",
                Button.class);

        this.btnShowFactureView = showFactureView;
        btnShowFactureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnShowFactureClicked();
            }
        });

        target.tvTitleSumValue = Utils.findRequiredViewAsType(view, R.id.tvTitleSumValue, "field 'tvTitleSumValue'", TextView.class);
        // Field name and id differ: tvSumPayment is bound to R.id.tvSumValue.
        target.tvSumPayment = Utils.findRequiredViewAsType(view, R.id.tvSumValue, "field 'tvSumPayment'", TextView.class);
        target.tvFreePayment = Utils.findRequiredViewAsType(view, R.id.tvFreePayment, "field 'tvFreePayment'", TextView.class);

        // Only a handler is bound here, with no activity field, so the description names just the
        // method and imgBackToolbarView is its sole reference.
        View backView = Utils.findRequiredView(view, R.id.imgBackToolbar, "method 'imgBackClicked'");
        this.imgBackToolbarView = backView;
        imgBackToolbarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.imgBackClicked();
            }
        });
    }

    /**
     * Subclasses that override unbind must call this (CallSuper) or the fields and listeners stay
     * attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and clearing the field first makes a second call throw
        // IllegalStateException instead of nulling an activity that may have been rebound.
        RegisterAdsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigns is nulled so the activity stops holding views after
        // unbind; a new binding added above needs its line here too.
        target.toolBar = null;
        target.loadinglayout = null;
        target.tvTitleToolbar = null;
        target.nestedScrollView = null;
        target.llInflateType = null;
        target.refreshViewLoading = null;
        target.imgPicAds = null;
        target.imgAddPicAds = null;
        target.edtAdvertiser = null;
        target.edtTitle = null;
        target.tvHelpSkills = null;
        target.tvExpertiese = null;
        target.btnSelectSkill = null;
        target.checkBoxAllPeople = null;
        target.btnSelectCity = null;
        target.tvCitiesName = null;
        target.checkBoxAllCities = null;
        target.tvTitleSalary = null;
        target.tvHelpSalary = null;
        target.edtSalary = null;
        target.rgGender = null;
        target.rbMale = null;
        target.rbFemale = null;
        target.rbCompany = null;
        target.rbPartTime = null;
        target.rbFullTime = null;
        target.rbNotMatter = null;
        target.rgTimeWork = null;
        target.edtAge = null;

        target.edtDecription = null;
        target.tagGroupDescription = null;
        target.checkBoxResume = null;
        target.checkBoxAdvantage = null;
        target.checkBoxFriendly = null;
        target.checkBoxIncreaseSalary = null;
        target.checkBoxSoldier = null;
        target.checkBoxFood = null;

        target.edtTell = null;
        target.edtEmailOrTelegram = null;
        target.edtKaarixId = null;
        target.tvPreviewKaarixId = null;
        target.tvHelpKaarixId = null;

        target.cvEvand = null;
        target.npickerYear = null;
        target.npickerMonth = null;
        target.npickerDay = null;
        target.npickerHours = null;
        target.npickerMinutes = null;
        target.edtLink = null;

        target.imgMoreFile = null;
        target.imgDeleteUploadPic = null;
        target.btnUploadPic = null;

        target.tvNameFileAds = null;

        target.cvInfoCall = null;
        target.cvDescription = null;

        target.rlPayment = null;
        target.btnShowFacture = null;
        target.tvTitleSumValue = null;
        target.tvSumPayment = null;
        target.tvFreePayment = null;

        // Listeners are removed through this binding's own references because the activity's
        // fields are already null and the back button never had one. Without this the views would
        // keep the captured activity reachable.
        imgAddPicView.setOnClickListener(null);
        imgAddPicView = null;
        btnSelectSkillView.setOnClickListener(null);
        btnSelectSkillView = null;
        btnSelectCityView.setOnClickListener(null);
        btnSelectCityView = null;
        imgDeleteUploadPicView.setOnClickListener(null);
        imgDeleteUploadPicView = null;
        btnUploadPicView.setOnClickListener(null);
        btnUploadPicView = null;
        btnShowFactureView.setOnClickListener(null);
        btnShowFactureView = null;
        imgBackToolbarView.setOnClickListener(null);
        imgBackToolbarView = null;
    }
}
