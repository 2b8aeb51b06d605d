/*
 * Pairs the replay configuration with a WebSiteTranslateViewModel held as context; both are fixed
 * at construction.
 */
package unnamed;

public final class ReplayDependencies {
   public final ReplayConfiguration config;
   public final WebSiteTranslateViewModel context;

   public ReplayDependencies(ReplayConfiguration config, WebSiteTranslateViewModel context) {
      this.config = config;
      this.context = context;
   }
}
