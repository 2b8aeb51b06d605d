/*
 * Runs one of three EventQueue actions chosen by taskId: 0 logs the network-available message with
 * the queue's label and then flushes, 1 sends a single batch, and any other id sends batches until
 * pendingEvents is empty. call always returns UnitResult.INSTANCE.
 */
package unnamed;

public final class QueueFlushTask implements TaskFunction {
   public final int taskId;
   public final EventQueue queue;

   public QueueFlushTask(EventQueue queue, int taskId) {
      this.taskId = taskId;
      this.queue = queue;
   }

   @Override
   public final Object call() {
      int taskId = this.taskId;
      EventQueue queue = this.queue;
      UnitResult unit = UnitResult.INSTANCE;
      switch(taskId) {
      case 0:
         StringBuilder message = new StringBuilder("Network is available, flushing queued ");
         message.append((String)queue.queueLabel.name);
         message.append(".");
         queue.config.logger.log(message.toString());
         queue.flush();
         break;
      case 1:
         queue.sendBatch();
         break;
      default:
         // drain every pending batch
         while(!queue.pendingEvents.isEmpty()) {
            queue.sendBatch();
         }
      }

      return unit;
   }
}
