package com.valmelin.backenster.net.dto;

/**
 * Answer of the backend's crossPromotionTable/config request. The app makes no such call yet, so no field of it is known or read.
 */
public class CrossPromotionConfigResponse {
}
