/*
 * Builds Intents for the app's screens and routes deep-link text to one of them. openDeepLink
 * tests the text against each LabelLists array in a fixed order using containsAny, starts the
 * screen of the first array that matches, and starts nothing when none does. The other helpers
 * only return Intents and leave starting them to the caller, and apkInstallIntent prepares a view
 * Intent for an APK file on disk.
 */
package lanberio.kaarix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import lanberio.kaarix.features.general.WebViewActivity;
import lanberio.kaarix.features.income.IncomeActivity;
import lanberio.kaarix.features.main.ads.register_ads.RegisterAdsActivity;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import lanberio.kaarix.features.register.RegisterActivity;
import lanberio.kaarix.features.splashscreen.HelpActivity;
import lanberio.kaarix.features.ticket.TicketActivity;
import lanberio.kaarix.features.user.Leave.RequestLeaveActivity;
import lanberio.kaarix.features.user.contacts.ContactsActivity;
import lanberio.kaarix.features.user.favorites.FavoritesActivity;
import lanberio.kaarix.features.user.manage_register_job.ManagementUserJobActivity;
import lanberio.kaarix.features.user.visit_statistics.VisitStatisticsActivity;
import lanberio.kaarix.pojo.Product;
import lanberio.kaarix.promotion.PromotionActivity;
import lanberio.kaarix.services.LabelLists;

import java.io.File;

public class IntentUtils {


    /**
     * The first matching branch wins, so order matters: text containing words from both
     * profileMenuTitles and urlSchemes opens RegisterActivity, not the URI view. containsAny trims
     * the text, so a null deepLink throws NullPointerException once a non-empty list is tested.
     */
    public static void openDeepLink(Context context, String deepLink){
        Intent intent = null;

        if (IntentUtils.containsAny(deepLink, LabelLists.profileMenuTitles)){
            intent = new Intent(context, RegisterActivity.class)
                    .putExtra("USER_PROFILE", "goJustuserProfile");
        }

        else if (IntentUtils.containsAny(deepLink, LabelLists.accountMenuTitles)){
            intent = new Intent(context, RegisterActivity.class)
                    .putExtra("USER_PROFILE", "goJustuserProfileForApprove");
        }

        else if (IntentUtils.containsAny(deepLink, LabelLists.profilePageTitles)){
            // The worker screen receives an empty USER_ID string.
            intent = new Intent(context, WorkerDetailsActivity.class)
                    .putExtra("USER_ID", "");
        }

        else if (IntentUtils.containsAny(deepLink, LabelLists.registerTitles)){
            intent = new Intent(context, RegisterActivity.class)
                    .putExtra("HIDE_BTN_GO_USERPROFILE", "hideBtnGoUserProfile");
        }

        else if (IntentUtils.containsAny(deepLink, LabelLists.relationTitles)){
            intent = new Intent(context, FavoritesActivity.class);
        }

        else if (IntentUtils.containsAny(deepLink, LabelLists.contactTitles)){
            intent = new Intent(context, ContactsActivity.class);
        }

        else if (IntentUtils.containsAny(deepLink, LabelLists.visitTitles)){
            intent = new Intent(context, VisitStatisticsActivity.class);
        }

        else if (IntentUtils.containsAny(deepLink, LabelLists.editTitles)){
            intent = new Intent(context, ManagementUserJobActivity.class);
        }

        else if (IntentUtils.containsAny(deepLink, LabelLists.incomeTitles)){
            intent = new Intent(context, IncomeActivity.class);
        }
        else if (IntentUtils.containsAny(deepLink, LabelLists.walletTitles)){
            // The promotion screen is opened with the WALLET product type id as its argument.
            intent = new Intent(context, PromotionActivity.class)
                    .putExtra("PRODUCT_TYPE_ID_ARG", Product.ProductType.WALLET.getId());
        }

        else if (IntentUtils.containsAny(deepLink, LabelLists.privacyTitles)){
            intent = new Intent(context, RequestLeaveActivity.class);
        }

        else if (IntentUtils.containsAny(deepLink, LabelLists.aboutTitles)){
            String myHtmlString = "https://company.example/";
            intent = new Intent(context, WebViewActivity.class)
                    .putExtra("HTML_DATA_KEY", myHtmlString)
                    .putExtra("TITLE_DATA_KEY", "\u062f\u0631\u0628\u0627\u0631\u0647 \u0645\u0627");
        }

        else if (IntentUtils.containsAny(deepLink, LabelLists.guideTitles)){
            intent = new Intent(context, HelpActivity.class);
        }

        else if (IntentUtils.containsAny(deepLink, LabelLists.urlSchemes)){
            // Reached only when no screen list matched; the whole deep-link text is parsed as a
            // URI and handed to whichever activity handles ACTION_VIEW for it.
            intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(deepLink));
        }

        // With no match intent stays null and the call does nothing.
        if ( intent != null) context.startActivity(intent);
    }

    public static Intent hideGoUserProfileIntent(Context context) {
        return new Intent(context, RegisterActivity.class)
                .putExtra("HIDE_BTN_GO_USERPROFILE", "hideBtnGoUserProfile");
    }

    public static Intent showGoUserProfileIntent(Context context) {
        return new Intent(context, RegisterActivity.class)
                .putExtra("SHOW_GO_USER_PROFILE", true);
    }

    public static Intent userProfileForApproveIntent(Context context) {
        return new Intent(context, RegisterActivity.class)
                .putExtra("USER_PROFILE", "goJustuserProfileForApprove");
    }

    public static Intent userProfileIntent(Context context) {
        return new Intent(context, RegisterActivity.class)
                .putExtra("USER_PROFILE", "goJustuserProfile");
    }

    public static Intent registerAdsIntent(Context context) {
        return new Intent(context, RegisterAdsActivity.class);
    }

    public static Intent manageUserJobIntent(Context context) {
        return new Intent(context, ManagementUserJobActivity.class);
    }

    public static Intent ticketIntent(Context context) {
        return new Intent(context, TicketActivity.class);
    }

    /**
     * Substring test, not equality: the input and each item are trimmed, and true is returned for
     * the first item contained anywhere in the input, so " open wallet " matches the item
     * "wallet". An empty array gives false.
     */
    public static boolean containsAny(String input, String[] items) {
        boolean found = false;
        for (int i = 0; i < items.length; i++) {
            if (input.trim().contains(items[i].trim())) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Two URIs are prepared for the same file: a FileProvider content URI, whose authority is the
     * package name plus a fixed suffix, and a plain file URI. getUriForFile runs on every version,
     * so the provider must cover apkPath even when only the file URI is used.
     */
    public static Intent apkInstallIntent(Context context, String apkPath) {
        Uri setData = Uri.fromFile(new File(apkPath));
        Uri uriFile = FileProvider.getUriForFile(context, context.getPackageName() + ".easyphotopicker.fileprovider", new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24 the receiver gets the content URI with read permission and no MIME type;
        // older versions get the file URI with the APK MIME type.
        if (Build.VERSION.SDK_INT >= 24){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setData(uriFile);
        } else {
            intent.setDataAndType(setData,"application/vnd.android.package-archive");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
