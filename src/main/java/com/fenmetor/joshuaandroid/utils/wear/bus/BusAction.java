/*
 * Lists bus action kinds; TRANSLATION is the only one.
 */
package com.fenmetor.joshuaandroid.utils.wear.bus;

public enum  BusAction {
    TRANSLATION
}
