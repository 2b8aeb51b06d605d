package com.fenmetor.joshuaandroid_base_mobile.core.view.widget.permission;

/**
 * Answers of the permissions helper dialog: open the permissions request again, or give up.
 */
public interface HelperPermissionMessageListener {

    /**
     * Both answers get back the requestCode and permissions the dialog was shown for.
     */
    void onHelperPermissionPermissionsClicked(int requestCode, String[] permissions);

    void onHelperPermissionCancelClicked(int requestCode, String[] permissions);
}
