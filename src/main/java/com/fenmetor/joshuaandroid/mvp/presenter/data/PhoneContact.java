/*
 * Describes a phone contact by name, icon URI string and phone number. create() passes its
 * arguments by position to the AutoValue_PhoneContact constructor, so their order must stay
 * contactName, iconUri, phoneNumber.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;

import java.io.Serializable;

@AutoValue
public abstract class PhoneContact implements Serializable {
    private static final long serialVersionUID = 0L;


    public static PhoneContact create(String contactName, String iconUri, String phoneNumber) {
        return new AutoValue_PhoneContact(contactName, iconUri, phoneNumber);
    }

    /* The name of the displayed contact */
    public abstract String contactName();

    public abstract String iconUri();

    public abstract String phoneNumber();

}
