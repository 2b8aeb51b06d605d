/*
 * Menu item click listener whose kind chooses between calling a MenuItemSpec's onClick with a
 * MenuEntry's key and opening a text classification action in a Context; the click is reported as
 * handled either way.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.textclassifier.TextClassification;

/** Click handler for a context menu entry; {@code kind} selects what the click does. */
public final class MenuClickHandler implements MenuItem.OnMenuItemClickListener {
  public final int kind;
  public final Object first;
  public final Object second;

  public MenuClickHandler(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    int kind = this.kind;
    Object second = this.second;
    Object first = this.first;
    // first and second must be of the types this kind casts them to, or the click fails with
    // ClassCastException; any kind other than 0 takes the default branch.
    switch (kind) {
      case 0:
        {
          MenuItemSpec spec = (MenuItemSpec) first;
          MenuEntry entry = (MenuEntry) second;
          spec.onClick.apply(entry.key);
          return true;
        }
      default:
        TextClassificationHelper.openAction((Context) first, (TextClassification) second);
        return true;
    }
  }
}
