/*
 * In ComposeContentLambda's speech row, SOURCE keeps source-then-target language order and TARGET
 * swaps it.
 */
package unnamed;

public enum TranslationDirection {
    SOURCE,
    TARGET
}
