package com.valmelin.backenster.net.dto;

/**
 * Another app of the maker, as the backend lists it for cross promotion.
 */
public class AppDto {
}
