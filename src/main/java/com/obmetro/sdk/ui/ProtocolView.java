package com.obmetro.sdk.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.obmetro.sdk.utils.ResourceHelper;

/**
 * The views of a web page screen: its title, the page and a back button.
 */
public class ProtocolView {
    public final TextView titleView;
    public final WebView webView;
    public final Button backButton;

    public ProtocolView(View root) {
        titleView = (TextView) root.findViewById(ResourceHelper.getId(root.getContext(), "id_bok_protocol_title"));
        webView = (WebView) root.findViewById(ResourceHelper.getId(root.getContext(), "id_bok_protocol_web"));
        backButton = (Button) root.findViewById(ResourceHelper.getId(root.getContext(), "id_bok_protocol_back"));
    }
}
