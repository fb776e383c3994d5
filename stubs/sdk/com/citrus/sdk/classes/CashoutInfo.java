// Stand-in for the Citrus payment SDK (billing; no registry serves it).
package com.citrus.sdk.classes;

public class CashoutInfo { }
