/*
 * Reports whether the owner is enabled by reading the flag on its state; the owner must be a
 * ModifierNode, because it is cast to one.
 */
package unnamed;

public final class ActionEnabledChecker implements EnabledCheck {
   public final OwnerHolder owner;

   public ActionEnabledChecker(OwnerHolder owner) {
      this.owner = owner;
   }

   @Override
   public final boolean isEnabled() {
      return ((ModifierNode)this.owner).state.enabled;
   }
}
