package com.selnodex.api;

/**
 * STAND-IN for the Selnodex SDK's attribution sources (see com.selnodex.Selnodex).
 */
public enum AttributionType {
    APPSFLYER
}
