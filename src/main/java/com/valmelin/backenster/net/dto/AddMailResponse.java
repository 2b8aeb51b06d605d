package com.valmelin.backenster.net.dto;

/**
 * Answer of the backend's subscribedUsers/addUser request. The app makes no such call yet, so no field of it is known or read.
 */
public class AddMailResponse {
}
