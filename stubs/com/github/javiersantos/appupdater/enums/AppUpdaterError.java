// Stand-in for AppUpdater's AppUpdaterError: why a version lookup failed.
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
    NETWORK_NOT_AVAILABLE
}
