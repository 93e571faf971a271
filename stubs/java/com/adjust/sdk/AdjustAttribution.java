// Stand-in for Adjust's attribution record (the app only prints it).
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;

    @Override
    public String toString() {
        return "AdjustAttribution{network=" + network + "}";
    }
}
