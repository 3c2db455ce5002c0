/*
 * Drives the work-registration screens end to end through Robolectric against the test server.
 * Each test signs in an account and opens the register screen from the main screen's add-skill
 * button, mostly going on to pick a group and skill and fill the form. It then checks toasts,
 * started intents or the job list the server returns for the account. Photo uploads, the area map
 * and the skill limits are the shared paths. RouteSpy swaps in refusing replies on the upload
 * route, and UserSettings preferences preset the locally kept skill counts. Waits go through await
 * because uploads and lookups finish off the main thread.
 */
package lanberio.kaarix.features.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.register.joblocation.AreaSelectionActivity;
import lanberio.kaarix.pojo.JobUserActivityRange;
import lanberio.kaarix.pojo.JobUserSkills;
import lanberio.kaarix.pojo.Product;
import lanberio.kaarix.promotion.PromotionActivity;
import lanberio.kaarix.utils.dialogs.ConfirmDialog;
import server.ApiServer;
import server.RouteSpy;
import server.WorkPhotos;

/**
 * Extends WorkHost for its geocoder shadow and the tap, gallery, crop and map helpers.
 */
public class RegisterActivityTest extends WorkHost {

    @Test
    public void registeredJobWithItsLicencePhotoAndAreaComesBackInTheUsersJobList() throws Exception {
        signIn("09120000006");
        // Location for the map screen and storage for the picked licence picture are granted up
        // front, so no permission dialog interrupts the flow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every geocoder lookup from here on answers with this address, which becomes the area row
        // text checked after confirming.
        deviceAddress("تهران", "تهران", "منطقه 6", "خیابان فاطمی");
        RegisterActivity register = openRegisterForm("ساختمان و تاسیسات", "لوله‌کشی");
        View form = register.subCategoryFragment.getView();

        // The expertise is a row in the form; tap climbs from the matching text to the nearest
        // view with a click listener.
        tap(form, "لوله‌کشی آب");
        type(form, R.id.edtWorkExperience, "5");
        type(form, R.id.edtPrice, "ساعتی ۲۰۰ هزار تومان");
        // One tap on the increase button; the saved job is expected to carry a discount of 15.
        click(form.findViewById(R.id.imgIncreaseDiscount));
        click(form.findViewById(R.id.btnSelectLicense));
        // The photo dialog is found by its tag "license", and the gallery answers with the 120x80
        // PNG written by picture().
        pickFromGallery(register, "license", picture("licence.png"));
        cropAndConfirm(register);
        JobUserGalleryAdapter licences = (JobUserGalleryAdapter) ((RecyclerView) form.findViewById(R.id.rvLicenses)).getAdapter();
        // The upload finishes off the main thread, so the first item's status is polled until it
        // reads "success" rather than checked once.
        await(() -> "success".equals(licences.galleries.get(0).statusUpload));

        click(form.findViewById(R.id.btnSelectLocation));
        // The map screen was started for a result; the helper keeps that request so confirmAreas
        // can deliver the answer to the same intent.
        AreaSelectionActivity areas = openedAreaSelection(register);
        // The first tap picks the province and the second the city of the same name, as the
        // province-then-city pair in the mechanic test shows.
        tap(areas, "تهران");
        tap(areas, "تهران");
        // dropPin returns only once a new marker exists, which the screen adds after the geocoder
        // lookup answers.
        dropPin(mapOf(areas), 35.71, 51.40);
        confirmAreas(register, areas);
        // The form lists the area as city, zone and street joined by commas, taken from the
        // address set by deviceAddress.
        assertTrue(screen(register).contains("تهران,منطقه 6,خیابان فاطمی"));

        click(form.findViewById(R.id.btnRegister));
        await(() -> ShadowToast.showedToast("با موفقیـت ثبـت شد."));
        // After the success toast the toolbar moves on to the profile-completion stage.
        assertEquals("مرحـله تکمیـل پروفایـل...", ((TextView) register.findViewById(R.id.tvTitleToolBar)).getText().toString());

        // The server's own record is read back, so the checks cover what was sent, not only what
        // the form shows.
        List<JobUserSkills> jobs = userJobs("09120000006");
        assertEquals(1, jobs.size());
        JobUserSkills job = jobs.get(0);
        assertEquals("لوله‌کشی", job.title);
        assertEquals("ساعتی ۲۰۰ هزار تومان", job.priceDescription);
        assertEquals(Integer.valueOf(5), job.workExperience);
        assertEquals(15f, job.discount, 0f);
        assertEquals("لوله‌کشی آب", job.jobUserExpertises.get(0).title);
        JobUserActivityRange range = job.jobUserActivityRanges.get(0);
        // The area keeps the city id held for the picked city, along with the form's address text
        // and the pin's latitude.
        assertEquals(Integer.valueOf(44), range.cityId);
        assertEquals("تهران,منطقه 6,خیابان فاطمی", range.address);
        assertEquals(35.71, range.latitude, 1e-9);
        assertEquals(1, job.jobUserLicences.size());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the PNG picked from the gallery is
        // served as JPEG after cropping and upload.
        try (InputStream served = new URL(job.jobUserLicences.get(0).fileUrl).openStream()) {
            assertEquals(0xFF, served.read());
            assertEquals(0xD8, served.read());
        }
    }

    @Test
    public void formWithoutPriceExpertiseOrAreaIsNotSent() throws Exception {
        signIn("09120000006");
        View form = openRegisterForm("ساختمان و تاسیسات", "لوله‌کشی").subCategoryFragment.getView();

        click(form.findViewById(R.id.btnRegister));
        assertEquals("توضیحـات قیمـت و دستمـزد الزامـی اسـت.", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edtPrice, "توافقی");
        click(form.findViewById(R.id.btnRegister));
        assertEquals("حداقل یک تخصص را انتخاب نمایید.", ShadowToast.getTextOfLatestToast());
        tap(form, "لوله‌کشی گاز");
        click(form.findViewById(R.id.btnRegister));
        assertEquals("حداقـل یک موقعیت مکانی را انتخاب نمایید!", ShadowToast.getTextOfLatestToast());

        // Gives any request that went out time to reach the server before checking that the
        // account still has no jobs.
        Thread.sleep(300);
        assertTrue(userJobs("09120000006").isEmpty());
    }

    @Test
    public void searchedExpertiseOpensTheFormOfItsSkill() throws Exception {
        signIn("09120000006");
        RegisterActivity register = openRegister();
        // Searching by an expertise name replaces the group list with result rows.
        type(register.getWindow().getDecorView(), R.id.etSearch, "آبگرمکن");
        // A result row reads expertise, a joining word and the skill on three lines; await covers
        // the search answering off the main thread.
        await(() -> find(register.getWindow().getDecorView(), "تعمیر آبگرمکن\nدر\nلوله‌کشی") != null);
        // The group titles are gone because find skips views that are not visible.
        assertTrue(find(register.getWindow().getDecorView(), "ساختمان و تاسیسات") == null);

        tap(register, "تعمیر آبگرمکن\nدر\nلوله‌کشی");
        // Lets the switch to the skill's form finish before it is read.
        advance(1000);
        View form = register.subCategoryFragment.getView();
        // The form opened is that of the skill owning the expertise, and the expertise is listed
        // in it.
        assertEquals("اطلاعات تکمیلی (لوله‌کشی)", ((TextView) form.findViewById(R.id.tvTitleSkillSelected)).getText().toString());
        assertTrue(find(form, "تعمیر آبگرمکن") != null);
    }

    @Test
    public void activeSkillLimitOffersTheSkillProduct() throws Exception {
        // At the start: the stored counts (the splash screen keeps them from the server) are at the limit.
        signIn("09120000001");
        // With three registered and three allowed, opening the register screen already leads to
        // the offer, before any form is shown.
        app.getSharedPreferences("UserSettings", 0).edit().putInt("NO_OF_ACTIVE_JOB_REGISTERED", 3).putInt("ALLOWABLE_ACTIVE_SKILL", 3).commit();
        RegisterActivity register = openRegister();
        // dialog first runs the clock 2.5 seconds, as the offer appears after a delay.
        ConfirmDialog offer = dialog(register, ConfirmDialog.class);
        click(offer.getDialog().findViewById(R.id.btnOk));
        Intent promotion = nextStarted(register);
        assertEquals(PromotionActivity.class.getName(), promotion.getComponent().getClassName());
        // The promotion screen opens on the skill product by its type id; -1 would mean the extra
        // is missing.
        assertEquals(Product.ProductType.SKILL.getId(), promotion.getIntExtra("PRODUCT_TYPE_ID_ARG", -1));

        // On sending: the server answers 402 when the account has no room for another active skill.
        app.getSharedPreferences("UserSettings", 0).edit().putInt("NO_OF_ACTIVE_JOB_REGISTERED", 2).commit();
        // The local count now leaves room, two of three, so the form is sent and only the server's
        // allowance of two refuses it.
        server.state.accounts.get("09120000001").profile.allowableActiveSkill = 2;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        register = openRegisterForm("زیبایی و آرایش", "آرایشگری مردانه");
        View form = register.subCategoryFragment.getView();
        tap(form, "اصلاح مو");
        type(form, R.id.edtPrice, "۱۵۰ هزار تومان");
        click(form.findViewById(R.id.btnSelectLocation));
        AreaSelectionActivity areas = openedAreaSelection(register);
        tap(areas, "تهران");
        tap(areas, "تهران");
        dropPin(mapOf(areas), 35.70, 51.39);
        confirmAreas(register, areas);
        click(form.findViewById(R.id.btnRegister));
        // The refusal toast names the server's allowance, here 2.
        await(() -> ShadowToast.showedToast("شما به حداکثر تعداد مهارت فعال (2) رسیده اید"));
        // After the refusal the same offer dialog appears as at screen start.
        offer = dialog(register, ConfirmDialog.class);
        click(offer.getDialog().findViewById(R.id.btnOk));
        promotion = nextStarted(register);
        assertEquals(PromotionActivity.class.getName(), promotion.getComponent().getClassName());
        assertEquals(Product.ProductType.SKILL.getId(), promotion.getIntExtra("PRODUCT_TYPE_ID_ARG", -1));
        // The account still holds two jobs, so the refused one was not stored.
        assertEquals(2, userJobs("09120000001").size());
    }

    @Test
    public void leavingBeforeTheSkillLimitOfferShowsCancelsIt() throws Exception {
        signIn("09120000001");
        // At the limit, so opening the register screen schedules the skill offer.
        app.getSharedPreferences("UserSettings", 0).edit().putInt("NO_OF_ACTIVE_JOB_REGISTERED", 3).putInt("ALLOWABLE_ACTIVE_SKILL", 3).commit();
        android.app.Activity main = start(new Intent(app, lanberio.kaarix.features.main.MainActivity.class)).get();
        advance(1000);
        click(main.findViewById(R.id.fabAddSkill));
        // Started through a controller so the test can drive the lifecycle by hand.
        org.robolectric.android.controller.ActivityController<?> register = start(nextStarted(main));
        register.get().finish();
        // The activity is finished and destroyed while the offer's delay is still running.
        register.pause().stop().destroy();
        // Runs the main looper past the offer's delay; there are no assertions, so the test passes
        // only if nothing throws once the activity is gone.
        advance(2000);
    }

    @Test
    public void registerAndAddAnotherJobReturnsToTheJobGroups() throws Exception {
        signIn("09120000006");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RegisterActivity register = openRegisterForm("خودرو و موتور", "مکانیک خودرو");
        View form = register.subCategoryFragment.getView();
        tap(form, "تعمیر گیربکس");
        type(form, R.id.edtPrice, "پس از بررسی");
        click(form.findViewById(R.id.btnSelectLocation));
        AreaSelectionActivity areas = openedAreaSelection(register);
        tap(areas, "تهران");
        // Province first, then a city in it.
        tap(areas, "اسلامشهر");
        dropPin(mapOf(areas), 35.55, 51.23);
        confirmAreas(register, areas);

        // Save-and-add-another sends the job as the register button does, then leaves the form.
        click(form.findViewById(R.id.btnAddOtherJob));
        await(() -> ShadowToast.showedToast("با موفقیـت ثبـت شد."));
        advance(1000);
        // Back on the job groups: another group's title is visible and the price typed in the form
        // is not.
        assertTrue(find(register.getWindow().getDecorView(), "آموزش و تدریس") != null);
        assertTrue(find(register.getWindow().getDecorView(), "پس از بررسی") == null);
        assertEquals("مکانیک خودرو", userJobs("09120000006").get(0).title);
    }

    @Test
    public void uploadedPhotoIsDeletedOnTheServer() throws Exception {
        signIn("09120000006");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View form = openRegisterForm("ساختمان و تاسیسات", "لوله‌کشی").subCategoryFragment.getView();
        JobUserGalleryAdapter licences = addLicence(form);
        await(() -> "success".equals(licences.galleries.get(0).statusUpload));
        // One uploaded licence means one photo stored on the server for the account.
        assertEquals(1, WorkPhotos.of(server.state.accounts.get("09120000006")));

        RecyclerView row = form.findViewById(R.id.rvLicenses);
        // Each licence row has its own delete icon; the row at position 0 is the only licence.
        click(row.getChildAt(0).findViewById(R.id.imgDelete));
        // Polled, as the removal goes through the server.
        await(() -> licences.getItemCount() == 0);
        assertEquals(0, WorkPhotos.of(server.state.accounts.get("09120000006")));
    }

    @Test
    public void photoRefusedByTheServerIsDroppedAndAFailedOneIsKeptForARetry() throws Exception {
        signIn("09120000006");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Used in order: the first upload gets a 406 with a size message, the second a 500, and
        // every later one reaches the real handler.
        List<ApiServer.Reply> refusals = new ArrayList<>(Arrays.asList(
                new ApiServer.Reply(406, "حجم تصویر بیش از حد مجاز است"), new ApiServer.Reply(500, "خطای سرور")));
        // ApiServer.Reply is thrown as the route's answer, so each refusal replaces the handler's
        // reply with that status and message.
        RouteSpy.wrap(server, "POST /api/Data/UploadCertificateAndPortfolio", (call, upload) -> {
            if (refusals.isEmpty()) return upload.handle(call);
            throw refusals.remove(0);
        });
        View form = openRegisterForm("ساختمان و تاسیسات", "لوله‌کشی").subCategoryFragment.getView();

        // A 406 drops the photo: its message is toasted and the adapter is left empty.
        JobUserGalleryAdapter licences = addLicence(form);
        await(() -> ShadowToast.showedToast("حجم تصویر بیش از حد مجاز است"));
        assertEquals(0, licences.getItemCount());

        // The same adapter takes the second picture, which meets the 500.
        addLicence(form);
        // A 500 keeps the item, marked "faild", so it can be sent again.
        await(() -> "faild".equals(licences.galleries.get(0).statusUpload));
        RecyclerView row = form.findViewById(R.id.rvLicenses);
        // The status icon on the failed row retries the upload; the refusals are used up, so it
        // reaches the real handler.
        click(row.getChildAt(0).findViewById(R.id.imgStatusUplaod));
        await(() -> "success".equals(licences.galleries.get(0).statusUpload));
        assertEquals(1, WorkPhotos.of(server.state.accounts.get("09120000006")));
    }

    /** The licence button, a picture from the gallery, cropped as it comes. */
    private JobUserGalleryAdapter addLicence(View form) throws Exception {
        click(form.findViewById(R.id.btnSelectLicense));
        // The form's context is the register activity, which owns the photo dialog and receives
        // the picker and crop results.
        RegisterActivity register = (RegisterActivity) form.getContext();
        pickFromGallery(register, "license", picture("licence.png"));
        cropAndConfirm(register);
        // The adapter behind the licence list; callers poll its items for their upload status.
        return (JobUserGalleryAdapter) ((RecyclerView) form.findViewById(R.id.rvLicenses)).getAdapter();
    }
}
