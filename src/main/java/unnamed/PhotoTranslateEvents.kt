/*
 * Sends user text to the view model's channel; source 0 gives a primary event, others secondary.
 */
package unnamed

suspend fun PhotoTranslateViewModel.emitEvent(userInput: String, source: Int) {
    val event = if (source == 0) PrimaryTextEvent(userInput) else SecondaryTextEvent(userInput)
    eventChannel.send(event)
}
