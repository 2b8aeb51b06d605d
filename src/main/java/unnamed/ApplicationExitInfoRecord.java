/*
 * Immutable value record of one process exit: pid, process name, reason code, importance, pss and
 * rss memory, timestamp, trace file and build-id mappings. equals, hashCode and toString each
 * cover all nine fields, so records compare and print by content. equals and hashCode dereference
 * processName, so it must be non-null, while traceFile and buildIdMappings may be null.
 */
package unnamed;

import java.util.List;

public final class ApplicationExitInfoRecord extends ExitInfoReport {
   public final int pid;
   public final String processName;
   public final int reasonCode;
   public final int importance;
   public final long pss;
   public final long rss;
   public final long timestamp;
   public final String traceFile;
   public final List buildIdMappings;

   public ApplicationExitInfoRecord(int pid, String processName, int reasonCode, int importance, long pss, long rss, long timestamp, String traceFile, List buildIdMappings) {
      this.pid = pid;
      this.processName = processName;
      this.reasonCode = reasonCode;
      this.importance = importance;
      this.pss = pss;
      this.rss = rss;
      this.timestamp = timestamp;
      this.traceFile = traceFile;
      this.buildIdMappings = buildIdMappings;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      check: {
         if (other == this) {
            result = true;
         } else {
            if (other instanceof ExitInfoReport) {
               ApplicationExitInfoRecord record = (ApplicationExitInfoRecord)((ExitInfoReport)other);
               if (this.pid == record.pid && this.processName.equals(record.processName) && this.reasonCode == record.reasonCode && this.importance == record.importance && this.pss == record.pss && this.rss == record.rss && this.timestamp == record.timestamp) {
                  String ownTraceFile = this.traceFile;
                  String otherTraceFile = record.traceFile;
                  // Null-safe comparison: two null trace files match, while a null and a non-null
                  // one do not.
                  if (ownTraceFile != null) {
                     result = ownTraceFile.equals(otherTraceFile);
                  } else if (otherTraceFile == null) {
                     result = true;
                  } else {
                     result = false;
                  }

                  if (result) {
                     List ownMappings = this.buildIdMappings;
                     List otherMappings = record.buildIdMappings;
                     // The same null-safe rule applies to the mappings list, which List.equals
                     // compares element by element in order.
                     if (ownMappings != null) {
                        result = ownMappings.equals(otherMappings);
                     } else if (otherMappings == null) {
                        result = true;
                     } else {
                        result = false;
                     }

                     if (result) {
                        result = true;
                        break check;
                     }
                  }
               }
            }

            result = false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Fields are combined in declaration order, each step XOR-ing in the next field and
      // multiplying by 1000003, so records that are equal under equals get equal hashes.
      int hash = ((((this.pid ^ 1000003) * 1000003 ^ this.processName.hashCode()) * 1000003 ^ this.reasonCode) * 1000003 ^ this.importance) * 1000003;
      long pss = this.pss;
      long rss = this.rss;
      long timestamp = this.timestamp;
      String traceFile = this.traceFile;
      int traceHash;
      if (traceFile == null) {
         traceHash = 0;
      } else {
         traceHash = traceFile.hashCode();
      }

      // Each long is folded to an int by XOR-ing its high and low halves: pss = 0x100000002 gives
      // 2 ^ 1 = 3. A null traceFile contributes 0.
      hash = ((((hash ^ (int)(pss ^ pss >>> 32)) * 1000003 ^ (int)(rss ^ rss >>> 32)) * 1000003 ^ (int)(timestamp ^ timestamp >>> 32)) * 1000003 ^ traceHash) * 1000003;
      List mappings = this.buildIdMappings;
      int mappingsHash;
      if (mappings != null) {
         mappingsHash = mappings.hashCode();
      } else {
         mappingsHash = 0;
      }

      // The mappings hash is XOR-ed in last with no further multiply, and a null list contributes
      // 0.
      return hash ^ mappingsHash;
   }

   @Override
   public final String toString() {
      int pid = this.pid;
      String processName = this.processName;
      int reasonCode = this.reasonCode;
      int importance = this.importance;
      long pss = this.pss;
      long rss = this.rss;
      long timestamp = this.timestamp;
      String traceFile = this.traceFile;
      List mappings = this.buildIdMappings;
      // The labels are literal text and do not follow the class and field names: the record prints
      // as ApplicationExitInfo and the mappings as buildIdMappingForArch, and null fields print as
      // null.
      StringBuilder text = new StringBuilder("ApplicationExitInfo{pid=");
      text.append(pid);
      text.append(", processName=");
      text.append(processName);
      text.append(", reasonCode=");
      text.append(reasonCode);
      text.append(", importance=");
      text.append(importance);
      text.append(", pss=");
      text.append(pss);
      text.append(", rss=");
      text.append(rss);
      text.append(", timestamp=");
      text.append(timestamp);
      text.append(", traceFile=");
      text.append(traceFile);
      text.append(", buildIdMappingForArch=");
      text.append(mappings);
      text.append("}");
      return text.toString();
   }
}
