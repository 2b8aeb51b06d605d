/*
 * Speech input states, one for listening and one for processing.
 */
package unnamed;

public enum SpeechState {
    LISTENING,
    PROCESSING
}
