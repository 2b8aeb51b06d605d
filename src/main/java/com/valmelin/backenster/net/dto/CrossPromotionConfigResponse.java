package com.valmelin.backenster.net.dto;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseDTO;

import java.util.List;

/**
 * Answer of the backend's crossPromotionTable/config request: the maker's other apps for the asking
 * app, in the language asked for (or the server's error).
 */
public class CrossPromotionConfigResponse extends BaseDTO<List<AppInfoDto>> {
}
