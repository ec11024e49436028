// Stand-in for zzhoujay's RichText: shows HTML in a TextView through android.text.Html; line breaks
// in the given text are kept as breaks.
package com.zzhoujay.richtext;

import android.text.Html;
import android.widget.TextView;

public class RichText {
    private final String html;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    public void into(TextView textView) {
        // No images are fetched here, unlike zzhoujay's RichText.
        textView.setText(Html.fromHtml(html.replace("\r", "").replace("\n", "<br>")));
    }
}
