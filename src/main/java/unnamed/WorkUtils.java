/*
 * Two unrelated static helpers. One cancels a work item together with everything that depends on
 * it, and the other adds a shadow element to a modifier when a size value is positive.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class WorkUtils {
    public static final void cancelWork(WorkRuntime manager, String id) {
        WorkDatabase workDatabase = manager.workDatabase;
        workDatabase.getClass();
        WorkSpecStore workSpecDao = workDatabase.workSpecDao();
        DependencyStore dependencyDao = workDatabase.dependencyDao();
        ArrayList tags = Lists.mutableListOf(new String[]{id});
        // Walks the dependents depth-first, using the list as a stack. There is no visited set, so
        // an id reachable by two paths is processed once per path.
        while (!tags.isEmpty()) {
            String workSpecId = (String) ListUtils.removeLast(tags);
            WorkState state = workSpecDao.getState(workSpecId);
            // Finished work is left unchanged; only work in other states gets the database update.
            if (state != WorkState.SUCCEEDED && state != WorkState.FAILED) {
                ((Number) DbUtils.performBlocking(
                        workSpecDao.database,
                        false,
                        true,
                        new DaoAction(19, workSpecId)
                )).intValue();
            }
            tags.addAll(dependencyDao.getDependentIds(workSpecId));
        }
        WorkProcessor processor = manager.processor;
        processor.getClass();
        WorkerHandle handle;
        // The id is marked cancelled and its worker removed in one step under the processor lock;
        // the worker is interrupted only after the lock is released.
        synchronized (processor.lock) {
            Logger2 logger = Logger2.get();
            String tag = WorkProcessor.TAG;
            logger.debug(tag, "Processor cancelling " + id);
            processor.cancelledIds.add(id);
            handle = processor.removeWorker(id);
        }
        WorkProcessor.interrupt(id, handle, 1);
        // Only the root id is passed to the processor and the schedulers.
        Iterator it = ((List) manager.schedulers).iterator();
        while (it.hasNext()) {
            ((WorkScheduler) it.next()).cancel(id);
        }
    }

    public static Modifier withBorder(Modifier modifier, float f, ShapeSpec shape) {
        boolean z = Dimens.compare(f, 0) > 0;
        long j = Shadows.DEFAULT_COLOR;
        // Returns the modifier unchanged when f is not positive; since z equals f > 0, this test
        // is the same as f <= 0.
        if (Dimens.compare(f, 0) <= 0 && !z) {
            return modifier;
        }
        return modifier.then(new ShadowElement(f, shape, z, j, j));
    }
}
