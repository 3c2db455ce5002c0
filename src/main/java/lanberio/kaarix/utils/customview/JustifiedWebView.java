/*
 * A WebView that shows an HTML fragment as right-to-left, justified text in a chosen asset font.
 * Padding, font file name and text size come from XML attributes or the setters. loadContent wraps
 * the fragment in a page built from their current values. The last fragment is kept so reload can
 * rebuild the page.
 */
package lanberio.kaarix.utils.customview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.webkit.WebView;

import lanberio.kaarix.AppResources;

public class JustifiedWebView extends WebView {

    /**
     * The padding default of 11 holds only with the one-argument constructor. With attributes,
     * padding falls back to 0.
     */
    private int contentPadding = 11, textSize = 11;
    /**
     * content holds the last non-null fragment passed to loadContent; fontName is a file name
     * under the assets fonts folder.
     */
    private String content = null, fontName;

    public JustifiedWebView(Context context) {
        super(context);
    }

    public JustifiedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public JustifiedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.JustifiedWebView);

        // Styleable indices: 0 padding, 1 font, 2 text size
        fontName = attributes.getString(1);
        // Padding is taken in raw pixels and written into the html style as that bare number.
        contentPadding = attributes.getDimensionPixelSize(0, 0);
        if (attributes.hasValue(2)) {
            // The size is converted from pixels to dp, e.g. 33 px at density 3.0 becomes 11;
            // without the attribute textSize keeps 11.
            textSize = toDp(attributes.getDimensionPixelSize(2, 11));
        }

        // recycle hands the TypedArray back, so it must not be read after this.
        attributes.recycle();
    }

    public void loadContent(String content) {
        // A null fragment leaves the page and the stored content unchanged.
        if (content == null) return;
        this.getSettings().setAllowFileAccessFromFileURLs(false);
        this.getSettings().setAllowUniversalAccessFromFileURLs(false);
        this.content = content;
        // The asset base URL lets the font url in the style resolve inside the app's assets; the
        // fragment goes into the body as is.
        super.loadDataWithBaseURL(
                "file:///android_asset/",
                "<html style='padding:" + contentPadding + "'>\n" +
                        "<head>\n" +
                        "<meta charset=\"utf-8\">\n" +
                        "<style>\n" +
                        "@font-face{\n" +
                        "font-family:MyFont;\n" +
                        "src:url(\"file:///android_asset/fonts/" + fontName + "\")\n" +
                        "}\n" +
                        "body.line_big{\n" +
                        "line-height:200%;\n" +
                        "font-family:MyFont;\n" +
                        "}\n" +
                        "</style>\n" +
                        "</head>\n" +
                        "<body class=\"line_big\" dir=\"rtl\" style=\"text-align:justify; background-color:transparent;\">\n" +
                        content +
                        "\n</body>\n" +
                        "</html>",
                "text/html",
                "utf-8",
                null);
        this.getSettings().setDefaultFontSize(textSize);
    }

    @Override
    public void reload() {
        // Rebuilds the page from the stored fragment before the WebView's own reload; with no
        // fragment yet, only the plain reload runs.
        loadContent(content);
        super.reload();
    }

    /**
     * The setters only store values; they show after the next loadContent or reload, which rebuild
     * the page and font size from them.
     */
    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setContentPadding(int contentPadding) {
        this.contentPadding = contentPadding;
    }


    private int toDp(int sizeInPixel) {
        // Divides by the system display density and truncates toward zero.
        return (int) (sizeInPixel / (Resources.getSystem().getDisplayMetrics().density));
    }

}
