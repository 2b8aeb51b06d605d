/*
 * Wraps a LocaleListImpl delegate and forwards equality, hashing and text form to it, so two
 * AppLocales match exactly when their delegates do.
 */
package unnamed;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class AppLocales {
   public static final int defaultFlags = 0;
   public final LocaleListImpl delegate;

   // creates an empty locale list for the running platform
   static {
      Locale[] locales = new Locale[0];
      // android.os.LocaleList only exists from API 24, so older levels fall back to the
      // array-backed list.
      if (Build.VERSION.SDK_INT >= 24) {
         LocaleList list = LocaleListFactory.create(locales);
         new PlatformLocaleList(list);
      } else {
         new LegacyLocaleList(locales);
      }

   }

   public AppLocales(LocaleListImpl delegate) {
      this.delegate = delegate;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Any other type, including null, fails the instanceof test and yields false.
      if (other instanceof AppLocales) {
         LocaleListImpl otherDelegate = ((AppLocales)other).delegate;
         if (this.delegate.equals(otherDelegate)) {
            result = true;
            return result;
         }
      }

      result = false;
      return result;
   }

   @Override
   public final int hashCode() {
      return this.delegate.hashCode();
   }

   @Override
   public final String toString() {
      return this.delegate.toString();
   }
}
