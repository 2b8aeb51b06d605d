/*
 * Holds a composable banner icon whose size and tint are remembered in a BannerDrawer, and a
 * filter that turns a language list into the set of full codes enabled for one mode. OfflineBanner
 * reads the changed and defaults bitmasks to decide whether to redraw, fills in defaults, then
 * registers a restart block with its inputs.
 */
package unnamed;

import com.ralbelix.translator.data.network.entity.ApiLang;
import com.ralbelix.translator.data.network.entity.ApiLangMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class LanguageUtils {
   public static final void OfflineBanner(Modifier modifier, float iconSize, long iconTint, Composer composer, int changed, int defaults) {
      composer.startRestartGroup(75144485);
      // Bits 1, 2 and 4 of defaults mark modifier, iconSize and iconTint as not supplied; each
      // parameter's change state is tested in changed through 0x6, 0x30 and 0x380.
      int defaultModifier = defaults & 1;
      int $changed;
      Modifier currentModifier;
      if (defaultModifier != 0) {
         $changed = changed | 6;
         currentModifier = modifier;
      } else if ((changed & 6) == 0) {
         currentModifier = modifier;
         $changed = changed | (composer.changedObject(modifier) ? 4 : 2);
      } else {
         currentModifier = modifier;
         $changed = changed;
      }

      int defaultSize = defaults & 2;
      if (defaultSize != 0) {
         $changed |= 0x30;
      } else if ((changed & 0x30) == 0) {
         $changed |= composer.changedFloat(iconSize) ? 32 : 16;
      }

      int $dirty = $changed | ((defaults & 4) == 0 && composer.changedLong(iconTint) ? 256 : 128);
      int changedBit = 1;
      // The second argument is false only when $dirty & 0x93 equals 146 = 2 + 16 + 128, the values
      // set above when modifier, size and tint all report unchanged and the low bit is clear.
      if (composer.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
         composer.startDefaults();
         if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
            composer.skipToGroupEnd();
            if ((defaults & 4) != 0) {
               $dirty &= ~0x380;
            }
         } else {
            if (defaultModifier != 0) {
               currentModifier = EmptyModifier.INSTANCE;
            }

            if (defaultSize != 0) {
               iconSize = BannerDefaults.size;
            }

            if ((defaults & 4) != 0) {
               float unusedSize = BannerDefaults.size;
               iconTint = ColorResolver.resolve(ColorKeys.tint, composer);
               $dirty &= ~0x380;
            }
         }

         composer.endDefaults();
         Modifier sized = SizeModifiers.withSize(currentModifier.then(SizeModifiers.base), iconSize);
         // Recreate the drawer when the size or tint changed.
         int invalid = (($dirty & 0x70) == 32 ? 1 : 0)
               | ((($dirty & 0x380 ^ 0x180) <= 256 || !composer.changedLong(iconTint)) && ($dirty & 0x180) != 256 ? 0 : changedBit);
         Object remembered = composer.rememberedValue();
         // invalid is set when the size field reads 32 or the tint field reads 256, the values set
         // above for a changed argument; an EmptySlot value also builds a new drawer.
         if (invalid != 0 || remembered == EmptySlot.VALUE) {
            remembered = new BannerDrawer(iconSize, iconTint);
            composer.updateRememberedValue(remembered);
         }

         ComposableRenderers.renderIcon(sized, (Applier) remembered, composer, 0);
      } else {
         composer.skipToGroupEnd();
      }

      // The restart block keeps the original changed and defaults, so a rerun resolves defaulted
      // parameters again instead of taking them as passed.
      ScopeUpdate scope = composer.endRestartGroup();
      if (scope != null) {
         scope.block = new OfflineBannerRestart(currentModifier, iconSize, iconTint, changed, defaults);
      }

   }

   /**
    * Keeps languages with a mode whose name equals mode and whose value is Boolean.TRUE; a null or
    * empty mode list rules a language out. Example: modes [{offline, false}, {offline, true}] with
    * mode offline match on the second entry, and the break adds the language once.
    */
   public static final Set filterLangsByMode(String mode, List langs) {
      ArrayList matching = new ArrayList<>();
      Iterator iterator = langs.iterator();

      while (iterator.hasNext()) {
         Object next = iterator.next();
         List modes = ((ApiLang) next).getModes();
         if (modes == null) {
            modes = EmptyList.INSTANCE;
         }

         if (modes.isEmpty()) {
            continue;
         }

         for (ApiLangMode langMode : (List<ApiLangMode>) modes) {
            if (Equality.areEqual(langMode.getName(), mode) && Equality.areEqual(langMode.getValue(), Boolean.TRUE)) {
               matching.add(next);
               break;
            }
         }
      }

      ArrayList codes = new ArrayList<>(Lists.sizeOrDefault(matching, 10));
      for (ApiLang lang : (ArrayList<ApiLang>) matching) {
         codes.add(lang.getFullCode());
      }

      // Turning the codes into a set collapses languages that share a full code.
      return ListUtils.toSet(codes);
   }
}
