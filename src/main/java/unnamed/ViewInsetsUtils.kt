/*
 * Sets up window insets for a view scope: the compat entry chooses a callback class by the
 * device's API level and passes it, with its other arguments unchanged, to applyWindowInsets,
 * which bundles everything into one job run by CoroutineRunner.runSuspend, so neither returns
 * normally. A small helper throws when handed a non-empty list.
 */
package unnamed

import android.os.Build
import android.view.View
import java.util.ArrayList

/**
 * Throws for the first element if [list] is not empty.
 */
fun throwIfNotEmpty(list: ArrayList<*>) {
    val iterator = list.iterator()
    // Only the first element is used for the exception; an empty list returns normally.
    if (iterator.hasNext()) {
        throw ExceptionUtils.unexpectedElement(iterator)
    }
}

/**
 * Runs the insets job for [viewScope] with the given [callback]; never returns normally.
 */
suspend fun applyWindowInsets(
    viewScope: ViewCoroutineScope,
    insetsHolder: WindowInsetsHolder,
    textState: TextLayoutState,
    rootHolder: ViewRootHolder,
    firstApplier: Applier,
    viewModel: ViewModel,
    callback: InsetsCallback,
    insetsSource: InsetsSource,
    controller: InsetsController,
    secondApplier: Applier,
): Nothing {
    // Argument order differs from the parameter list: insetsSource goes first and callback fourth.
    val job = SocketSendJob(
        insetsSource,
        insetsHolder,
        textState,
        callback,
        viewScope,
        rootHolder,
        firstApplier,
        viewModel,
        controller,
        secondApplier,
        null,
    )
    return CoroutineRunner.runSuspend(job)
}

/**
 * Picks the insets callback for the running API level, then runs [applyWindowInsets].
 */
suspend fun applyWindowInsetsCompat(
    viewScope: ViewCoroutineScope,
    insetsHolder: WindowInsetsHolder,
    textState: TextLayoutState,
    rootHolder: ViewRootHolder,
    firstApplier: Applier,
    viewModel: ViewModel,
    insetsSource: InsetsSource,
    controller: InsetsController,
    secondApplier: Applier,
): Nothing {
    val view: View = viewScope.view
    val callback: InsetsCallback = when {
        // Checked highest first: API 34 and up gets InsetsApi34Callback, 24 to 33 gets
        // InsetsApi24Callback, lower levels the base class; for example API 30 selects
        // InsetsApi24Callback.
        Build.VERSION.SDK_INT >= 34 -> InsetsApi34Callback(15, view)
        Build.VERSION.SDK_INT >= 24 -> InsetsApi24Callback(15, view)
        else -> InsetsCallback(15, view)
    }
    return applyWindowInsets(
        viewScope,
        insetsHolder,
        textState,
        rootHolder,
        firstApplier,
        viewModel,
        callback,
        insetsSource,
        controller,
        secondApplier,
    )
}
