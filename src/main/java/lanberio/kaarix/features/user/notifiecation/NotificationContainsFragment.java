/*
 * Shows one notification as styled HTML inside a JustifiedWebView. newInstance stores the
 * NotificationBody in the arguments under NOTIFICATION and onCreate reads it back. onCreateView
 * binds the view and calls renderBody, which escapes the notification's text fields, wraps the
 * fixed phrases in colored spans and concatenates everything into one HTML string. renderBody
 * needs both the body and the bound view to be present.
 */
package lanberio.kaarix.features.user.notifiecation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import lanberio.kaarix.pojo.NotificationBody;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.customview.JustifiedWebView;

import job.hamgam.kaarix.R;

public class NotificationContainsFragment extends Fragment {
    @BindView(R.id.justifiedWebView)
    JustifiedWebView justifiedWebView;


    /**
     * Must be non-null before onCreateView, because renderBody dereferences it immediately.
     */
    private NotificationBody notificationBody;

    /**
     * The framework recreates fragments through this empty constructor; their state comes back
     * through the arguments Bundle.
     */
    public NotificationContainsFragment() {
    }

    public static NotificationContainsFragment newInstance(NotificationBody notificationBody) {
        NotificationContainsFragment fragment = new NotificationContainsFragment();
        Bundle args = new Bundle();
        // Kept in the arguments rather than only in a field, so the body survives fragment
        // recreation.
        args.putParcelable("NOTIFICATION", notificationBody);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            notificationBody = (NotificationBody) getArguments().getParcelable("NOTIFICATION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notification_contains_fragment, container, false);
        // Binding must come before renderBody, which writes to justifiedWebView.
        ButterKnife.bind(this, view);
        renderBody();
        return view;
    }

    private void renderBody() {
        // Every value from the notification goes through escapeHtml, so text such as an
        // employerName of "A&B" becomes "A&amp;B" and shows literally instead of acting as markup.
        // The fixed phrases are inserted without escaping.
        String title = escapeHtml(notificationBody.title);

        String bi7Salam = colorText("#434343", " \u0628\u0640\u0627 \u0633\u0640\u0644\u0627\u0645");
        String ehterami = colorText("#434343", " \u0627\u062d\u0640\u062a\u0640\u0631\u0627\u0645\u0640\u0627 ");
        // employerGender is escaped before colorText wraps it, so only the span tags added here
        // act as markup.
        String bozorg = colorText("#434343", escapeHtml(notificationBody.employerGender));
        String contactName = escapeHtml(notificationBody.employerName);
        String vahtelibakhshis = colorText("#434343", " \u062a\u0640\u0642\u0640\u0627\u0636\u0640\u0627\u06cc \u062c\u0640\u0630\u0628 \u0646\u0640\u06cc\u0640\u0631\u0648 \u062f\u0631 \u0645\u0640\u0647\u0640\u0627\u0631\u062a ");
        String skill = escapeHtml(notificationBody.skill);
        String eansebatIsof = colorText("#434343", " \u0648 \u062f\u0631 \u062a\u0640\u062e\u0640\u0635\u0640\u0635 \u0647\u0640\u0627\u06cc ");
        String field = escapeHtml(notificationBody.expertises);
        String mikonim = colorText("#434343", " \u0646\u0645\u0648\u062f\u0647 \u0627\u0633\u062a.");
        String abil = colorText("#434343", " \u062e\u0640\u0648\u0634\u0640\u062d\u0640\u0627\u0644 \u062e\u0640\u0648\u0627\u0647\u0640\u06cc\u0640\u0645 \u0634\u0640\u062f \u062f\u0631 \u0635\u0640\u0648\u0631\u062a \u062a\u0640\u0645\u0640\u0627\u06cc\u0640\u0644 \u0628\u0640\u0627 \u0634\u0640\u0645\u0640\u0627\u0631\u0647 ");
        // mobile is first passed through AppUtils.toPersianDigits and then escaped. It is the only
        // part colored #dc3134 rather than #434343.
        String ehterami2 = colorText("#dc3134", escapeHtml(AppUtils.toPersianDigits(notificationBody.mobile)));
        String tamas = colorText("#434343", " \u062a\u0640\u0645\u0640\u0627\u0633 \u062d\u0640\u0627\u0635\u0640\u0644 \u0646\u0640\u0645\u0640\u0627\u06cc\u0640\u06cc\u0640\u062f.");
        String strForm = colorText("#434343", "\u062a\u0640\u0648\u0636\u0640\u06cc\u0640\u062d\u0640\u0627\u062a \u06a9\u0640\u0627\u0631\u0641\u0640\u0631\u0645\u0640\u0627: ");
        String field2 = escapeHtml(notificationBody.description);

        // Fields not wrapped by colorText (title, contactName, skill, field, field2) use the web
        // view's default color. A null field reaches this concatenation as null and appears as the
        // text "null".
        String htmlString =
                title + "<br>" +
                        " <br>" +
                        bi7Salam + "<br>" +
                        ehterami +
                        bozorg +
                        " " +
                        contactName +
                        vahtelibakhshis +
                        skill +
                        eansebatIsof +
                        field +
                        mikonim + "<br>" +
                        abil +
                        ehterami2 +
                        tamas + "<br>" +
                        "<br>" +
                        strForm + "<br>" +
                        field2 + "<br>" +
                        "<br>" +
                        "<span style='color: #434343; float: left;'>" +
                        "\u0628\u0640\u0627 \u0627\u062d\u0640\u062a\u0640\u0631\u0627\u0645" +
                        "<br>" + "\u062a\u06cc\u0645 \u0646\u0645\u0648\u0646\u0647" +
                        "  </span>" + "<br>";
        // The whole document goes to loadContent in one call; the <br> tags provide every line
        // break.
        justifiedWebView.loadContent(htmlString);
    }

    /**
     * A null input is returned as null instead of throwing.
     */
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Accepts a color with or without a leading #: both "434343" and "#434343" give "color:
     * #434343;". The text is inserted as given, so callers escape any data before passing it in.
     */
    private String colorText(String code, String text) {
        String color;
        if (code.startsWith("#"))
            color = "color: " + code + ";";
        else
            color = "color: #" + code + ";";
        return "<span style='" + color + "'>" +
                text +
                "</span>";
    }
}
