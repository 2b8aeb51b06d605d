package com.valmelin.backenster.net.dto;

/**
 * Body of the backend's per-app requests (cross promotion, local notifications). The app makes no such call yet, so no field of it is known or read.
 */
public class AppRequest {
}
