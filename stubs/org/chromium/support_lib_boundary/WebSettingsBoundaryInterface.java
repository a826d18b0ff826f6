// Stand-in for the WebView's settings boundary, which the WebView implements and hands in.
package org.chromium.support_lib_boundary;

public interface WebSettingsBoundaryInterface {
    void setForceDarkBehavior(int behavior);

    void setForceDark(int mode);

    void setPaymentRequestEnabled(boolean enabled);
}
