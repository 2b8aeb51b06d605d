package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

import java.net.URL;

/**
 * STAND-IN for Twitter's tweet composer (tweet-composer is not served). The builder makes a
 * plain text share of the tweet (its text, then its link) that the system offers to the apps
 * that take shared text; no Twitter SDK is involved.
 */
public class TweetComposer {

    public static class Builder {
        private final Context mContext;
        private String mText = "";
        private URL mUrl;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder text(String text) {
            mText = text;
            return this;
        }

        public Builder url(URL url) {
            mUrl = url;
            return this;
        }

        public Intent createIntent() {
            String tweet = mUrl == null ? mText : mText + " " + mUrl;
            return new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, tweet);
        }
    }
}
