/*
 * Immutable record of a long id, two text strings, two language strings and a long time. It
 * defines no equals, hashCode or toString, so instances compare by identity, and two objects with
 * the same field values are not equal.
 */
package com.ralbelix.translator.data.network.entity;

public final class ApiFavorite {
        public static final int $stable = 0;

        private final long id;

        private final String languageFrom;

        private final String languageTo;

        private final String textFrom;

        private final String textTo;

        private final long time;

        /**
         * The constructor takes the text pair before the language pair, an order that differs from
         * the field declarations, so callers must pass arguments in constructor order.
         */
        public ApiFavorite(long id, String textFrom, String textTo, String languageFrom, String languageTo, long time) {
                this.id = id;
                this.textFrom = textFrom;
                this.textTo = textTo;
                this.languageFrom = languageFrom;
                this.languageTo = languageTo;
                this.time = time;
        }

        public final long getId() {
                return this.id;
        }

        public final String getLanguageFrom() {
                return this.languageFrom;
        }

        public final String getLanguageTo() {
                return this.languageTo;
        }

        public final String getTextFrom() {
                return this.textFrom;
        }

        public final String getTextTo() {
                return this.textTo;
        }

        public final long getTime() {
                return this.time;
        }
}
