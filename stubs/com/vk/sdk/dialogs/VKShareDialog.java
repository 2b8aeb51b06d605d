package com.vk.sdk.dialogs;

import androidx.fragment.app.FragmentManager;

import com.vk.sdk.api.VKError;

/**
 * STAND-IN (see com.vk.sdk.VKSdk) for VK's wall post dialog. Without a VK session nothing can be
 * posted: showing it reports an error to its listener at once.
 */
public class VKShareDialog {

    public interface VKShareDialogListener {
        void onVkShareComplete(int postId);

        void onVkShareCancel();

        void onVkShareError(VKError error);
    }

    private VKShareDialogListener mListener;

    /**
     * The link is dropped here; VK's dialog attaches it to the post.
     */
    public VKShareDialog setAttachmentLink(String linkTitle, String linkUrl) {
        return this;
    }

    public VKShareDialog setShareDialogListener(VKShareDialogListener listener) {
        mListener = listener;
        return this;
    }

    public void show(FragmentManager manager, String tag) {
        if (mListener != null) {
            mListener.onVkShareError(new VKError());
        }
    }
}
