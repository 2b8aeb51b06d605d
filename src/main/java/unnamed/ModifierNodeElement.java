/*
 * Element carrying one ModifierValue: create builds a fresh ModifierValueNode holding it, and
 * update pushes it into an existing node. Equality and hashing depend only on that modifier, which
 * may be null, so elements with equal modifiers compare equal.
 */
package unnamed;

final class ModifierNodeElement extends NodeElementBase {
   public final ModifierValue modifier;

   public ModifierNodeElement(ModifierValue modifier) {
      this.modifier = modifier;
   }

   @Override
   public final ElementNode create() {
      return new ModifierValueNode(this.modifier, null, 6);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (!(other instanceof ModifierNodeElement)) {
         return false;
      }

      ModifierValue otherModifier = ((ModifierNodeElement)other).modifier;
      if (!EqualityUtils.areEqual(this.modifier, otherModifier)) {
         return false;
      }

      return true;
   }

   /**
    * The node must be a ModifierValueNode, as built by create; any other type throws
    * ClassCastException.
    */
   @Override
   public final void update(ElementNode node) {
      ((ModifierValueNode)node).setModifier(this.modifier);
   }

   @Override
   public final int hashCode() {
      int hash;
      ModifierValue modifier = this.modifier;
      if (modifier != null) {
         hash = modifier.hashCode();
      } else {
         hash = 0;
      }

      return hash;
   }
}
