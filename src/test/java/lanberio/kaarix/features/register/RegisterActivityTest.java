package lanberio.kaarix.features.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.register.joblocation.AreaSelectionActivity;
import lanberio.kaarix.pojo.JobUserActivityRange;
import lanberio.kaarix.pojo.JobUserSkills;

public class RegisterActivityTest extends WorkHost {

    @Test
    public void registeredJobWithItsLicencePhotoAndAreaComesBackInTheUsersJobList() throws Exception {
        signIn("09120000006");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        deviceAddress("تهران", "تهران", "منطقه 6", "خیابان فاطمی");
        RegisterActivity register = openRegisterForm("ساختمان و تاسیسات", "لوله‌کشی");
        View form = register.subCategoryFragment.getView();

        tap(form, "لوله‌کشی آب");
        type(form, R.id.edtWorkExperience, "5");
        type(form, R.id.edtPrice, "ساعتی ۲۰۰ هزار تومان");
        click(form.findViewById(R.id.imgIncreaseDiscount));
        click(form.findViewById(R.id.btnSelectLicense));
        pickFromGallery(register, "license", picture("licence.png"));
        cropAndConfirm(register);
        JobUserGalleryAdapter licences = (JobUserGalleryAdapter) ((android.support.v7.widget.RecyclerView) form.findViewById(R.id.rvLicenses)).getAdapter();
        await(() -> "success".equals(licences.galleries.get(0).statusUpload));

        AreaSelectionActivity areas = openAreaSelection(register, form.findViewById(R.id.btnSelectLocation));
        tap(areas, "تهران");
        tap(areas, "تهران");
        dropPin(mapOf(areas), 35.71, 51.40);
        confirmAreas(register, areas);
        assertTrue(screen(register).contains("تهران,منطقه 6,خیابان فاطمی"));

        click(form.findViewById(R.id.btnRegister));
        await(() -> "با موفقیـت ثبـت شد.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("مرحـله تکمیـل پروفایـل...", ((TextView) register.findViewById(R.id.tvTitleToolBar)).getText().toString());

        List<JobUserSkills> jobs = userJobs();
        assertEquals(1, jobs.size());
        JobUserSkills job = jobs.get(0);
        assertEquals("لوله‌کشی", job.title);
        assertEquals("ساعتی ۲۰۰ هزار تومان", job.priceDescription);
        assertEquals(Integer.valueOf(5), job.workExperience);
        assertEquals(15f, job.discount, 0f);
        assertEquals("لوله‌کشی آب", job.jobUserExpertises.get(0).title);
        JobUserActivityRange range = job.jobUserActivityRanges.get(0);
        assertEquals(Integer.valueOf(44), range.cityId);
        assertEquals("تهران,منطقه 6,خیابان فاطمی", range.address);
        assertEquals(35.71, range.latitude, 1e-9);
        assertEquals(1, job.jobUserLicences.size());
        try (InputStream served = new URL(job.jobUserLicences.get(0).fileUrl).openStream()) {
            assertEquals(0xFF, served.read());
            assertEquals(0xD8, served.read());
        }
    }
}
