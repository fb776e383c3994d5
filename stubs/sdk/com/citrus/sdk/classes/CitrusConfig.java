// Stand-in for the Citrus payment SDK (billing; no registry serves it).
package com.citrus.sdk.classes;

public final class CitrusConfig {
    private static final CitrusConfig INSTANCE = new CitrusConfig();

    public static CitrusConfig getInstance() { return INSTANCE; }
    public void setColorPrimary(String color) { }
    public void setColorPrimaryDark(String color) { }
    public void setTextColorPrimary(String color) { }
    public void enableOneTapPayment(boolean enable) { }
}
